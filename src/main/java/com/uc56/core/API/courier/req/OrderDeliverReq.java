/*
 * Public Object fields for the order id, the failure code and reason, and the verify code; any
 * field left unassigned stays null.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

/**
 * 送达或配送失败; 照片经文件表单 order_image 发送
 */
public class OrderDeliverReq extends BaseReq {
    public Object order_id;
    public Object fail_code;
    public Object fail_reason;
    public Object verify_code;
}
