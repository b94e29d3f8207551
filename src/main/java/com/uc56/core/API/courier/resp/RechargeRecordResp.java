/*
 * Response subtype binding BaseResp's type parameter to RechargeRecord, declaring nothing more.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.RechargeRecord;

public class RechargeRecordResp extends BaseResp<RechargeRecord> {
}
