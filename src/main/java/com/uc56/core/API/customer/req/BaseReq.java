package com.uc56.core.API.customer.req;

/**
 * Every API call shown sets method before sending. reqTag may stay null.
 */
public abstract class BaseReq {
    public Object method;  // 接口方法名, 如 kancart.catalog.list
    public Object reqTag;  // 请求标识, 用于区分特定操作的返回结果
}
