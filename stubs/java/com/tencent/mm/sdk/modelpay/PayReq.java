// Stand-in for the WeChat SDK's pay request (plain billing stand-in: WeChat is not rebuilt).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;

	@Override
	public int getType() {
		return 5;
	}
}
