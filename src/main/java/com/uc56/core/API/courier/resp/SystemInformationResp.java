package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.SystemInfo;

/**
 * 系统信息
 */
public class SystemInformationResp extends BaseResp<SystemInfo> {
}
