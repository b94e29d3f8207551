/*
 * Telephone and password as public Object fields, each null until the caller sets it.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

/**
 * 登录
 */
public class UserLoginReq extends BaseReq {
    public Object telephone;
    public Object password;
}
