/*
 * Carries one verify_code string, read through its only getter.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * 订单签收码
 */
public class VerificationCode implements Serializable {

    private String verify_code;

    public String getVerify_code() {
        return verify_code;
    }
}
