/*
 * Old and new password as public Object fields, each null until assigned.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

/**
 * 修改密码
 */
public class UserChangepwdReq extends BaseReq {
    public Object old_password;
    public Object new_password;
}
