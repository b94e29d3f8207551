/*
 * Request extending BaseReq with six public Object fields; payment_id, operationstatus and paypwd
 * sit beside the three commented ones.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class WithdrawReq extends BaseReq {
    public  Object amount;//提现金额
    public  Object pay_no; //支付宝
    public  Object realname; //姓名
    public  Object payment_id;
    public  Object operationstatus;
    public Object paypwd;
}
