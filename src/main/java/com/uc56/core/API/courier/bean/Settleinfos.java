/*
 * Groups four settlement amounts as strings, each with a plain getter and setter and no parsing or
 * validation.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

public class Settleinfos implements Serializable{
    private String pay_gk;//派件收到营业部结算
    /**
     * pay_store is a string like the others, so a caller must parse it before any arithmetic, and
     * a null or non-numeric value fails at that parse.
     */
    private String pay_store;
    private String income; // 收入
    private String income_customer; //客户月结，收取运费

    public String getPay_gk() {
        return pay_gk;
    }

    public void setPay_gk(String pay_gk) {
        this.pay_gk = pay_gk;
    }

    public String getPay_store() {
        return pay_store;
    }

    public void setPay_store(String pay_store) {
        this.pay_store = pay_store;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getIncome_customer() {
        return income_customer;
    }

    public void setIncome_customer(String income_customer) {
        this.income_customer = income_customer;
    }
}
