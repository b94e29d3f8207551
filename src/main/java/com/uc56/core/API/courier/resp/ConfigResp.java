/*
 * Response subtype binding BaseResp's type parameter to Config, declaring no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.Config;

public class ConfigResp extends BaseResp<Config> {
}
