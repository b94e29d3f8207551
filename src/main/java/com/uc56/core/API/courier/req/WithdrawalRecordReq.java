/*
 * Request extending BaseReq with from_date, to_date, page_no and page_size, each an Object.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class WithdrawalRecordReq extends BaseReq {
   public  Object from_date;
    public  Object to_date;
    public  Object page_no;
    public  Object page_size;
}
