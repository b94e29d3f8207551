// Stand-in for the WeChat SDK's response base (plain billing stand-in: WeChat is not rebuilt). errCode 0 paid, -1 failed, -2 cancelled.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	public abstract int getType();
}
