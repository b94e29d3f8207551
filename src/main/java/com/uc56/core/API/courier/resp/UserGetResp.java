package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.CourierInfo;

/**
 * 快递员账户信息
 */
public class UserGetResp extends BaseResp<CourierInfo> {
}
