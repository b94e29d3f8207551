package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;

/**
 * 修改密码, info 不读取
 */
public class UserChangepwdResp extends BaseResp {
}
