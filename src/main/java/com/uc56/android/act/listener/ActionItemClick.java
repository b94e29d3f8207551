package com.uc56.android.act.listener;

import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Method;

/**
 * Item-click listener that calls the given public method of target. args[0] is a placeholder that
 * is replaced by the clicked position on each click.
 */
public class ActionItemClick implements AdapterView.OnItemClickListener {

	private Object target;
	private Method method;
	private Object[] args;

	public ActionItemClick(Object target, Method method, Object[] args) {
		this.target = target;
		this.method = method;
		this.args = args;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		args[0] = position;
		try {
			method.invoke(target, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
