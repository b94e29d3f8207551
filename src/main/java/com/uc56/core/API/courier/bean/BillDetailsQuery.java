/*
 * Holds a list of bill detail rows, each with address, order number, date, fees, total and status
 * kept as raw strings behind plain getters and setters.
 */
package com.uc56.core.API.courier.bean;

import java.util.List;

public class BillDetailsQuery {

	private List<BillDetailsEntity> list;

	public void setList(List<BillDetailsEntity> list) {
		this.list = list;
	}

	public List<BillDetailsEntity> getList() {
		return list;
	}

	/**
	 * This is a non-static inner class, so creating an entry directly needs an enclosing
	 * BillDetailsQuery instance; deliver_fee and order_total stay strings and are never parsed
	 * here.
	 */
	public class BillDetailsEntity {
		private String address;
		/**
		 * 订单号
		 */
		private String order_no;
		private String date_added;
		private String deliver_fee;
		private String order_total;
		private String status;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public void setDate_added(String date_added) {
			this.date_added = date_added;
		}

		public void setDeliver_fee(String deliver_fee) {
			this.deliver_fee = deliver_fee;
		}

		public void setOrder_total(String order_total) {
			this.order_total = order_total;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getOrder_no() {
			return order_no;
		}

		public String getDate_added() {
			return date_added;
		}

		public String getDeliver_fee() {
			return deliver_fee;
		}

		public String getOrder_total() {
			return order_total;
		}

		public String getStatus() {
			return status;
		}
	}
}
