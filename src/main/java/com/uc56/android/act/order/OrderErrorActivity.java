/*
 * Shows a screen for reporting a problem with one order and sends the report. It reads the Order
 * from the launching intent. If the order already has a report, its values are restored into the
 * fields; otherwise defaults are filled in. Reason checkboxes and the payment popups are built
 * from CacheManager.ExceptionInfo. Several fields carry state between callbacks: checked collects
 * the ticked reasons, imageData collects up to three photos, the popups set paymentId and
 * subPaymentId, and currentImage/currentKey link a tapped photo slot to the picker result.
 * Submitting calls OrderAPI.reportException; on success the screen broadcasts refreshes and
 * finishes with RESULT_OK.
 */
package com.uc56.android.act.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.window.ToastHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.util.DensityUtils;
import com.uc56.android.util.ImageUtil;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.OrderAPI;
import com.uc56.core.API.courier.bean.Order;
import com.uc56.core.API.courier.bean.OrderException;
import com.uc56.core.API.courier.bean.Paymethod;
import com.uc56.core.API.courier.bean.PriceInfos;
import com.uc56.core.API.courier.bean.Sub;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单异常上报
 */
public class OrderErrorActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	/**
	 * posP stays disabled until a payment method that has sub-methods is picked. When the order is
	 * read-only, isAllowReport disables both arrows.
	 */
	private ImageView posM,posP;// posM为支付方式下拉箭头，posP为支付子方式下拉箭头
	private TextView totlePrice;
	private EditText posET,posPrice, payMethod,bankCard,otherET;// totlePrice为订单金额，posPrice为PoS机支付金额,payMethod为顾客支付方式，otherET为其他原因，posET为pos机号码
	// 订单异常上报
	private Order order;
	private ImageView image1,image2,image3;
	/**
	 * Holds the text of every ticked reason in tick order. onCheckedChanged adds and removes
	 * entries by text, initErrorCause seeds it from a saved report, and submit joins it with
	 * commas.
	 */
	private List<String> checked = new ArrayList<String>();//所选的异常情况
	private List<Paymethod> paymethods;//所有支付方式
	private Paymethod object;
	/**
	 * Maps the report field names report_image_1 to report_image_3 to either a locally saved photo
	 * path or a restored remote URI; the whole map is passed to reportException on submit.
	 */
	private HashMap<String ,String> imageData = new HashMap<String, String>();
	private String payMode,buyMode,payPrice,collectPrice;//payMode为抛账方式

	private LinearLayout multipleLY;

	
	//支付方式
	PopupWindow popupWindow;
	/**
	 * Method id to its sub-methods, filled by showPopupWindow and kept in insertion order by
	 * LinkedHashMap.
	 */
	Map<String,List<Sub>> map;
	ListView subListView;
		//支付子方式
	PopupWindow subPopupWindow;
	 Map<String,String> valueMap;
	private TextView old_payM;//原支付方式
	
	private int i;
	private String[] exception;
	private String paymentId,subPaymentId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_error);
	}
	
	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackBtnTitle(context, "订单异常上报"));
		totlePrice = (TextView) findViewById(R.id.price_totle);
		posET = (EditText) findViewById(R.id.posedit1);
		payMethod = (EditText) findViewById(R.id.paymentedit1);
		bankCard = (EditText) findViewById(R.id.paymentedit);
		posPrice = (EditText) findViewById(R.id.posprice);
		otherET = (EditText) findViewById(R.id.otheredit);
		old_payM = (TextView) findViewById(R.id.old_paythod);

		
		posM= (ImageView) findViewById(R.id.title_paymethod);
		posP= (ImageView) findViewById(R.id.postitle);
		image1 = initImage(R.id.imageview1);
		image2 = initImage(R.id.imageview2);
		image3 = initImage(R.id.imageview3);
		
		// Starts disabled because subPopupWindow does not exist until a method with sub-methods is
		// chosen.
		posP.setEnabled(false);
		
		multipleLY = (LinearLayout) findViewById(R.id.layout6);
		
		findViewById(R.id.btn1).setOnClickListener(this);
		
		// This is read without a null check, so the intent must carry a Parcelable Order under the
		// key "order".
		order = (Order) getIntent().getParcelableExtra("order");
		posM.setOnClickListener(this);
		posP.setOnClickListener(this);
		// A saved report selects restoreData, which refills the fields; otherwise initData shows
		// the order total and locks the two method fields so only the popups can fill them.
		if(order.getOrder_exception_report()!=null)
			restoreData();
		else
			initData();
		// This receives the saved report as well, so restored reasons appear ticked; it also
		// builds the payment method popup.
		initErrorCause(order.getOrder_exception_report(),order.getAllow_report_exception_new());
		// Runs last so that its disabling overrides any enabled state set by the calls above.
		isAllowReport();
	}

	/**
	 * 取出已上报信息
	 */
	private void restoreData(){
		OrderException old = order.getOrder_exception_report();
		payMethod.setText(old.getPayment_name());
		totlePrice.setText(old.getPayment_amount());
		otherET.setText(old.getAny_other_reason());
		bankCard.setText(old.getSub_payment_name());
		posET.setText(old.getPayment_pos_no());
		posPrice.setText(old.getPayment_amount());
		// The original payment method always comes from the order's own payment record, not from
		// the saved report.
		old_payM.setText(order.getOrder_payment().getPayment_method());
		// Each call also reveals the next photo slot when that image is present, so restored
		// photos can be followed by a new one.
		restoreImage(image1,old.getReport_image_1(),"report_image_1");
		restoreImage(image2,old.getReport_image_2(),"report_image_2");
		restoreImage(image3,old.getReport_image_3(),"report_image_3");
	}
	
	/**
	 * 异常订单不可上报
	 */
	private void isAllowReport(){
		// When the flag equals 3, the submit button is hidden and every input is disabled;
		// initErrorCause checks the same value to disable the reason checkboxes.
		if(3 == order.getAllow_report_exception_new() ){
			findViewById(R.id.btn1).setVisibility(View.GONE);
			posET.setEnabled(false);
			posPrice.setEnabled(false);
			image1.setEnabled(false);
			image2.setEnabled(false);
			image3.setEnabled(false);
			otherET.setEnabled(false);
			totlePrice.setEnabled(false);
			payMethod.setEnabled(false);
			bankCard.setEnabled(false);
			posP.setEnabled(false);
			posM.setEnabled(false);
			
		}
	}
	
	private void initData() {
		List<PriceInfos> priceInfos = order.getPrice_infos();
		int count = priceInfos.size();
		for (int i = 0; i < count; i++) {
			PriceInfos info = priceInfos.get(i);
			if ("total".equals(info.getType())) {
				info.getPrice();

			} else if ("shop_total".equals(info.getType())) {
				info.getPrice();

			}
		}
		// The amount shown here comes from order_total.
		totlePrice.setText(order.getOrder_total());
		old_payM.setText(order.getOrder_payment().getPayment_method());
		// Disabled fields still accept setText, so the popup listeners can fill them while the
		// user cannot type in them.
		payMethod.setEnabled(false);
		bankCard.setEnabled(false);
	}
	
	/**
	 * Creates one checkbox per cached reason and alternates them between two columns by index. For
	 * example, five reasons place indexes 0, 2 and 4 on the left and 1 and 3 on the right.
	 */
	private void initErrorCause(OrderException old,int allow_report_exception_new) {
		LinearLayout leftColumn = new LinearLayout(context);
		leftColumn.setOrientation(LinearLayout.VERTICAL);
		leftColumn.setPadding(DensityUtils.dp2px(context, 10), 0, 0, 0);
		
		LinearLayout rightColumn = new LinearLayout(context);
		rightColumn.setOrientation(LinearLayout.VERTICAL);
		rightColumn.setPadding(DensityUtils.dp2px(context, 40), 0, 0, 0);
		List<String> str_error = CacheManager.ExceptionInfo.get().getReasons();
		List<Paymethod> paymethods = CacheManager.ExceptionInfo.get().getPaymethods();
		// Building the popup here means popupWindow exists before the posM arrow can be tapped.
		showPopupWindow(paymethods);
		// 动态添加CheckBox
		for (int i = 0; i < str_error.size(); i++) {
			CheckBox box = new CheckBox(context);
			//去掉系统默认样式
			box.setButtonDrawable(R.color.possible_result_points);
			if(old != null){//恢复异常原因
				// The saved reason string is split on commas because submit joins reasons with
				// commas; matching is by exact text.
				String[] savedReasons = old.getReason().split(",");
				for(int k = 0; k<savedReasons.length;k++){
					if(savedReasons[k].equals(str_error.get(i))){
						// The listener is attached only at the end of the loop, so setChecked does
						// not trigger onCheckedChanged here and the reason must be added by hand.
						checked.add(savedReasons[k]);
						box.setChecked(true);
						break;
					}
				}
			}
			if(3 == allow_report_exception_new )
				box.setEnabled(false);
			box.setText(str_error.get(i));
			//用自定义的shape文件作为他的背景，这样也去掉了系统默认的样式
			box.setBackgroundResource(R.drawable.xmlcheck_orange_shape_border);
			box.setTextColor(getResources().getColorStateList(R.drawable.xmlcheck_text_black));
			LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = DensityUtils.dp2px(context, 10);
			box.setLayoutParams(lp);
			box.setOnCheckedChangeListener(this);
			if (i%2 == 0) {
				leftColumn.addView(box);
			} else {
				rightColumn.addView(box);
			}
		}
		multipleLY.addView(leftColumn);
		multipleLY.addView(rightColumn);
	} 

	/**
	 * Toggles the method list below the payMethod field: a second tap on the arrow closes it.
	 */
	private void showPop(){
		if (popupWindow.isShowing()) {  
			popupWindow.dismiss();  
        } else {   
           popupWindow.showAsDropDown(payMethod);       
         }
	}
	
	private void showSubPop(){
		if (subPopupWindow.isShowing()) {  
			subPopupWindow.dismiss();  
        } else {   
        	 subPopupWindow.showAsDropDown(bankCard);       
         }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview1:
			// The slot and its field name are recorded before the picker opens, so
			// onActivityResult knows which image to fill.
			changeImage(v,"report_image_1");
			ImageUtil.img_PhotoFromDCIMAndCapture(context);
			break;
		case R.id.imageview2:
			changeImage(v,"report_image_2");
			ImageUtil.img_PhotoFromDCIMAndCapture(context);
			break;
		case R.id.imageview3:
			changeImage(v,"report_image_3");
			ImageUtil.img_PhotoFromDCIMAndCapture(context);
			break;
		case R.id.btn1:// 提交
			String posNo = posET.getText().toString().trim();
			String posAmount = posPrice.getText().toString().trim();
			String total = order.getOrder_total();
			String payM = payMethod.getText().toString().trim();
			String other = otherET.getText().toString().trim();
			// Joins the ticked reasons; for example, checked [A, B] becomes "A,B", and an empty
			// list gives "".
			StringBuilder reasons = new StringBuilder();
			for(int i=0;i<checked.size();i++){
				if(i==0){
					reasons.append(checked.get(i));
				}else{
					reasons.append(","+checked.get(i));
				}
			}
			// At least one ticked reason or some typed text is required; with neither, only a
			// toast is shown and no request is sent.
			if("".equals(other)&&"".equals(reasons.toString()))
			{
				ToastHelper.alert(context, "请选择或输入变更原因");
			}else{
				// paymentId and subPaymentId are the method id and sub-method id picked in the two
				// popups. Each stays null until the user picks a method, which sets subPaymentId to
				// its first sub-method.
				OrderAPI.getInstance(context).reportException(null, posAmount, reasons.toString(), other, null, null, null,
						order.getOrder_id(),null,paymentId,subPaymentId, posNo, imageData, listener);
			}
			break;
			 case R.id.title_paymethod:
	                  showPop();
	            	break;
	             case R.id.postitle:
	            	 showSubPop();
	            	break;
		
		}
	}
	/**
	 * Builds the payment method popup once, when the screen is created. Picking a method fills the
	 * method field, sets paymentId, and rebuilds the sub-method popup.
	 */
	private void showPopupWindow(final List<Paymethod> list){
		
		
		
		// 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.eeor_listview, null);
        contentView.setBackgroundColor(Color.WHITE);
        
        // The popup has a fixed size of 500 by 300 pixels; the content view set on the next line
        // replaces the view passed in here.
        popupWindow = new PopupWindow(findViewById(R.id.mainLayout),
                500, 300);
        
        popupWindow.setContentView(contentView);

        
      ListView listView=(ListView) contentView.findViewById(R.id.mylistview);  
       
      List<String> nameList = new ArrayList<String>();
      // map and nameList are filled in the same order as list, so an adapter position is also an
      // index into list.
      map = new LinkedHashMap<String,List<Sub>>();
      valueMap = new HashMap<String,String>();
      
      for (int i = 0; i < list.size(); i++) {
			map.put(list.get(i).getId(), list.get(i).getSub());
			nameList.add(list.get(i).getName());
		}
      final ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,nameList);  
     
      listView.setAdapter(adapter);
    
      // One list is shared by every pick from this popup: it is cleared and refilled with the
      // chosen method's sub-method names, then handed to showSubPopupWindow and the sub adapter.
      final List<String> stringList = new ArrayList<String>();
      
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  

          
        @Override  
        public void onItemClick(AdapterView<?> parent, View view, int position,  
            long id) {  
            
             String name = parent.getAdapter().getItem(position).toString(); 
             // Indexes list by the clicked position, which relies on nameList keeping list's
             // order.
             String key = list.get(position).getId();
            
             List<Sub> subList = map.get(key);
             
             
            // Ids 1 to 4 are handled the same way except for the literal written to paymentId; any
            // other id only closes the popup.
            if(key.equals("1")){
            	
            	// Clearing first keeps names from a previous pick out of the new sub list.
            	if(stringList!=null&&stringList.size()>0) stringList.clear();
            	for (int i = 0; i < subList.size(); i++) {
            		stringList.add(subList.get(i).getName());
            		bankCard.setText(stringList.get(0));
            		subPaymentId = subList.get(0).getId();
            		// These assignments sit inside the loop, so an empty sub-list leaves paymentId and
            		// the method name unchanged. The first sub becomes the default: its name in
            		// bankCard and its id in subPaymentId.
            		paymentId ="1";
            		payMethod.setText(list.get(position).getName());
				}
            		
	            	// subPopupWindow and subListView are created only when the chosen method has
	            	// sub-items. Until then posP stays disabled (see initView), so showSubPop is
	            	// never reached before subPopupWindow exists.
	            	if(stringList.size()>0&&subList.size()>0){
	            	showSubPopupWindow(stringList,subList);
	            	
	            		posP.setEnabled(true);
	            	}
	                 
	            	// subListView is non-null only once showSubPopupWindow has run; a new adapter
	            	// over stringList is set each time, and the notify is posted to run on the
	            	// list's message queue.
	            	if(subListView!=null){
	            	final ArrayAdapter<String> subAdapter=new ArrayAdapter<String>(OrderErrorActivity.this,android.R.layout.simple_list_item_1,stringList);  
	            	 subListView.setAdapter(subAdapter);
	            	 subListView.post(new Runnable() {
													
									@Override
									public void run() {
										subAdapter.notifyDataSetChanged();
									}
								});
	            	}
            	}
	                        
            
            // Same steps as id 1, with paymentId set to "2".
            if(key.equals("2")){
                 
            	if(stringList!=null&&stringList.size()>0) stringList.clear();
            	for (int i = 0; i < subList.size(); i++) {
            		stringList.add(subList.get(i).getName());
            		bankCard.setText(stringList.get(0));
            		subPaymentId = subList.get(0).getId();
            		paymentId = "2";
            		payMethod.setText(list.get(position).getName());
            	}
  
	            	if(stringList.size()>0&&subList.size()>0){
	            	showSubPopupWindow(stringList,subList);
	            	
	            		posP.setEnabled(true);
	            	}
	                 
	            	if(subListView!=null){
	            	final ArrayAdapter<String> subAdapter=new ArrayAdapter<String>(OrderErrorActivity.this,android.R.layout.simple_list_item_1,stringList);  
	            	 subListView.setAdapter(subAdapter);
	            	 subListView.post(new Runnable() {
													
									@Override
									public void run() {
										subAdapter.notifyDataSetChanged();
									}
								});
	            	}
	            	}
	             
	               
	               // Same steps as id 1 with paymentId "3"; the assignments are in a different
	               // order inside the loop, but they give the same result.
	               if(key.equals("3")){
	                 	             
	            	   if(stringList!=null&&stringList.size()>0) stringList.clear();
	                	for (int i = 0; i < subList.size(); i++) {
	                		stringList.add(subList.get(i).getName());
	                		paymentId = "3";
	                		payMethod.setText(list.get(position).getName());
	                		bankCard.setText(stringList.get(0));
	                		subPaymentId = subList.get(0).getId();
	                	}
	      	  
	      	            	if(stringList.size()>0&&subList.size()>0){
	      	            	showSubPopupWindow(stringList,subList);
	      	            	
	      	            		posP.setEnabled(true);
	      	            	}
	      	                 
	      	            	if(subListView!=null){
	      	            	final ArrayAdapter<String> subAdapter=new ArrayAdapter<String>(OrderErrorActivity.this,android.R.layout.simple_list_item_1,stringList);  
	      	            	 subListView.setAdapter(subAdapter);
	      	            	 subListView.post(new Runnable() {
	      													
	      									@Override
	      									public void run() {
	      										subAdapter.notifyDataSetChanged();
	      									}
	      								});
	      	            	}
	                	}
	      	             
	               
	               // Same steps as id 1, with paymentId set to "4".
	               if(key.equals("4")){
	            	   
	            	  
	                 	if(stringList!=null&&stringList.size()>0) stringList.clear();
	                	for (int i = 0; i < subList.size(); i++) {
	                		stringList.add(subList.get(i).getName());
	                		bankCard.setText(stringList.get(0));
	                		subPaymentId = subList.get(0).getId();
	                		paymentId = "4";
	                		payMethod.setText(list.get(position).getName());
	                	}
	      	  
	      	            	if(stringList.size()>0&&subList.size()>0){
	      	            	showSubPopupWindow(stringList,subList);
	      	            	
	      	            		posP.setEnabled(true);
	      	            	}
	      	                 
	      	            	if(subListView!=null){
	      	            	final ArrayAdapter<String> subAdapter=new ArrayAdapter<String>(OrderErrorActivity.this,android.R.layout.simple_list_item_1,stringList);  
	      	            	 subListView.setAdapter(subAdapter);
	      	            	 subListView.post(new Runnable() {
	      													
	      									@Override
	      									public void run() {
	      										subAdapter.notifyDataSetChanged();
	      									}
	      								});
	      	            	}
	                	}
               
            
          // The method popup closes after every pick, whether or not the id matched.
          popupWindow.dismiss();  
            
        }
      });
		
    	  // Touchable plus outside-touchable lets a tap outside the popup close it.
    	  popupWindow.setTouchable(true);
          popupWindow.setOutsideTouchable(true);
          // 设置此参数获得焦点，否则无法点击
          popupWindow.setFocusable(true);
          
          
          // A background drawable is set because some platform versions only dismiss a popup on an
          // outside touch when it has one.
          ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
          popupWindow.setBackgroundDrawable(dw);
          // The interceptor only logs and returns false, so touches still reach the popup.
          popupWindow.setTouchInterceptor(new View.OnTouchListener() {

              @Override
              public boolean onTouch(View v, MotionEvent event) {

                  Log.i("mengdd", "onTouch : ");
          
                  return false;
                  // 这里如果返回true的话，touch事件将被拦截
                  // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
              }
          });
          
          if(stringList!=null)stringList.clear();
	}
	
	/**
	 * Called again for each method picked, so it replaces subPopupWindow and subListView every time.
	 */
	private void showSubPopupWindow(final List<String> stringList, final List<Sub> list){
		
		
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.eeor_listview, null);
        contentView.setBackgroundColor(Color.WHITE);
        
        // The sub-method popup has a fixed size of 700 by 400 pixels.
        subPopupWindow = new PopupWindow(findViewById(R.id.mainLayout),
                700, 400);
        
        subPopupWindow.setContentView(contentView);

        
      subListView=(ListView) contentView.findViewById(R.id.mylistview);  
       
      // stringList and list are captured for this popup; stringList was built from list in the
      // same order, so one position indexes both.
      subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  

        @Override  
        public void onItemClick(AdapterView<?> parent, View view, int position,  
            long id) {  
        	
           bankCard.setText( stringList.get(position));
           // A pick here replaces the default first sub-method id set by the method popup.
           subPaymentId = list.get(position).getId();
           
           subPopupWindow.dismiss();  
            
        }
      });
		
    	  subPopupWindow.setTouchable(true);
    	  subPopupWindow.setOutsideTouchable(true);
          // 设置此参数获得焦点，否则无法点击
    	  subPopupWindow.setFocusable(true);
          
          
          ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
          subPopupWindow.setBackgroundDrawable(dw);
          subPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

              @Override
              public boolean onTouch(View v, MotionEvent event) {

                  Log.i("mengdd", "onTouch : ");
          
                  return false;
                  // 这里如果返回true的话，touch事件将被拦截
                  // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
              }
          });
	}
	

	/**
	 * Receives the reportException result: a failure shows the server's error message and keeps
	 * the screen open, while success shows a toast, broadcasts refreshes, sets RESULT_OK and
	 * closes.
	 */
	private APIListener<BaseResp> listener = new APIListener<BaseResp>() {
		@Override
		public void onStart() {
		}

		@Override
		public void onFail(ApiException exception) {
			ToastHelper.alert(context, exception.getBaseResp().getErrmsg());
		}

		@Override
		public void onComplate(BaseResp t) {
			ToastHelper.alert(context, "上报成功！");
			// Broadcasts the refreshes before finish so the home and order pages can update.
			refreshHome();
			setResult(RESULT_OK);
			finish();
		}
	};
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any result other than RESULT_OK, such as a cancelled picker, leaves the current slot
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1015:// 相册，相机回调
				// When there is no intent, the picture is read from ImageUtil.imageUri; otherwise
				// it is read from the returned data.
				Uri uri = intent == null ? ImageUtil.imageUri : intent
						.getData();
				try {
					// The thumbnail, bounded by 500, is saved to a file, and that path replaces
					// any earlier entry for the slot's field name.
					Bitmap bitmap = ImageUtil.getThumbnail(uri, 500, context);
					imageData.put(currentKey,ImageUtil.saveImage(ImageUtil.imagePath,bitmap));
					currentImage.setImageBitmap(bitmap);
					// Reveals the following slot: filling slot 1 shows slot 2, and filling slot 3,
					// the last, shows nothing new.
					if (images.indexOf(currentImage) != images.size() - 1)
						images.get(images.indexOf(currentImage) + 1).setVisibility(
								View.VISIBLE);
				} catch (Exception e) {
					// Failures are only logged. If the bitmap cannot be made, neither imageData
					// nor the slot changes.
					e.printStackTrace();
				}
				break;
			}
		}
	}
	/**
	 * Field name of the slot last tapped; it is read by onActivityResult.
	 */
	private String currentKey;
	/*
	 * 点击图片时记录当前图片及其上报字段名
	 */
	private void changeImage(View v,String key){
		currentImage=(ImageView) v;
		currentKey=key;
	}
	private ImageView currentImage;
	
	/**
	 * Filled by initImage in call order, image1 to image3, so indexOf gives each slot's position.
	 */
	private List<ImageView> images= new ArrayList<ImageView>();
	private ImageView initImage(int id){
		ImageView image=(ImageView) findViewById(id);
		image.setOnClickListener(this);
		images.add(image);
		return image;
	}
	
	private void restoreImage(ImageView image,String uri,String key){
		// Empty URIs and one fixed placeholder image URI are skipped. Any other URI is displayed,
		// and it is stored unchanged in imageData so that it is submitted again.
		if(!TextUtils.isEmpty(uri)&&!uri.equals("http://api.shop.example/image/:1435907024/no_image.jpg/120")){
			ImageLoader.getInstance().displayImage(uri,image);
			imageData.put(key, uri);
			if (images.indexOf(image) != images.size() - 1)
				images.get(images.indexOf(image) + 1).setVisibility(
						View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the ImageUtil.imagePath cache when the screen is destroyed, including photos
		// saved by onActivityResult.
		ImageUtil.cleanCustomCache(ImageUtil.imagePath);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unticking removes the first entry with equal text.
		if (isChecked) {
			checked.add(buttonView.getText().toString());
		} else {
			checked.remove(buttonView.getText().toString());
		}
	}

	/**
	 * Sends two broadcasts, one for the home screen refresh and one for the order page update.
	 */
	private void refreshHome(){
		KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_HOME_ACTIVITY_REFRESH);
		KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_ORDER_PAGE_UPDATE);
	}
}
