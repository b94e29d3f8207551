/*
 * Request extending BaseReq with partner_order_no and store_id, both untyped Object.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class ScanReq extends BaseReq {
    public Object partner_order_no;
    public Object store_id;
}
