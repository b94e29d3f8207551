package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class OrderErrorReq extends BaseReq {
    public Object order_id; // 订单编号
    public Object reason; // 原因ID
    public Object any_other_reason; // 其他原因
    public Object pos_no; // 校验号
    public Object order_reason; // 订单原因
    public Object need_buy; // 是否需要购买
    /**
     * Only these two are String; the other fields here accept any Object, so only text or null
     * fits.
     */
    public     String old_total;
    public     String old_shop_total;

    public Object total; // 总金额
    public Object shop_total; // 小票
    public Object payment_id; //支付方式 ID
    public Object sub_payment_id; //第三方支付方式 ID
    public Object payment_method; // 支付方式

}
