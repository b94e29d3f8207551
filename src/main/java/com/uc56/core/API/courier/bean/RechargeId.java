/*
 * Wraps a single order number string behind one getter; it is null when unset.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * expressman.useraccount.recharger 的返回: 充值单号
 */
public class RechargeId implements Serializable {

    private String order_no;

    public String getOrder_no() {
        return order_no;
    }
}
