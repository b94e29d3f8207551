/*
 * Request extending BaseReq with seven public Object fields, among them username, telephone,
 * realamount, timestamps and token values.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class WithdrawListReq extends BaseReq{
    public Object username;
    public Object telephone;
    public Object realamount;
    public Object zfbaccount;
    public Object timestamps;
    public Object token;
    public Object tokenstr;
}
