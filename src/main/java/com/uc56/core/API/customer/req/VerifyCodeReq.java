/*
 * Request that carries a phone number and a verification-code type, plus the method name and tag
 * inherited from BaseReq.
 */
package com.uc56.core.API.customer.req;

public class VerifyCodeReq extends BaseReq {

    public Object telephone;  // 手机号码
    public Object type;  // 验证码类型

}
