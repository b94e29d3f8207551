/*
 * A single public Object field carries the telephone number to check.
 */
package com.uc56.core.API.customer.req;

/**
 * 手机号是否已注册
 */
public class UserExistsReq extends BaseReq {
    public Object telephone;
}
