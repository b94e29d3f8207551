/*
 * Response subtype binding BaseResp's type parameter to RechargeId, with no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.RechargeId;

public class RechargeIdResp extends BaseResp<RechargeId> {
}
