/*
 * Response subtype binding BaseResp's type parameter to OrderBilling, with no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.OrderBilling;

public class OrderBillingResp extends BaseResp<OrderBilling> {
}
