/*
 * Request extending BaseReq with amount and paypwd, both declared as Object.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class LuggageAccountReq extends BaseReq {
    public Object amount;
    public Object paypwd;
}
