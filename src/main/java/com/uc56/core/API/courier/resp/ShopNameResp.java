/*
 * Response subtype binding BaseResp's type parameter to ShopName, with no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.ShopName;

public class ShopNameResp extends BaseResp<ShopName> {
}
