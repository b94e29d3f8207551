/*
 * Request extending BaseReq with a from/to date range and paging, all fields Object.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class RechargeRecordReq extends BaseReq {
    public Object from_date;
    public Object to_date;
    public Object page_no;
    public Object page_size;
}
