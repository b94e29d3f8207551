package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;

/**
 * 更新快递员资料, info 不读取
 */
public class UserUpdateResp extends BaseResp {
}
