/*
 * Presents a delivery-failed form for one order: the user picks a failure reason, may attach a
 * camera photo, and submits. The constructor reads the reason map (id to name) from cached system
 * info. initView wires the submit button and photo view, then builds one selectable button per
 * reason. Clicks on those buttons set selectedDeliveryFailed, and the camera callback sets
 * imagePath. Submit sends both to OrderAPI.deliverOrder, and the listener refreshes the home
 * screens and finishes the activity.
 */
package com.uc56.android.views;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.zalvebex.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.equipment.SDCardUtil;
import com.jalviren.androidutils.window.DialogHelper;
import com.jalviren.androidutils.window.ToastHelper;
import com.jalviren.models.ImageSelector.ImageSelectListener;
import com.jalviren.models.ImageSelector.ImageSelectType;
import com.jalviren.models.ImageSelector.ImageSelector;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.tabpage.HomeTabPage;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.courier.bean.DeliveryFailed;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.OrderAPI;
import com.uc56.core.API.courier.bean.SystemInfo;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DeliveryFailedDialog extends DialogPage {

	private BaseActivity context;
	
	private ScrollView scrollView;
	
	private ImageView photoIV;
	
	private LinearLayout statementsLayout;
	
	private ArrayList<DeliveryFailed> deliveryFaileds = new ArrayList<DeliveryFailed>();
	
	private String orderId;
	
	private DeliveryFailed selectedDeliveryFailed;
	
	private SystemInfo systemInfo;

	private LinkedHashMap<String, String> deliverFailMap;
	
	private String imagePath = null;
	
	/**
	 * The reason map is read once, here; if CacheManager holds no SystemInfo, deliverFailMap stays
	 * null and the dialog shows no reasons.
	 */
	public DeliveryFailedDialog(BaseActivity context, String orderId) {
		super(context, R.layout.dialog_delivery_failed);
		this.context = context;
		this.orderId = orderId;
		systemInfo = CacheManager.SystemInfo.get();
		if(systemInfo != null ) {
			deliverFailMap = systemInfo.getDeliver_fail();
		}
	}
	

	@Override
	protected void initView() {
		this.findViewById(R.id.btn1).setOnClickListener(submitBTNOnClick);
		photoIV = (ImageView) findViewById(R.id.imageview1);
		ViewSizeHelper.getInstance(context).setWidth(photoIV, context.getResources().getDimensionPixelSize(R.dimen.default_photo_width), 1, 1);
		scrollView = (ScrollView) this.findViewById(R.id.scrollview1);
		// loadData attaches its listener to photoIV, so it must run after photoIV is looked up on
		// the line above.
		loadData();
		loadFailStatements();
	}
	
	private void loadFailStatements() {
		// With a null map no buttons are built, selectedDeliveryFailed is never set, and submit
		// can only show the choose-a-reason toast.
		if(deliverFailMap!=null) {
			Iterator<Map.Entry<String,String>> iter = deliverFailMap.entrySet().iterator();
			// Clearing first stops the list from doubling if this runs again; iterating the
			// LinkedHashMap keeps the reasons in the map's insertion order.
			deliveryFaileds.clear();
			while (iter.hasNext()) {
				 Map.Entry<String, String> ent = iter.next();
				 DeliveryFailed deliveryFailed = new DeliveryFailed();
				 deliveryFailed.setId(ent.getKey());
				 deliveryFailed.setName(ent.getValue());
				 deliveryFaileds.add(deliveryFailed);
			}
			
			statementsLayout = (LinearLayout) findViewById(R.id.layout1);
			
			for(int i=0; i<deliveryFaileds.size(); i++) {
				// Each button carries its DeliveryFailed as its tag, which the click handler reads
				// back. A blank view of height R.dimen.margin follows each button as spacing.
				ChangingColorButton button = new ChangingColorButton(context, deliveryFaileds.get(i).getName(), statementsLayout);
				button.setTag(deliveryFaileds.get(i));
				button.setOnClickListener(new ChangingColorButtonOnClick());
				statementsLayout.addView(button, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				View gapView = new View(context);
				statementsLayout.addView(gapView, LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.margin));
			}
			
		}
	}
	
	public class ChangingColorButtonOnClick implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			// Single selection: every ChangingColorButton child is made inactive before the tapped
			// one is made active. The gap views are skipped by the instanceof check.
			for(int i=0; i<statementsLayout.getChildCount(); i++) {
				View childView = statementsLayout.getChildAt(i);
				if( childView instanceof ChangingColorButton) {
					((ChangingColorButton) childView).setThisInactive();
				}
			}
			((ChangingColorButton) v).setThisActive();
			v.requestFocus();
			selectedDeliveryFailed = (DeliveryFailed) v.getTag();
		}
		
	}
	
	private void loadData() {
		
		photoIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera path is only offered when an SD card is present, because the photo is
				// saved under the activity's SD image cache path.
				if(SDCardUtil.existsSDCard()) {
					LogCat.d("CAM", "点击");
					ImageSelector imageSelector = new ImageSelector(context);
					imageSelector.setImageSelectListener(imageSelectListener);
					// The file name is the current time in milliseconds, so each capture gets its
					// own file, e.g. 1234567890123.png.
					String savePath = context.getSDImageCachePath() + System.currentTimeMillis() + ".png";
					imageSelector.openCamera(false, savePath, ContextProperties.getConfig().imageMaxWidth);
					photoIV.requestFocus();
				}else {
					DialogHelper.alert(context, "SD卡不存在", Toast.LENGTH_SHORT);
				}
			}
		});
		
	}
	
	private ImageSelectListener imageSelectListener = new ImageSelectListener() {
		@Override
		public void onSelect() {
		}
		@Override
		public void onSelected(ImageSelectType type, ArrayList<String> imagePath) {
			// Only the first returned path is kept and decoded into the preview. An empty or null
			// list leaves any earlier imagePath unchanged.
			if(imagePath != null && imagePath.size() > 0) {
				DeliveryFailedDialog.this.imagePath = imagePath.get(0);
				photoIV.setImageBitmap(BitmapFactory.decodeFile(imagePath.get(0)));
			}else {
				DialogHelper.alert(context, "拍照失败", Toast.LENGTH_SHORT);
			}
		}
	};
	
	private View.OnClickListener submitBTNOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(selectedDeliveryFailed!=null) {
				// imagePath is null when no photo was taken, so the request is sent without a
				// picture in that case.
				OrderAPI.getInstance(DeliveryFailedDialog.this.context).deliverOrder(orderId, selectedDeliveryFailed.getId(), null, imagePath,"", deliverOrderApiListener);
			}else {
				ToastHelper.alert(context, "请选择失败原因！");
			}
		}
	};
	
	private APIListener<BaseResp> deliverOrderApiListener =
			
			new APIListener<BaseResp>() {

				@Override
				public void onStart() {
					context.loading(true);
				}

				@Override
				public void onComplate(BaseResp baseResp) {
					// On completion the loading state is cleared and the home tab is shown if
					// HomeActivity is alive. A toast is shown, two refresh broadcasts go out, and
					// the hosting activity is finished.
					context.loading(false);
					if(HomeActivity.activity!=null) {
						HomeActivity.activity.changeTabView(HomeTabPage.getInstance(HomeActivity.activity));
					}
					ToastHelper.alert(context, "送达失败！");
					KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_HOME_ACTIVITY_REFRESH);
					KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_ORDER_PAGE_UPDATE);
					context.finish();
				}

				@Override
				public void onFail(ApiException e) {
					// On failure only the loading state is cleared. The dialog stays open with the
					// chosen reason and photo, so the user can submit again.
					context.loading(false);
				}
	};
	
}
