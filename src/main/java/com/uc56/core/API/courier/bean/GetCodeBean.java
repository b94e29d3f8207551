/*
 * Nests the withdrawal figures one level down, so callers go through getAccount() to reach the
 * amount, timestamps and token strings.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * expressman.leave.getcode 的返回: 可提现金额及提现用的时间戳和令牌
 */
public class GetCodeBean implements Serializable {

    private Account account;

    public Account getAccount() {
        return account;
    }

    /**
     * Static, so an Account can exist without a GetCodeBean around it.
     */
    public static class Account implements Serializable {

        private String amount;
        private String timestamps;
        private String token;

        public String getAmount() {
            return amount;
        }

        public String getTimestamps() {
            return timestamps;
        }

        public String getToken() {
            return token;
        }
    }
}
