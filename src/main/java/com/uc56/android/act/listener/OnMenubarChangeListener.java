package com.uc56.android.act.listener;

import com.uc56.android.views.MenuField;

/**
 * Callbacks of the bottom Menubar. onChange comes first with the current and the tapped slot,
 * then onChanged with the old and new slot.
 */
public interface OnMenubarChangeListener {

	void onChange(int currentIndex, int index);

	void onChanged(int oldIndex, int index, boolean sameIndex, MenuField menuField);
}
