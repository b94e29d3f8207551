/*
 * Request extending BaseReq with a single untyped page_num field.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class getNoticeListReq extends BaseReq {
    public Object page_num;
}
