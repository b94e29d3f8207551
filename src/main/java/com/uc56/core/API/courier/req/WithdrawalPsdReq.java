/*
 * Request extending BaseReq with telephone, verify_code, password and paypwd, all held as Object.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class WithdrawalPsdReq extends BaseReq {
  public   Object  telephone;
  public   Object  verify_code;
  public   Object password;
    public   Object paypwd;
}
