/*
 * Response binding BaseResp to OrderGroup and implementing Serializable, with no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.OrderGroup;

import java.io.Serializable;

public class OrderGroupListResp extends BaseResp<OrderGroup> implements Serializable {
}
