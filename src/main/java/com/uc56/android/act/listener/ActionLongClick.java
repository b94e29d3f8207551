package com.uc56.android.act.listener;

import android.view.View;

import java.lang.reflect.Method;

/**
 * Long-click listener that calls the given public method of target with the stored arguments and
 * consumes the long click.
 */
public class ActionLongClick implements View.OnLongClickListener {

	private Object target;
	private Method method;
	private Object[] args;

	public ActionLongClick(Object target, Method method, Object[] args) {
		this.target = target;
		this.method = method;
		this.args = args;
	}

	@Override
	public boolean onLongClick(View v) {
		try {
			method.invoke(target, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
