package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;

/**
 * 更换手机号码, info 不读取
 */
public class UserChangetelResp extends BaseResp {
}
