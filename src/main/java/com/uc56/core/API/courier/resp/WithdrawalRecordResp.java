/*
 * Response subtype binding BaseResp's type parameter to WithdrawalRecord, with no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.WithdrawalRecord;

public class WithdrawalRecordResp extends BaseResp<WithdrawalRecord> {
}
