package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;

/**
 * 注册, info 不读取
 */
public class UserRegisterResp extends BaseResp {
}
