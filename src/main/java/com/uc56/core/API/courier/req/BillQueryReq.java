/*
 * Request extending BaseReq with two untyped public fields, from_date and to_date.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class BillQueryReq extends BaseReq{
    public Object from_date;
    public Object to_date;
}
