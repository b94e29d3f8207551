package com.uc56.core.API;

import com.uc56.core.API.exception.ApiException;

/**
 * 接口回调, 三个方法都在主线程上调用
 */
public interface APIListener<T> {

	/** 请求发出之前 */
	void onStart();

	/** 服务器返回 result 为 success */
	void onComplate(T t);

	/** 业务失败(带 BaseResp)或网络、解析失败(不带 BaseResp) */
	void onFail(ApiException e);
}
