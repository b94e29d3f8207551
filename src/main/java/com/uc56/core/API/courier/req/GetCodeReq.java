/*
 * Request extending BaseReq with telephone, code and codestr, all typed loosely as Object.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class GetCodeReq extends BaseReq{
    public Object telephone;
    public Object code;
    public Object codestr;
}
