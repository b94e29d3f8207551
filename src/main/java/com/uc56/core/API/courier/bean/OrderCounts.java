/*
 * Holds a list of per-status order counts, where each entry keeps a status ids string, a status
 * name and an int count.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;
import java.util.List;

public class OrderCounts implements Serializable {
	
	private List<OrderCount> order_counts;
	
	public void setOrderCounts(List<OrderCount> order_counts) {
		this.order_counts = order_counts;
	}
	
	public List<OrderCount> getOrderCounts() {
		return order_counts;
	}


	/**
	 * This Serializable inner class is not static, so serializing an entry also writes its
	 * enclosing OrderCounts; count is a primitive int and reads 0 when never set.
	 */
	public class OrderCount implements Serializable {
		private String status_ids;
		private String status_name;
		private int count;
		
		public void setStatus_ids(String status_ids) {
			this.status_ids = status_ids;
		}
		
		public void setStatus_name(String status_name) {
			this.status_name = status_name;
		}
		
		public void setCount(int count) {
			this.count = count;
		}
		
		public String getStatus_ids() {
			return status_ids;
		}
		
		public String getStatus_name() {
			return status_name;
		}
		
		public int getCount() {
			return count;
		}
	}
	
}
