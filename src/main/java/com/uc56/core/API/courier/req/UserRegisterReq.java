/*
 * Request extending BaseReq with telephone, verify_code, password, name and type, each typed
 * Object.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class UserRegisterReq extends BaseReq {
    public Object telephone;
    public Object verify_code;
    public Object password;
    public Object name;
    public Object type;
}
