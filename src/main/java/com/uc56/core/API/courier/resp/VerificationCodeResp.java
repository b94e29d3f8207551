/*
 * Response subtype binding BaseResp's type parameter to VerificationCode, with no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.VerificationCode;

public class VerificationCodeResp extends BaseResp<VerificationCode> {
}
