/*
 * Carries an API failure and keeps the server's response envelope only when the exception is built
 * from one.
 */
package com.uc56.core.API.exception;

import com.uc56.core.API.BaseResp;

/**
 * 接口失败. 服务器返回失败时带 BaseResp, 网络或解析失败时 getBaseResp() 为 null
 */
public class ApiException extends Exception {

	private BaseResp baseResp;

	public ApiException(BaseResp baseResp) {
		// The message falls back to the code, so a null errmsg with code "8194" gives "code 8194";
		// a null baseResp throws NullPointerException here.
		super(baseResp.getErrmsg() != null ? baseResp.getErrmsg() : "code " + baseResp.getCode());
		this.baseResp = baseResp;
	}

	public ApiException(String message) {
		super(message);
	}

	public BaseResp getBaseResp() {
		return baseResp;
	}
}
