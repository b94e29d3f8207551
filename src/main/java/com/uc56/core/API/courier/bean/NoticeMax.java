/*
 * A single int id; when unset it reads as 0.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * 最新公告 id
 */
public class NoticeMax implements Serializable {

    private int max_id;

    public int getMax_id() {
        return max_id;
    }
}
