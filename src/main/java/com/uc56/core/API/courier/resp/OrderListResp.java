package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.OrderList;

/**
 * 订单列表
 */
public class OrderListResp extends BaseResp<OrderList> {
}
