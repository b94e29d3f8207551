package com.uc56.core.API.courier.bean;

import java.io.Serializable;

/**
 * zalvebex.product.get 的返回, 不含读取的字段
 */
public class ProductParent implements Serializable {

}
