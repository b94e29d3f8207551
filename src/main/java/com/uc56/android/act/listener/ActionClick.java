package com.uc56.android.act.listener;

import android.view.View;

import java.lang.reflect.Method;

/**
 * Click listener that calls the given public method of target with the stored arguments.
 */
public class ActionClick implements View.OnClickListener {

	private Object target;
	private Method method;
	private Object[] args;

	public ActionClick(Object target, Method method, Object[] args) {
		this.target = target;
		this.method = method;
		this.args = args;
	}

	@Override
	public void onClick(View v) {
		try {
			method.invoke(target, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
