/*
 * Response subtype binding BaseResp's generic parameter to BillQuery, with no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.BillQuery;

public class BillQueryResp extends BaseResp<BillQuery> {
}
