/*
 * Carries only a product id string, exposed through one getter.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * 商品
 */
public class Product implements Serializable {

    private String productid;

    public String getProductid() {
        return productid;
    }
}
