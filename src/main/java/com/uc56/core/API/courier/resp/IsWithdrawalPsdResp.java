/*
 * Response subtype binding BaseResp's type parameter to IsWithdrawalPsd, with nothing added.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.IsWithdrawalPsd;

public class IsWithdrawalPsdResp extends BaseResp<IsWithdrawalPsd> {
}
