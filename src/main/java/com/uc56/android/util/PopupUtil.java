/*
 * Builds popup windows. initPopup shows a given view across the bottom of the screen and dims the
 * activity while the popup is open. initSpinner turns a view group into a drop-down list picker
 * with a rotating arrow. Both methods create a new PopupWindow on every call and read nothing from
 * the shared instance.
 */
package com.uc56.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.zalvebex.android.R;

import java.util.List;

public class PopupUtil {

	private onPopupItemClickListener listener;
	
	private static PopupUtil popupUtil;
	
	public interface onPopupItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id);
	}
	
	private PopupUtil() { }
	
	/**
	 * Created lazily on the first call and reused afterwards.
	 */
	public static PopupUtil getInstance() {
		if(popupUtil == null) {
			popupUtil = new PopupUtil();
		}
		return popupUtil;
	}
	
	public PopupWindow initPopup(final Activity context, View view, View group) {
		final PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		window.setOutsideTouchable(true);
		// A non-null background is what lets outside touches dismiss the popup on earlier Android
		// releases.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.showAtLocation(group, Gravity.BOTTOM, 0, 0);
		final WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		// Dims the activity to 70% opacity. The dismiss listener restores the same LayoutParams
		// object to 1.0, so every dismissal undoes the dim.
		lp.alpha=0.7f;
		context.getWindow().setAttributes(lp);
		window.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				lp.alpha=1.0f;
				context.getWindow().setAttributes(lp);
			}
		});
		return window;
	}
	
	/**
	 * group中箭头与文字的id需为imageview1与textview1
	 * 
	 * @param group
	 * @param context
	 * @param list
	 * @param listener
	 */
	public void initSpinner(View group, Context context, List<String> list, final onPopupItemClickListener listener) {
		final View arrow = group.findViewById(R.id.imageview1);
		final TextView text = (TextView) group.findViewById(R.id.textview1);
		// Turns the arrow 180 degrees about its center in 200 ms. setFillAfter keeps it turned
		// until the dismiss listener turns it back.
		RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(200);
		animation.setFillAfter(true);
		arrow.startAnimation(animation);
		
		View view = LayoutInflater.from(context).inflate(R.layout.view_listview, null);
		// The list popup takes the group's current width, so the group must already be laid out;
		// the popup appears 1 px below the group.
		final PopupWindow window = new PopupWindow(view, group.getWidth(), LayoutParams.WRAP_CONTENT, true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.showAsDropDown(group, 0, 1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.listitem_simple, R.id.textview1, list);
		final ListView listview = (ListView) view.findViewById(R.id.listview1);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	// Copies the chosen string into the group's text view. It then passes the ListView
		    	// itself, not the clicked row, as the view argument to the caller's listener,
		    	// which may be null.
		    	String str = (String) listview.getItemAtPosition(position); //获取点击的Item对应的内容
		    	text.setText(str);
		    	if(listener != null)
		    		listener.onItemClick(parent, listview , position, id);
				window.dismiss();
			}
		});
		
		window.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(200);
				animation.setFillAfter(true);
				arrow.startAnimation(animation);
			}
		});
	}
	
}
