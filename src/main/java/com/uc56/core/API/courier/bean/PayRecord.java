/*
 * One money record made of order number, date added, payment id, amount and status. Each is a
 * string with a getter and no setter, so callers parse amount and date themselves.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * 充值或提现记录
 */
public class PayRecord implements Serializable {

    private String order_no;
    private String date_added;
    private String payment_id;
    private String amount;
    private String status;

    public String getOrder_no() {
        return order_no;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }
}
