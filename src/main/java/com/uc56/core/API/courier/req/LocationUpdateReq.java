/*
 * Request adding longitude and latitude, held as Object so any value type fits.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class LocationUpdateReq extends BaseReq{
    public Object longitude;
    public Object latitude;
}
