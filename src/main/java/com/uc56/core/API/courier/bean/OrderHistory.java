package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * 订单状态历史中的一条, 没有读取的字段
 */
public class OrderHistory implements Serializable {
}
