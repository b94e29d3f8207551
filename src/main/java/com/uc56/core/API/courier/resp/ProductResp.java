/*
 * Response binding BaseResp to ProductParent and implementing Serializable, with no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.ProductParent;

import java.io.Serializable;

public class ProductResp extends BaseResp<ProductParent> implements Serializable {
}
