/*
 * Pairs a price string with a type tag that says which total the price carries; both stay strings.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * 订单价格项, type 为 total 或 shop_total
 */
public class PriceInfos implements Serializable {

    private String type;
    private String price;

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }
}
