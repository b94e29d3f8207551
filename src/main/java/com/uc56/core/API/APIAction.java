package com.uc56.core.API;

/**
 * res/raw/server 中 api 节点的 action: key 与 value
 */
public class APIAction {

	private String key;
	private String value;

	public APIAction(String key, String value) {
		this.key = key;
		this.value = value;
	}

}
