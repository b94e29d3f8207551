/*
 * Request extending BaseReq with telephone, verify_code and password, all Object.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class UserForgetpwdReq extends BaseReq {
    public Object telephone;
    public Object verify_code;
    public Object password;
}
