/*
 * Request extending BaseReq with a query value plus pageno and pagesize.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class ProductReq extends BaseReq {
    public Object query;
    public Object pageno;
    public Object pagesize;
}
