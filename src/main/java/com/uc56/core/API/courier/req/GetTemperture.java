/*
 * Request extending BaseReq with two public fields, temperature and title, both Object.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class GetTemperture extends BaseReq{
    public Object temperature;

    public Object title;
}
