// Stand-in for the XG push service's report of a notification it showed (plain stand-in of the push service).
package com.tencent.android.tpush;

public class XGPushShowedResult {
	private final String title;
	private final String content;
	private final String customContent;

	XGPushShowedResult(String title, String content, String customContent) {
		this.title = title;
		this.content = content;
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}

	@Override
	public String toString() {
		return "XGPushShowedResult [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
	}
}
