/*
 * Request extending BaseReq pairing an order_id with a status, both Object.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class SetStatusReq extends BaseReq {
    public Object order_id;
    public Object status;

}
