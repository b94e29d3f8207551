package com.uc56.android.callback;

import android.webkit.WebView;

import com.jalviren.androidutils.window.ToastHelper;

/**
 * Methods that pages shown with InjectedChromeClient may call as HostApp.name(args): each is
 * public static and takes the WebView first.
 */
public class HostJsScope {

	/** Shows a toast with the page's message. */
	public static void toast(WebView webView, String message) {
		ToastHelper.alert(webView.getContext(), message);
	}

}
