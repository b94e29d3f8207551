/*
 * Serializable response extending the raw BaseResp, with no type argument or members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;

import java.io.Serializable;

public class UserForgetpwdResp extends BaseResp implements Serializable {
}
