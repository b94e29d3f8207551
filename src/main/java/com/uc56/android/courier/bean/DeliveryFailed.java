package com.uc56.android.courier.bean;

/**
 * A delivery failure reason: its id (sent as fail_code) and its name.
 */
public class DeliveryFailed {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
