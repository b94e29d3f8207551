/*
 * Response binding BaseResp to ExceptionReason and marked Serializable, declaring no fields of its
 * own.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.ExceptionReason;

import java.io.Serializable;

public class ExceptionReasonResp extends BaseResp<ExceptionReason> implements Serializable {
}
