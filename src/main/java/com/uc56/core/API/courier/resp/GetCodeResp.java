/*
 * Response binding BaseResp to GetCodeBean and implementing Serializable, with no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.GetCodeBean;

import java.io.Serializable;

public class GetCodeResp  extends BaseResp<GetCodeBean> implements Serializable {
}
