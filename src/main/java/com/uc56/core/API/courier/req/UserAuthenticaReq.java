package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

/**
 * All eight fields are Object, so none of them is checked for format here.
 */
public class UserAuthenticaReq extends BaseReq {
    public Object name; //姓名
    public Object sex; // 性别
    public Object id_card;//身份证号
    public Object province;//省份
    public Object city; // 城市
    public Object district; // 区县
    public Object contact;// 紧急联系人
    public Object contact_phone; // 紧急联系人联系方式
}
