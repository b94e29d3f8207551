package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

/**
 * 快递员账户信息, 没有参数
 */
public class UserGetReq extends BaseReq {
}
