/*
 * An id and name pair, both strings, each read through its own getter.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * 获取签收码的原因
 */
public class QueryCode implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
