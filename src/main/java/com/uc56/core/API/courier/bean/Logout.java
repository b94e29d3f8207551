package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * expressman.user.online 的返回, 不含读取的字段
 */
public class Logout implements Serializable {

}
