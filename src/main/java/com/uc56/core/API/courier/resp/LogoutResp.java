/*
 * Response subtype binding BaseResp's type parameter to Logout, declaring no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.Logout;

public class LogoutResp  extends BaseResp<Logout> {
}
