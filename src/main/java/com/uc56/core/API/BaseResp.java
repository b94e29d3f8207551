package com.uc56.core.API;

import java.io.Serializable;

/**
 * 接口返回: {"result":"success|fail","code":"0","errmsg":"","info":{...}}
 * 子类以 BaseResp<Bean> 指定 info 的类型, 供 Gson 解析
 */
public class BaseResp<T> implements Serializable {

	private String result;
	private String code;
	private String errmsg;
	private T info;

	public String getResult() {
		return result;
	}

	public String getCode() {
		return code;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public T getInfo() {
		return info;
	}
}
