/*
 * Pairs a list of reason strings with a list of Paymethod entries; either list is null until
 * something fills it.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 高频异常原因与支付方式
 */
public class ExceptionReason implements Serializable {

    private List<String> reasons;
    private List<Paymethod> paymethods;

    public List<String> getReasons() {
        return reasons;
    }

    public List<Paymethod> getPaymethods() {
        return paymethods;
    }
}
