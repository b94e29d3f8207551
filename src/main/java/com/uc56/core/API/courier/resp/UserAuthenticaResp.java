/*
 * Response extending the raw BaseResp, so no payload type is fixed here.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;

public class UserAuthenticaResp extends BaseResp {
}
