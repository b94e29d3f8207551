/*
 * Response binding BaseResp to SetCode and implementing Serializable, with no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.SetCode;

import java.io.Serializable;

public class SetCodeResp  extends BaseResp<SetCode> implements Serializable {
}
