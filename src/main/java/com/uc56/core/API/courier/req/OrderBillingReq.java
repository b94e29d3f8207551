/*
 * Request extending BaseReq that adds a single untyped order_id field.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class OrderBillingReq extends BaseReq{
    public  Object order_id;
}
