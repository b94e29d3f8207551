/*
 * Five public Object fields for profile data; any field the caller leaves unset stays null.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

/**
 * 更新快递员资料
 */
public class UserUpdateReq extends BaseReq {
    public Object name;
    public Object sex;
    public Object no;
    public Object id_card;
    public Object head_image;
}
