/*
 * A subclass calls one of the request overloads; send looks up the request's method in
 * ServerUrlMapping, reports onStart, then hands the rest to ThreadPool: build a URL-encoded or
 * multipart body from the request's fields, POST it, parse the reply with Gson. deliver then posts
 * exactly one outcome through UIHandler, onComplate only for result success and onFail otherwise,
 * with an optional toast of errmsg and, for IO failures, a network broadcast. appVersion is static
 * and shared by every instance, and the session token is read and rewritten inside post.
 */
package com.uc56.core.API;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.pool.ThreadPool;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.core.API.customer.req.BaseReq;
import com.uc56.core.API.exception.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 接口请求基类. 请求对象的每个非空 public 字段(reqTag 除外)以字段名作为表单项, POST 到
 * res/raw/server 中该 method 的地址; 返回的 JSON 用 Gson 解析为 respClass, 回调在主线程执行.
 * 登录后服务器返回的 X-Session 保存在 SharedPreferences "session" 的 "token" 中, 每次请求都带上.
 */
public abstract class BaseAPI {

	private static final String TAG = "API";
	private static final String SESSION_HEADER = "X-Session";

	protected Context context;

	/** 本应用的 versionCode, 每个请求都以 app_version 带上 (版本过低时服务器返回 4100) */
	private static String appVersion;

	public BaseAPI(Context context) {
		this.context = context;
		// Filled once by the first instance; if the package is not found it stays empty and fields
		// then leaves out app_version.
		if (appVersion == null) {
			try {
				appVersion = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
			} catch (PackageManager.NameNotFoundException e) {
				appVersion = "";
			}
		}
	}

	protected <T extends BaseResp> void request(BaseReq req, APIListener<T> listener, Class<T> respClass) {
		// Plain form post with errmsg toasts on.
		send(req, null, listener, respClass, true);
	}

	/**
	 * @param showError false 时失败也不提示服务器的 errmsg
	 */
	protected <T extends BaseResp> void request(BaseReq req, APIListener<T> listener, Class<T> respClass, boolean showError) {
		send(req, null, listener, respClass, showError);
	}

	/**
	 * 以 multipart/form-data 上传. files: 表单名 -> 本地文件路径; 值为 null 的不发送, http 开头的值作为文本字段发送
	 */
	protected <T extends BaseResp> void request(BaseReq req, Map<String, String> files, APIListener<T> listener, Class<T> respClass) {
		// Any non-null map, even an empty one, makes send use multipart, so this overload always
		// uploads as multipart.
		send(req, files != null ? files : new LinkedHashMap<String, String>(), listener, respClass, true);
	}

	private <T extends BaseResp> void send(final BaseReq req, final Map<String, String> files,
			final APIListener<T> listener, final Class<T> respClass, boolean showError) {
		final Context ctx = context;
		// A null req.method becomes the key "null" and is looked up like any other.
		final String method = String.valueOf(req.method);
		final ServerUrlMapping.Server server = ServerUrlMapping.getServer(method);
		// Toasting needs the caller's showError and a server not set to manualProcessError; an
		// unconfigured method leaves it to showError alone.
		final boolean toastError = showError && (server == null || !server.isManualProcessError());
		if (listener != null) {
			// On the main thread onStart runs at once, before the background work is queued; from
			// other threads it is posted through UIHandler.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				listener.onStart();
			} else {
				UIHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onStart();
					}
				});
			}
		}
		// Every Exception below is caught and turned into error text, so deliver runs whether the
		// request succeeds or fails.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				T resp = null;
				String error = null;
				KancartReceiverManager.Action networkAction = null;
				try {
					if (server == null) {
						throw new IllegalStateException("接口未配置: " + method);
					}
					// A null boundary means form encoding; post uses the same value to choose the
					// Content-Type.
					String boundary = files == null ? null : "----uc56" + System.currentTimeMillis();
					byte[] body = boundary == null ? formBody(req) : multipartBody(req, files, boundary);
					String text;
					// IO failures are tagged before being rethrown, a timeout as network timeout
					// and any other IOException as unconnected; the outer catch still records the
					// message.
					try {
						text = post(ctx, server, body, boundary);
					} catch (SocketTimeoutException e) {
						networkAction = KancartReceiverManager.Action.ACTION_NETWORK_TIMEOUT;
						throw e;
					} catch (IOException e) {
						networkAction = KancartReceiverManager.Action.ACTION_NETWORK_UNCONNECTED;
						throw e;
					}
					LogCat.d(TAG, method + " <- " + text);
					// Gson fills the response's private fields by name; an empty reply parses to
					// null.
					resp = new Gson().fromJson(text, respClass);
					// A reply without result counts as invalid and reaches onFail with no
					// BaseResp.
					if (resp == null || resp.getResult() == null) {
						resp = null;
						error = "返回数据无效";
					}
				} catch (Exception e) {
					LogCat.d(TAG, method + " 失败 " + e);
					// An exception without a message falls back to toString, so onFail always gets
					// text.
					error = e.getMessage() != null ? e.getMessage() : e.toString();
				}
				deliver(ctx, listener, resp, error, networkAction, toastError);
			}
		});
	}

	private static <T extends BaseResp> void deliver(final Context ctx, final APIListener<T> listener, final T resp,
			final String error, final KancartReceiverManager.Action networkAction, final boolean toastError) {
		UIHandler.post(new Runnable() {
			@Override
			public void run() {
				// Only the exact string success counts; a parsed reply with any other result still
				// goes to onFail, carrying the BaseResp.
				if (resp != null && "success".equals(resp.getResult())) {
					if (listener != null) {
						listener.onComplate(resp);
					}
					return;
				}
				ApiException exception;
				if (resp != null) {
					if (toastError && !TextUtils.isEmpty(resp.getErrmsg())) {
						ToastHelper.alert(ctx, resp.getErrmsg());
					}
					exception = new ApiException(resp);
				} else {
					exception = new ApiException(error);
				}
				if (listener != null) {
					listener.onFail(exception);
				}
				// The broadcast follows onFail and is only sent for IO failures around post; a bad
				// HTTP status, a file read error or a parse error sends none.
				if (networkAction != null) {
					KancartReceiverManager.sendBroadcast(ctx, networkAction);
				}
			}
		});
	}

	private static String post(Context ctx, ServerUrlMapping.Server server, byte[] body, String boundary) throws IOException {
		// A per-API coverHost replaces the global host, and the uri is appended with no separator
		// added.
		String host = TextUtils.isEmpty(server.getCoverHost()) ? ServerUrlMapping.getHost() : server.getCoverHost();
		if (TextUtils.isEmpty(host)) {
			throw new IllegalStateException("未配置服务器地址");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(host + (server.getUri() == null ? "" : server.getUri())).openConnection();
		try {
			// 15 s to connect and 30 s to read; a timeout reaches send as SocketTimeoutException.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", boundary == null
					? "application/x-www-form-urlencoded; charset=UTF-8" : "multipart/form-data; boundary=" + boundary);
			// The stored session token is read for each request and sent as X-Session when
			// present.
			SharedPreferences session = ctx.getSharedPreferences("session", Context.MODE_PRIVATE);
			String token = session.getString("token", null);
			if (!TextUtils.isEmpty(token)) {
				conn.setRequestProperty(SESSION_HEADER, token);
			}
			// <header> 每行一项 "名称: 值"
			if (!TextUtils.isEmpty(server.getHeader())) {
				for (String line : server.getHeader().split("\n")) {
					int colon = line.indexOf(':');
					// Lines without a colon, or starting with one, are skipped; a later line with
					// the same name replaces the earlier value.
					if (colon > 0) {
						conn.setRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
					}
				}
			}
			// The body is sent with body.length as its fixed length.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int status = conn.getResponseCode();
			// The token is saved before the status check, so even an error response can replace
			// the stored session.
			String newToken = conn.getHeaderField(SESSION_HEADER);
			if (!TextUtils.isEmpty(newToken)) {
				session.edit().putString("token", newToken).commit();
			}
			// Any status outside 200 to 299 throws, and send reports it without a network action.
			if (status < 200 || status >= 300) {
				throw new IllegalStateException("HTTP " + status);
			}
			// The reply is always decoded as UTF-8.
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static Map<String, String> fields(BaseReq req) throws IllegalAccessException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		// app_version is put first in the LinkedHashMap so it leads the body; a request field with
		// the same name overwrites its value but keeps that first position.
		if (!TextUtils.isEmpty(appVersion)) {
			fields.put("app_version", appVersion);
		}
		// getFields gives public fields only, inherited ones included; static fields and reqTag
		// are skipped and null values left out, so unset fields are not sent.
		for (Field field : req.getClass().getFields()) {
			if (Modifier.isStatic(field.getModifiers()) || "reqTag".equals(field.getName())) {
				continue;
			}
			Object value = field.get(req);
			if (value != null) {
				fields.put(field.getName(), String.valueOf(value));
			}
		}
		return fields;
	}

	private static byte[] formBody(BaseReq req) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> field : fields(req).entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Names and values are URL-encoded as UTF-8: fields a=1 and b="x y" give a=1&b=x+y.
			body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(field.getValue(), "UTF-8"));
		}
		return body.toString().getBytes("UTF-8");
	}

	private static byte[] multipartBody(BaseReq req, Map<String, String> files, String boundary) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Map<String, String> fields = fields(req);
		for (Map.Entry<String, String> file : files.entrySet()) {
			// Entries starting with http join the text parts, after the request fields.
			if (file.getValue() != null && file.getValue().startsWith("http")) {
				fields.put(file.getKey(), file.getValue());
			}
		}
		for (Map.Entry<String, String> field : fields.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
					+ "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<String, String> file : files.entrySet()) {
			String path = file.getValue();
			if (path == null || path.startsWith("http")) {
				continue;
			}
			File local = new File(path);
			// The content type is guessed from the file name's extension, with
			// application/octet-stream as the fallback.
			String type = URLConnection.guessContentTypeFromName(local.getName());
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
					+ "\"; filename=\"" + local.getName() + "\"\r\nContent-Type: "
					+ (type != null ? type : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8"));
			// Each file is read whole into memory; a missing file throws here and the request
			// fails through send's catch.
			out.write(readAll(new FileInputStream(local)));
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing boundary with its trailing -- ends the form.
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			// Reads in 8 KB chunks until end of stream; the finally closes the stream even when
			// reading fails.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
