/*
 * Response subtype binding BaseResp's type parameter to OrderCounts, with no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.OrderCounts;

public class OrderCountResp extends BaseResp<OrderCounts> {
}
