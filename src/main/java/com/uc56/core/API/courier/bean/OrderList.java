/*
 * One page of Order items plus the overall result count, kept as a string that paging code must
 * parse.
 */
package com.uc56.core.API.courier.bean;

import java.util.List;

/**
 * 订单列表的一页
 */
public class OrderList {

    private List<Order> orders;
    private String total_results;

    public List<Order> getOrders() {
        return orders;
    }

    public String getTotal_results() {
        return total_results;
    }
}
