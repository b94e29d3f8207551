/*
 * Request extending BaseReq with payment_id and amount, both kept as Object.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class RechargeIdReq extends BaseReq {
    public Object payment_id;
    public Object amount;
}
