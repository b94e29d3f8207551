/*
 * Current password and new number, both public Object fields set by the caller.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

/**
 * 更换手机号码
 */
public class UserChangetelReq extends BaseReq {
    public Object password;
    public Object new_telephone;
}
