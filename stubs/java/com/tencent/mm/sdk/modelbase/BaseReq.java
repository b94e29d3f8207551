// Stand-in for the WeChat SDK's request base (plain billing stand-in: WeChat is not rebuilt).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String openId;

	public abstract int getType();
}
