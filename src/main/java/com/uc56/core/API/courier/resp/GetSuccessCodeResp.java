/*
 * Response binding BaseResp to SuccessQueryCode and implementing Serializable, declaring no
 * members itself.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.SuccessQueryCode;

import java.io.Serializable;

public class GetSuccessCodeResp extends BaseResp<SuccessQueryCode> implements Serializable {
}
