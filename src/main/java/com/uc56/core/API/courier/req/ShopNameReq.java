/*
 * Request extending BaseReq that adds one untyped name field.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class ShopNameReq extends BaseReq {
    public  Object name;
}
