/*
 * Request subtype with no fields of its own beyond BaseReq.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class SuccessCodeQueryReq extends BaseReq{
}
