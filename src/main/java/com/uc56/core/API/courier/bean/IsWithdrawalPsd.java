/*
 * Carries the single paypwd_is_exist flag, which reads false until setPaypwd_is_exist is called.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

public class IsWithdrawalPsd implements Serializable {

    private boolean paypwd_is_exist;

    public boolean isPaypwd_is_exist() {
        return paypwd_is_exist;
    }

    public void setPaypwd_is_exist(boolean paypwd_is_exist) {
        this.paypwd_is_exist = paypwd_is_exist;
    }
}
