/*
 * Shows a single notice as a web page, building its address from the server host and the notice id
 * passed in the starting intent.
 */
package com.uc56.android.act.notice;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.zalvebex.android.R;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.core.API.ServerUrlMapping;

public class NoticeInformationActivity extends BaseActivity {

	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_information);
	}

	@Override
	protected void initView() {
		// The id comes from the "id" extra set by the notice list; if it is absent, concatenation
		// puts "null" into the URL.
		String id = getIntent().getStringExtra("id");
		setTitle(TitleArgBuilder.getBackBtnTitle(context, "公告"));
		webView = (WebView) findViewById(R.id.webView);
		// For example, id "15" gives host + "notice/index?id=15".
		String url = ServerUrlMapping.getHost()+"notice/index?id="+id;
		Log.i("url", url);
		webView.loadUrl(url);
	}

}
