/*
 * Holds a list of per-status totals, each pairing a status name with a count.
 */
package com.uc56.core.API.courier.bean;

import java.util.List;

public class BillQuery {

	private List<Order_totalEntity> order_total;

	public void setOrder_total(List<Order_totalEntity> order_total) {
		this.order_total = order_total;
	}

	public List<Order_totalEntity> getOrder_total() {
		return order_total;
	}

	/**
	 * count is kept as a string, so callers must parse it before doing arithmetic; being
	 * non-static, each entry is tied to an outer BillQuery.
	 */
	public class Order_totalEntity {

		private String status_name;
		private String count;

		public void setStatus_name(String status_name) {
			this.status_name = status_name;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public String getStatus_name() {
			return status_name;
		}

		public String getCount() {
			return count;
		}
	}
}
