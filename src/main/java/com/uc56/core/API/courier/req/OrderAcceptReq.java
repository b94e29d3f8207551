/*
 * Public Object fields, so callers may assign a string or a number; any field left unassigned
 * stays null.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

/**
 * 接单、取货失败、到店
 */
public class OrderAcceptReq extends BaseReq {
    public Object order_id;
    public Object fail_code;
    public Object fail_reason;
}
