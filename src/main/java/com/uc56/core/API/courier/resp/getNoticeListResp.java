/*
 * Response binding BaseResp to NoticeListBean and implementing Serializable, with no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.NoticeListBean;

import java.io.Serializable;

public class getNoticeListResp extends BaseResp<NoticeListBean> implements Serializable {
}
