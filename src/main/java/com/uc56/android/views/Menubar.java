/*
 * Drives the four-slot bottom menu of HomeActivity, using views looked up by id in the activity's
 * layout. Slot labels and icons come from menuFields in index order 0 to 3. A tap reports onChange
 * and then onChanged to the listener but does not move the highlight. Callers highlight a slot
 * with resetIcon, resetIconByTabpage or resetIconByMenuField. One shared instance is kept in a
 * static field until destroy clears it.
 */
package com.uc56.android.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.UIHandler;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.listener.OnMenubarChangeListener;
import com.uc56.android.act.tabpage.BaseTabPage;

public class Menubar implements View.OnClickListener {
	
	public static Menubar instance;

	private HomeActivity context;

	private ImageView[] iconIV;

	private TextView[] strTV;
	
	private RelativeLayout[] menuview;// 4个按钮
	
	private QtyView qtyView; // 数量控件
	
	private OnMenubarChangeListener onMenubarChangeListener;
	
	private int currentIndex = 0;

	private final MenuField[] menuFields = { MenuField.HOME, MenuField.ORDER, MenuField.SCAN ,MenuField.MINE};

	public Menubar(HomeActivity context) {
		this(context, null);
	}
	
	public Menubar(HomeActivity context, OnMenubarChangeListener onMenubarChangeListener) {
		this.context = context;
		this.onMenubarChangeListener = onMenubarChangeListener;
		init();
	}
	
	/**
	 * Returns the existing instance if any, ignoring the passed context. The overload that takes a
	 * listener always builds and stores a new instance.
	 */
	public static Menubar getInstance(HomeActivity context) {
		if (instance == null)
			instance = new Menubar(context);
		return instance;
	}

	public static Menubar getInstance(HomeActivity context, OnMenubarChangeListener onMenubarChangeListener) {
		instance = new Menubar(context,onMenubarChangeListener);
		return instance;
	}
	
	public void destroy() {
		instance = null;
	}

	private void init() {

		iconIV = new ImageView[4];
		iconIV[0] = (ImageView) this.context.findViewById(R.id.menubar_icon1);
		iconIV[1] = (ImageView) this.context.findViewById(R.id.menubar_icon2);
		iconIV[2] = (ImageView) this.context.findViewById(R.id.menubar_icon3);
		iconIV[3] = (ImageView) this.context.findViewById(R.id.menubar_icon4);

		strTV = new TextView[4];
		strTV[0] = (TextView) this.context.findViewById(R.id.menubar_tv1);
		strTV[1] = (TextView) this.context.findViewById(R.id.menubar_tv2);
		strTV[2] = (TextView) this.context.findViewById(R.id.menubar_tv3);
		strTV[3] = (TextView) this.context.findViewById(R.id.menubar_tv4);

		menuview = new RelativeLayout[4];
		menuview[0] = (RelativeLayout) this.context.findViewById(R.id.menuview1);
		menuview[1] = (RelativeLayout) this.context.findViewById(R.id.menuview2);
		menuview[2] = (RelativeLayout) this.context.findViewById(R.id.menuview3);
		menuview[3] = (RelativeLayout) this.context.findViewById(R.id.menuview4);

		// Any exception while filling icons and labels, such as a missing view, is swallowed so
		// the remaining setup still runs.
		try {
			for (int i = 0; i < menuFields.length; i++) {
				iconIV[i].setImageResource(menuFields[i].getMenuIconResId());
				strTV[i].setText(menuFields[i].getMenuStr());
			}
		} catch (Exception e) {
		}

		qtyView = (QtyView) this.context.findViewById(R.id.qtyView3);
		
		for (int i = 0; i < menuview.length; i++) {
			menuview[i].setBackgroundResource(R.drawable.xmlbg_menubg);
			menuview[i].setClickable(true);
			menuview[i].setOnClickListener(this);
		}

		// resetIcon sets the background of every slot, so the menubg drawable applied in the loop
		// above is replaced right away. Slot 0 gets title_blue and the others get none.
		this.resetIcon(0);

	}

	/**
	 * Highlights the slot at index and clears the others, and moves the previous currentIndex into
	 * oldIndex. An index outside 0–3 clears every slot but is still stored as currentIndex.
	 */
	public void resetIcon(int index) {
		oldIndex = currentIndex;
		currentIndex = index;
		for (int i = 0; i < menuview.length; i++) {
			if (i == index) {
				menuview[i].setBackgroundResource(R.color.title_blue);
				currentIndex = i;
			} else {
				menuview[i].setBackgroundResource(0);
			}
		}
	}
	
	public void resetIconByTabpage(BaseTabPage tabpage) {
		for(int i=0; i< menuFields.length; i++) {
			// MenuField does not override equals, so this is a reference match against the four
			// constants. If nothing matches, the highlight is left as it was.
			if(menuFields[i].equals(tabpage.getMenuField())) {
				resetIcon(i);
				break;
			}
		}
	}
	
	public void resetIconByMenuField(MenuField menuField) {
		for(int i=0; i< menuFields.length; i++) {
			if(menuFields[i].equals(menuField)) {
				resetIcon(i);
				break;
			}
		}
	}

	/**
	 * Holds the slot that was current before the last resetIcon or tap. onClick passes it to
	 * onChanged.
	 */
	private int oldIndex = 0;
	
	@Override
	public void onClick(View v) {
		// The listener first receives onChange(current, target), then onChanged. For example, with
		// slot 2 current, tapping menuview3 gives onChange(2, 2), then onChanged(2, 2, true,
		// SCAN), the true marking a tap on the slot already shown.
		this.onIndexChangeAction(v.getId());
		// A view id outside the four menu views leaves index at 0, so onChanged reports HOME.
		int index = 0;
		oldIndex = currentIndex;
		switch (v.getId()) {
		case R.id.menuview1:
			index = 0;
			break;
		case R.id.menuview2:
			index = 1;
			break;
		case R.id.menuview3:
			index = 2;
			break;
		case R.id.menuview4:
			index = 3;
			break;
		}
		if(onMenubarChangeListener!=null) {
			onMenubarChangeListener.onChanged(oldIndex ,index , (oldIndex==index)?true:false , menuFields[index]);
		}
	}
	
	private void onIndexChangeAction(int vId) {
		if(onMenubarChangeListener!=null) {
			switch (vId) {
			case R.id.menuview1:
				onMenubarChangeListener.onChange(currentIndex, 0);
				break;
			case R.id.menuview2:
				onMenubarChangeListener.onChange(currentIndex, 1);
				break;
			case R.id.menuview3:
				onMenubarChangeListener.onChange(currentIndex, 2);
				break;
			case R.id.menuview4:
				onMenubarChangeListener.onChange(currentIndex, 3);
				break;
			}
		}
	}

	public void setCartQty(final int qty) {
		// The qty value is captured as final and applied inside a Runnable posted through
		// UIHandler, not set on qtyView directly.
		UIHandler.post(new Runnable() {
			@Override
			public void run() {
				qtyView.setQty(qty);
			}
		});
	}	
	
}
