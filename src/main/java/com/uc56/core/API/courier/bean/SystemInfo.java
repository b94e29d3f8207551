/*
 * Holds four independent string-to-string lookup tables, each behind a plain getter and setter.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 用途：系统相关信息：如订单来源，订单状态，配送失败原因列表
 **/
public class SystemInfo implements Serializable {

    /**
     * LinkedHashMap keeps keys in insertion order, so iterating a table returns entries in the
     * order they were put in; the declared type also means each setter only accepts a
     * LinkedHashMap.
     */
    private LinkedHashMap<String, String> order_sources;
    private LinkedHashMap<String, String> order_status;
    /**
     * deliver_fail and accept_fail are separate tables, so a key in one need not exist in the
     * other, and get on a missing key returns null.
     */
    private LinkedHashMap<String, String> deliver_fail;
    private LinkedHashMap<String, String> accept_fail;

    public LinkedHashMap<String, String> getOrder_sources() {
        return order_sources;
    }

    public void setOrder_sources(LinkedHashMap<String, String> order_sources) {
        this.order_sources = order_sources;
    }

    public LinkedHashMap<String, String> getOrder_status() {
        return order_status;
    }

    public void setOrder_status(LinkedHashMap<String, String> order_status) {
        this.order_status = order_status;
    }

    public LinkedHashMap<String, String> getDeliver_fail() {
        return deliver_fail;
    }

    public void setDeliver_fail(LinkedHashMap<String, String> deliver_fail) {
        this.deliver_fail = deliver_fail;
    }

    public LinkedHashMap<String, String> getAccept_fail() {
        return accept_fail;
    }

    public void setAccept_fail(LinkedHashMap<String, String> accept_fail) {
        this.accept_fail = accept_fail;
    }
}
