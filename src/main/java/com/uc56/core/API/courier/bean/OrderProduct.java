/*
 * Name, price and quantity are all strings, so a line total needs the caller to parse price and
 * quantity first.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * 订单商品
 */
public class OrderProduct implements Serializable {

    private String name;
    private String price;
    private String quantity;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }
}
