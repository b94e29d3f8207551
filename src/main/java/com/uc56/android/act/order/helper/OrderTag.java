package com.uc56.android.act.order.helper;

import com.uc56.core.API.courier.bean.Order;
import com.uc56.core.API.courier.bean.OrderGroup;

import java.util.ArrayList;

/**
 * Tag of a home list row: the order (or the orders of its group) that a tap on the row acts on.
 */
public class OrderTag {

	private String orderId;
	private Order order;
	private int position;
	private ArrayList<OrderGroup.OrdersEntity> orders;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public ArrayList<OrderGroup.OrdersEntity> getOrders() {
		return orders;
	}

	public void setOrders(ArrayList<OrderGroup.OrdersEntity> orders) {
		this.orders = orders;
	}

}
