/*
 * Bridges page scripts to static Java methods. The constructor builds one javascript: URL once.
 * onProgressChanged loads it when a page gets past 25% loaded, and the injected flag keeps it to
 * once per page load. onJsPrompt then decodes each prompt, finds a method by name and argument
 * count, converts the arguments and answers the prompt with the result.
 */
package com.uc56.android.callback;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Chrome client that gives each page a JS object named injectedName. Its functions call the
 * public static methods of injectedCls whose first parameter is a WebView: a call goes through
 * prompt() as {"method":name,"args":[...]}, is run here, and its return value comes back as the
 * prompt's answer. Other prompts go to the default handling.
 */
public class InjectedChromeClient extends WebChromeClient {

	private final Class injectedCls;

	private final String injectJs;

	/**
	 * Shared between progress calls so the script is loaded only once per page load.
	 */
	private boolean injected = false;

	public InjectedChromeClient(String injectedName, Class injectedCls) {
		this.injectedCls = injectedCls;
		// The generated script returns early when window already has the object, so a second load
		// in the same page leaves it unchanged.
		StringBuilder js = new StringBuilder("javascript:(function(){if(window.").append(injectedName)
				.append(")return;var o={};");
		for (Method method : injectedCls.getMethods()) {
			// Example: HostJsScope.toast(WebView, String) passes, so the page gets o.toast, which
			// sends {"method":"toast","args":[message]} through prompt().
			if (isCallable(method)) {
				js.append("o.").append(method.getName()).append("=function(){return prompt(JSON.stringify({method:'")
						.append(method.getName()).append("',args:Array.prototype.slice.call(arguments)}));};");
			}
		}
		js.append("window.").append(injectedName).append("=o;})()");
		injectJs = js.toString();
	}

	private static boolean isCallable(Method method) {
		Class<?>[] types = method.getParameterTypes();
		// The first parameter must be exactly WebView; a method whose first parameter is a
		// subclass of WebView is not exposed.
		return Modifier.isStatic(method.getModifiers()) && types.length > 0 && types[0] == WebView.class;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// A new page starts below 25%; the object is added once the page is under way.
		if (newProgress <= 25) {
			injected = false;
		} else if (!injected) {
			injected = true;
			view.loadUrl(injectJs);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		JSONObject call;
		try {
			call = new JSONObject(message);
		} catch (JSONException e) {
			// A prompt that is not JSON is an ordinary page prompt and keeps the default dialog.
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
		if (!call.has("method")) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
		String name = call.optString("method");
		JSONArray args = call.optJSONArray("args");
		int argCount = args == null ? 0 : args.length();
		for (Method method : injectedCls.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			// Overloads are told apart only by count. Example: toast called with one argument
			// gives argCount 1, which matches its 2 parameters. The first match in getMethods
			// order wins, and that order is not fixed.
			if (isCallable(method) && method.getName().equals(name) && types.length == argCount + 1) {
				try {
					Object[] values = new Object[types.length];
					values[0] = view;
					for (int i = 0; i < argCount; i++) {
						// JSON null becomes a Java null; passing it to a primitive parameter makes
						// invoke throw, which cancels the prompt.
						values[i + 1] = convert(args.isNull(i) ? null : args.get(i), types[i + 1]);
					}
					Object value = method.invoke(null, values);
					// A null or void result answers with an empty string; any other value answers
					// with its String form.
					result.confirm(value == null ? "" : String.valueOf(value));
				} catch (Exception e) {
					e.printStackTrace();
					result.cancel();
				}
				// Returning true means the page shows no prompt dialog of its own.
				return true;
			}
		}
		// No method matched, so the prompt is cancelled and prompt() returns null in the page.
		result.cancel();
		return true;
	}

	private static Object convert(Object value, Class<?> type) {
		if (value == null) {
			return null;
		}
		if (type == int.class || type == Integer.class) {
			// Example: JSON 3.7 for an int parameter gives 3, because it is truncated. The text
			// "42" is parsed to 42, but "4.2" throws and cancels the call.
			return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString());
		}
		if (type == long.class || type == Long.class) {
			return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString());
		}
		if (type == double.class || type == Double.class) {
			return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString());
		}
		if (type == boolean.class || type == Boolean.class) {
			// A value that is not a Boolean goes through Boolean.valueOf, so only the text true,
			// in any letter case, gives true.
			return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
		}
		// Any other parameter type is handed a String, and invoke succeeds only if the parameter
		// accepts one.
		return String.valueOf(value);
	}

}
