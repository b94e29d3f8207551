/*
 * Response type fixing BaseResp's type parameter to BillDetailsQuery, adding nothing else.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.BillDetailsQuery;

public class BillDetailsQueryResp extends BaseResp<BillDetailsQuery> {
}
