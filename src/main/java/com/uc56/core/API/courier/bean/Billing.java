/*
 * Holds one entry's title, amount and date, all as strings with getters only; nothing in the class
 * sets them, so unset ones read as null.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * 结算明细中的一行
 */
public class Billing implements Serializable {

    private String title;
    private String amount;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }
}
