package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

/**
 * 系统信息, 没有参数
 */
public class SystemInformationReq extends BaseReq {
}
