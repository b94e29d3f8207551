package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;

/**
 * 登出, info 不读取
 */
public class UserLogoutResp extends BaseResp {
}
