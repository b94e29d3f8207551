/*
 * Types the response by a nested holder, so callers reach the Order one level down through
 * OrderInfo.getOrder().
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.Order;

/**
 * 订单详情: info 为 {"order":{...}}
 */
public class OrderResp extends BaseResp<OrderResp.OrderInfo> {

    public static class OrderInfo {

        private Order order;

        public Order getOrder() {
            return order;
        }
    }
}
