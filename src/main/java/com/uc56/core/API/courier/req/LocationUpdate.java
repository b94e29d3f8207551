/*
 * Location update request that adds latitude and longitude to the inherited base request fields.
 */
package com.uc56.core.API.courier.req;

/**
 * 位置更新请求
 */
public class LocationUpdate extends com.uc56.core.API.customer.req.BaseReq {
    public Object latitude;//纬度
    public Object longitude;//经度
}
