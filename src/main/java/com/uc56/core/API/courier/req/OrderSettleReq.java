/*
 * One Object field carries all the ids at once, joined by the caller.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

/**
 * 订单结算, order_ids 以逗号分隔
 */
public class OrderSettleReq extends BaseReq {
    public Object order_ids;
}
