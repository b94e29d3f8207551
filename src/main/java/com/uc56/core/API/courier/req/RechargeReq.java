/*
 * Request extending BaseReq with order_no, result_status and amount as Object fields.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class RechargeReq extends BaseReq {
    public Object order_no;
    public Object result_status;
   public Object  amount;
}
