/*
 * Response binding BaseResp to NoticeMax and implementing Serializable, with no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.NoticeMax;

import java.io.Serializable;

public class getNoticeMaxResp extends BaseResp<NoticeMax> implements Serializable {
}
