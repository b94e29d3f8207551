/*
 * Holds just the payment method string, read through its one getter.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * 订单支付方式
 */
public class OrderPayment implements Serializable {

    private String payment_method;


    public String getPayment_method() {
        return payment_method;
    }
}
