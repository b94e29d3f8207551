package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

/**
 * 登出, 没有参数
 */
public class UserLogoutReq extends BaseReq {
}
