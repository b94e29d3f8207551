/*
 * Request extending BaseReq with telephone and online fields, both untyped Object.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class LogoutReq extends BaseReq {
    public Object telephone;
    public Object online;
}
