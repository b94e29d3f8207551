/*
 * Request extending BaseReq that adds only an untyped telephone field.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class SetCodeReq extends BaseReq{
    public Object telephone;
}
