/*
 * Holds a name string behind one getter.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * 门店
 */
public class Store implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
