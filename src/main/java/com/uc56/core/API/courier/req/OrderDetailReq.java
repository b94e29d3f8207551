/*
 * Order id plus latitude and longitude as Objects, so a number or a string fits each of them.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

/**
 * 订单详情, 带当前位置
 */
public class OrderDetailReq extends BaseReq {
    public Object order_id;
    public Object latitude;
    public Object longitude;
}
