/*
 * Response subtype binding BaseResp's type parameter to CityInfo, with no members.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.bean.CityInfo;

public class CityInfoResp extends BaseResp<CityInfo> {
}
