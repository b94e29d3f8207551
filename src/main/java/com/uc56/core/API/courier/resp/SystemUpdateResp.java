/*
 * Response binding BaseResp to SystemUpdate and implementing Serializable, with no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.SystemUpdate;

import java.io.Serializable;

public class SystemUpdateResp  extends BaseResp<SystemUpdate> implements Serializable  {
}
