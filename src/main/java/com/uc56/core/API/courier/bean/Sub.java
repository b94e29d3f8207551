/*
 * An id and name pair of strings, the shape Paymethod nests under getSub().
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * 支付子方式
 */
public class Sub implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
