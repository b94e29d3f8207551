/*
 * Request extending BaseReq with filter, sort, source, paging and coordinate fields; each is an
 * Object, so callers choose the value types.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class OrderListReq extends BaseReq {
    public Object status_ids;
    public Object order_by;
    public Object order_source;
    public Object page_no;
    public Object page_size;
    public Object latitude;
    public Object longitude;
}
