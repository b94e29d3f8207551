/*
 * Hosts a web page whose address comes from the launching intent's "url" extra, and answers its
 * JavaScript prompts with native pickers. initWebView finds the views, wires the error panel and
 * its reload button, sets up WebSettings, installs the chrome and view clients, and then loads the
 * page. A prompt whose message is "callback" closes the activity. The date and time prompts open a
 * picker and confirm the prompt with the chosen value, and every other prompt goes to the
 * superclass. A load error swaps the web view for the error panel until reload is pressed.
 */
package com.uc56.android.act.order;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.zalvebex.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.callback.HostJsScope;
import com.uc56.android.callback.InjectedChromeClient;
import com.uc56.android.views.CustomDatepickerDialog;
import com.uc56.android.views.CustomTimepickerDialog;

import java.util.Calendar;
import java.util.Locale;

public class OrderPersonalizedActivity extends BaseActivity {

	private WebView webView;
	private String url;// 链接
	/**
	 * Set once in initWebView, so picker defaults are the moment the page was set up, not the
	 * moment a prompt arrives.
	 */
	private Calendar calendar;
	private RelativeLayout errorLayout; // 错误提示界面
	private Button reloadBT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_personalized);

		// Read before initWebView, which loads it; the reload button later loads this same address
		// again.
		url = getIntent().getStringExtra("url");

		initWebView();
	}

	/**
	 * The injected name and class go straight to InjectedChromeClient; only onJsPrompt adds
	 * behaviour, since the alert and progress overrides just call super.
	 */
	public class CustomChromeClient extends InjectedChromeClient {

		public CustomChromeClient(String injectedName, Class injectedCls) {
			super(injectedName, injectedCls);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, final JsPromptResult result) {

			LogCat.i("TEST", "message =" + message + "defaultValue = "
					+ defaultValue);

			// finish() does not return here; "callback" matches neither picker message, so the
			// prompt still falls through to super.onJsPrompt.
			if ("callback".equals(message)) {
				finish();
			}
			if ("请选择日期".equals(message)) {

				// 设置默认值
				int year;
				int month;
				int day;
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
				// 只有带 "=" 的默认值才覆盖当前日期
				if (defaultValue.split("=").length > 1) {
					String[] datas = spliteDateTime(defaultValue.split("=")[1]);
					year = Integer.parseInt(datas[0]);
					month = Integer.parseInt(datas[1]) - 1;
					day = Integer.parseInt(datas[2]);

				}

				CustomDatepickerDialog dateDialog = null;

				dateDialog = new CustomDatepickerDialog(
						OrderPersonalizedActivity.this.context,
						R.style.dateDialog,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// The month is raised back to 1-based and nothing is zero-padded:
								// monthOfYear 0 and dayOfMonth 7 confirm as "<year>-1-7".
								result.confirm(year + "-" + (monthOfYear + 1)
										+ "-" + dayOfMonth);
							}
						}, year, month, day);
				dateDialog.setTitle(message);
				dateDialog.getWindow().setWindowAnimations(
						R.style.dialogWindowAnim);
				// With back and outside touches disabled, the dialog can't be closed those ways
				// before the listener confirms the prompt.
				dateDialog.setCancelable(false);
				dateDialog.setCanceledOnTouchOutside(false);
				dateDialog.show();
				// Returning true tells WebView the prompt is handled; the page gets its value only
				// when result.confirm runs in the listener.
				return true;
			}
			if ("请选择时间".equals(message)) {

				int hourOfDay;
				int minute;
				hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
				minute = calendar.get(Calendar.MINUTE);
				// 只有带 "=" 的默认值才覆盖当前时间
				if (defaultValue.split("=").length > 1) {
					String[] datas = spliteTimeTime(defaultValue.split("=")[1]);
					hourOfDay = Integer.parseInt(datas[0]);
					minute = Integer.parseInt(datas[1]);
				}

				CustomTimepickerDialog timeDialog = null;

				timeDialog = new CustomTimepickerDialog(
						OrderPersonalizedActivity.this.context,
						R.style.timeDialog,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								// Values are not padded: hour 9 and minute 5 confirm as "9:5".
								result.confirm(hourOfDay + ":" + minute);
							}
						}, hourOfDay, minute, true);
				timeDialog.setTitle(message);
				timeDialog.getWindow().setWindowAnimations(
						R.style.dialogWindowAnim);
				timeDialog.setCancelable(false);
				timeDialog.setCanceledOnTouchOutside(false);
				timeDialog.show();
				return true;
			}

			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

	}

	/**
	 * Callers read indexes 0 to 2 of the result, so the text must hold at least three
	 * "-"-separated parts.
	 */
	private String[] spliteDateTime(String dataTime) {
		return dataTime.split("-");
	}

	/**
	 * Callers read indexes 0 and 1, so the text must hold at least two ":"-separated parts.
	 */
	private String[] spliteTimeTime(String dataTime) {
		return dataTime.split(":");
	}

	private WebViewClient client = new WebViewClient() {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads the link in this same WebView, then returns whatever the superclass answers.
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// The reload button's listener reverses this swap.
			webView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		}
	};

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		calendar = Calendar.getInstance(Locale.CHINA);
		webView = (WebView) findViewById(R.id.webview);

		errorLayout = (RelativeLayout) findViewById(R.id.rl1);
		errorLayout.setVisibility(View.GONE);

		reloadBT = (Button) findViewById(R.id.bt);
		reloadBT.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reloads the address from the intent, not the failing URL passed to
				// onReceivedError.
				webView.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);			
				webView.loadUrl(url);
			}
		});

		WebSettings ws = webView.getSettings();
		ws.setSupportZoom(false);
		ws.setAllowFileAccess(true);
		ws.setAppCacheEnabled(true);
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		ws.setPluginState(WebSettings.PluginState.ON);
		ws.setDomStorageEnabled(true);
		ws.setDatabaseEnabled(true);
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);

		// JavaScript is enabled above, so page scripts run and their prompts reach this client.
		webView.setWebChromeClient(new CustomChromeClient("HostApp",
				HostJsScope.class));
		webView.setWebViewClient(client);
		webView.loadUrl(url);

	}

	@Override
	protected void initView() {
		// Title bar with a back button and the fixed screen title.
		setTitle(TitleArgBuilder.getBackBtnTitle(context, "订单异常报备"));
	}

}
