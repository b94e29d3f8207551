/*
 * Shows the detail of one order, named by the "orderId" intent extra, and lets the courier move it
 * through the pickup, station and delivery steps. initView builds the helper, wires each button to
 * a handler by method name and calls loadData, which fetches the order from OrderAPI using the
 * cached location. Each handler calls one OrderAPI method with a listener. Most success listeners
 * broadcast the home-refresh and order-page-update actions before leaving this screen. Tapping an
 * address starts navigation through an installed map app. The type field, set by failure
 * listeners, decides what the error dialog's first button does.
 */
package com.uc56.android.act.order;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zalvebex.android.R;
import com.jalviren.androidutils.equipment.TelephoneUtil;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.account.RechargeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.order.helper.OrderActivityHelper;
import com.uc56.android.act.tabpage.HomeTabPage;
import com.uc56.android.location.UC56Location;
import com.uc56.android.util.DialogUtil;
import com.uc56.android.util.ToastUtil;
import com.uc56.android.views.DeliveryFailedDialog;
import com.uc56.android.views.LongButton;
import com.uc56.android.views.MeasureListView;
import com.uc56.android.views.VerifyingDialog;
import com.uc56.android.views.listselector.ListSelector;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.OrderAPI;
import com.uc56.core.API.courier.resp.OrderResp;
import com.uc56.core.API.exception.ApiException;
import com.uc56.core.utils.NetworkToastManager;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class OrderActivity extends BaseActivity implements OnGeocodeSearchListener, OnClickListener {
    public ImageView ico_shopPhone;
    public ImageView ico_consigneePhone;
    public TextView ll_s;
    public View pickupCode;
    public TextView orderIdTV;
    public TextView phoneTV;
    public RadioGroup priceRG;
    public TextView priceTV;
    public TextView partnerIdTV;
    public View backgroundBar;
    public TextView remarkTV;
    public View partner;

    // 发货人姓名
    public TextView shopNameTV;
    // 发货人地址
    public TextView shopSiteTV;
    // 发货人座机
    public View shopPhone;
    public TextView shopPhoneTV;

    // 收件人
    public TextView consigneeNameTV;
    // 收件人地址
    public TextView consigneeSiteTV;
    // 收件人座机号码
    public View consigneePhone;
    // 计算两点间的距离
    public TextView consigneeDistanceTV;
    // 计算两点间的距离
    public TextView shopDistanceTV;

    public TextView sourceTV;
    //取件码
    public TextView pickupCodeTV;
    public TextView date_reservationTV;
    public TextView placed_dateTV;
    public TextView payTypeTV;
    public TextView payCargoTV;
    public MeasureListView goodsLV;
    
    public View date_reservation;
    public LongButton acceptOrderBTN;
	public LongButton acceptSuccessBTN;
	public LongButton acceptFailBTN;
	public LongButton shippingSuccessBTN;
	public LongButton shippingFailBTN;
	
	public LongButton arriveShopBTN;
	public LongButton arriveShopFailBTN;
	public ListSelector acceptFailSelector;
    public TextView reportExceptionTV;
    
    public LongButton arriveStationSuccessBTN;
    public LongButton arriveStationFailBTN;
    public LongButton arriveStationGetSuccessBTN;
    public LongButton arriveStationGetFailBTN;

    //订单状态汉字显示
    public String statusLabel;

    //网址
    public String url;
    /**
     * Tapping button_web opens OrderPersonalizedActivity with url as its "url" extra; this
     * activity itself is the click listener.
     */
    public Button button_web;

    /**
     * Read from the launching intent in loadData; every OrderAPI call here identifies the order by
     * it, so it stays null until loadData runs.
     */
    public String orderId;

    /**
     * Collection amount handed to VerifyingDialog; it starts at "0" and is replaced by the order's
     * collection once the detail loads, so a tap before then passes "0".
     */
    public String money = "0";
    private GeocodeSearch geocoderSearch;

    /**
     * Read once in initView from cached user info; a value of 1 routes delivery success through
     * VerifyingDialog, and any other value signs directly.
     */
    private int networktype;
    // 送货失败原因对话框
    private DeliveryFailedDialog deliveryFailedDialog;

    // 提示对话框
    private Dialog dialog;
    private Dialog chooseDialog;
    /**
     * Built anew on each acceptSuccessBTNOnClick tap; its two option listeners dismiss it after
     * sending their request.
     */
    private Dialog chooseToDialog;

    private VerifyingDialog verifyingDialog;

    private OrderActivityHelper orderActivityHelper;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout; the rest of the setup is done in initView.
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initView() {
        // 标题栏
        setTitle(TitleArgBuilder.getBackBtnTitle(context, "订单详情"));
        // The helper is created and initialized before any setClick call, because the wiring below
        // uses view fields such as acceptOrderBTN and shopSiteTV; the helper also holds the loaded
        // order that reportExceptionBTNOnClick passes on.
        orderActivityHelper = new OrderActivityHelper(this);
        orderActivityHelper.initView();
        // 查询金额管控
        networktype = CacheManager.AllUserInfo.get().getNetworktype();

        // 按钮监听事件
        setClick(acceptOrderBTN, "acceptOrderBTNOnClick");
    	setClick(acceptSuccessBTN, "acceptSuccessBTNOnClick");
    	setClick(acceptFailBTN, "acceptFailBTNOnClick");
    	setClick(shippingSuccessBTN, "shippingSuccessBTNOnClick");
    	setClick(shippingFailBTN, "shippingFailBTNOnClick");
    	setClick(arriveShopBTN, "arriveShopBTNOnClick");
        setClick(arriveShopFailBTN, "arriveShopFailBTNOnClick");
        setClick(reportExceptionTV, "reportExceptionBTNOnClick");

        // 网点扫描
        setClick(arriveStationSuccessBTN, "arriveStationSuccessBTNOnClick");
        setClick(arriveStationFailBTN, "arriveStationFailBTNOnClick");
        setClick(arriveStationGetSuccessBTN, "arriveStationGetSuccessBTNOnClick");
        setClick(arriveStationGetFailBTN, "arriveStationGetFailBTNOnClick");

        // 导航
        shopSiteTV.setOnClickListener(mapListener);
        consigneeSiteTV.setOnClickListener(mapListener);

        // This receiver is unregistered in onDestroy.
        NetworkToastManager.registerReceiver(context, "ACTION_NETWORK_UNCONNECTED", networkReceiver);
        loadData();

        // 地理编码：根据地址名称查询经纬度，用于高德地图导航
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);


        button_web.setOnClickListener(this);
    }


    /**
     * With no orderId it only shows a toast and the screen stays empty; with no cached location it
     * toasts and leaves the screen. onActivityResult calls it again, so each call re-fetches the
     * detail and rebuilds the fail-reason selector.
     */
    private void loadData(){
    	orderId = getIntent().getStringExtra("orderId");
        if(orderId == null){
            alertToast("数据异常");
        } else {
            UC56Location uc56Location = CacheManager.UC56Location.get();
            if(uc56Location != null) {
            	OrderAPI.getInstance(context).getOrderDetail(orderId, uc56Location.getLongitude(), uc56Location.getLatitude(), orderDetailAPIListener);
            	// The selector is filled while the detail request is still pending, so the fail
            	// buttons work even before the detail arrives.
            	loadAcceptFailReasons();
            } else {
                alertToast("获取地理位置失败！");
                onBackPressed();
            }
        }
    }
    
    /**
     * 获取经纬度
     */
    public void getLatlon(String addressName){
        // The query is limited to the cached city, and the result arrives asynchronously in
        // onGeocodeSearched.
        GeocodeQuery query = new GeocodeQuery(addressName, CacheManager.UC56Location.get().getCity());
        geocoderSearch.getFromLocationNameAsyn(query);   // 设置异步地理编码请求
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
        // Only success with a non-empty address list opens navigation, using the first match.
        // Any other code goes to showerror.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
            	Intent intent = new Intent(Intent.ACTION_VIEW);
            	intent.addCategory(Intent.CATEGORY_DEFAULT);
            	
            	// The route URI uses the first match's latitude, longitude and formatted address,
            	// and the intent is limited to package com.autonavi.minimap, the same package
            	// mapListener checks before calling getLatlon.
            	intent.setData(Uri.parse("androidamap://route?sourceApplication=zalvebex" +
            			"&dlat="+address.getLatLonPoint().getLatitude()+
            			"&dlon="+address.getLatLonPoint().getLongitude()+
            			"&dname="+address.getFormatAddress() + "&dev=0&m=0&t=4"));
            	intent.setPackage("com.autonavi.minimap");
            	startActivity(intent);
                ToastUtil.show(context,"androidamap://route?sourceApplication=zalvebex" +
                        "&dlat="+address.getLatLonPoint().getLatitude()+
                        "&dlon="+address.getLatLonPoint().getLongitude()+
                        "&dname="+address.getFormatAddress() + "&dev=0&m=0&t=2");
            } else {
                ToastUtil.show(context,"对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtil.showerror(context, resultCode);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
    }

    public void reportExceptionBTNOnClick() {
        // Request code 101 is not checked on return; onActivityResult reloads the order for any
        // RESULT_OK result.
        Intent intent = new Intent();
        intent.putExtra("order",orderActivityHelper.order);
        toActivityForResult(OrderErrorActivity.class,intent,101);
    }

    /**
     * Splits the cached accept_fail map into two parallel lists, keys and names, in the map's
     * insertion order, so that position i in the selector is the reason with key
     * failReasonIndexs[i]. For example, with entries {a→X, b→Y} the selector shows X, Y, and
     * confirming Y sends key b with name Y. Without cached SystemInfo the selector gets only its
     * title and style, with no data or confirm listener.
     */
    private void loadAcceptFailReasons(){
        acceptFailSelector.setTitle("选择取货失败原因");
        acceptFailSelector.setStyle(ListSelector.STYLE.COMFIRM);
        ArrayList<String> failReasonIndexs = new ArrayList<>();
        ArrayList<String> failReasonNames = new ArrayList<>();
        if(CacheManager.SystemInfo.get() != null){
            LinkedHashMap<String, String> acceptFailReasonsMap = CacheManager.SystemInfo.get().getAccept_fail();
            Iterator<Map.Entry<String, String>> iterator = acceptFailReasonsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                failReasonIndexs.add(entry.getKey());
                failReasonNames.add(entry.getValue());
            }
            acceptFailSelector.setData(failReasonNames);
            acceptFailSelector.setConfirmBTNOnClickListener("取货失败原因", new AcceptFailConfirmOnCLickListener(failReasonIndexs, failReasonNames));
        }
    }
    
    // 查看地图
    private OnClickListener mapListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The destination is the tapped TextView's own text, so this listener works for both
			// the shop and consignee addresses.
			String address = ((TextView) v).getText().toString().trim();
			// The Baidu app is preferred when installed and gets an intent URI; otherwise the AMap
			// app is reached through the geocode lookup; with neither installed only a toast is
			// shown.
			if (TelephoneUtil.getInstance(context).existApp("com.baidu.BaiduMap")) {

                try {
                    Intent intent = Intent.getIntent("intent://map/direction?" +
                            "&coord_type=gcj02"+
                            "&destination="+ address +
                            "&mode=walking" +
                            "&region=" + CacheManager.UC56Location.get().getCity() +
                            "&src=gklife#Intent;" +
                            "scheme=bdapp;" +
                            "package=com.baidu.BaiduMap;end");
                    startActivity(intent); //启动调用
                } catch (URISyntaxException e) {
                    // A malformed URI is only printed, and no navigation starts.
                    e.printStackTrace();
                }

			} else if(TelephoneUtil.getInstance(context).existApp("com.autonavi.minimap")){
                getLatlon(address);
            } else {
                ToastHelper.alert(context, "请安装百度地图或高德地图！");
            }
		}
	};

    public void acceptOrderBTNOnClick(){
    	// The two empty strings fill the middle parameters of acceptOrderGroup; success and
    	// failure are handled by grabOrderAPIListener.
    	OrderAPI.getInstance(context).acceptOrderGroup(orderId,"","",grabOrderAPIListener);
    }


    public void arriveShopBTNOnClick(){
        OrderAPI.getInstance(context).arriveShop(orderId, arriveShopAPIListener);
    }

    public void arriveShopFailBTNOnClick(){
        // Shares the acceptFailSelector with acceptFailBTNOnClick and
        // arriveStationGetFailBTNOnClick, so all three submit the same accept-fail reasons through
        // acceptOrder.
        acceptFailSelector.show();
    }

    public void acceptSuccessBTNOnClick(){
    	// The two options differ only in the status string passed to pickUped: btn1 sends "83" and
    	// btn2 sends "89". Both report to comapiListener, which closes the screen on success.
    	View view= LayoutInflater.from(context).inflate(R.layout.dialog_choose_to,null);
        chooseToDialog = DialogUtil.build(context).show(view);
        TextView toStationBT = (TextView) view.findViewById(R.id.btn1);
        TextView deliverDirectlyBT = (TextView) view.findViewById(R.id.btn2);
        toStationBT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	OrderAPI.getInstance(context).pickUped(orderId, "83", comapiListener);
                chooseToDialog.dismiss();
            }
        });
        deliverDirectlyBT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	OrderAPI.getInstance(context).pickUped(orderId, "89", comapiListener);
                chooseToDialog.dismiss();
            }
        });

        chooseToDialog.show();
    }

    public void acceptFailBTNOnClick(){
    	acceptFailSelector.show();
    }

    public void shippingSuccessBTNOnClick(){
        // A value of 1 asks for verification in VerifyingDialog with the current money; any other
        // value calls deliverOrder at once with all optional fields null.
        if(networktype == 1){
            verifyingDialog=new VerifyingDialog(context, orderId, money);
            verifyingDialog.setTitle("送达成功签收");
            verifyingDialog.show();
        }else{
            OrderAPI.getInstance(context).deliverOrder(orderId, null, null, null, null, deliverOrderApiListener);
        }
    }

    public void shippingFailBTNOnClick(){
        // 送达失败原因对话框
        deliveryFailedDialog = new DeliveryFailedDialog(context, orderId);
        deliveryFailedDialog.setTitle("选择送货失败原因");
        deliveryFailedDialog.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(networkReceiver);
    }



    /**
     * 完结及入库监听
     */
    private APIListener<BaseResp> comapiListener = new APIListener<BaseResp>() {
        @Override
        public void onStart() {
            loading(true);
        }

        @Override
        public void onComplate(BaseResp t) {
            loading(false);
            alertToast("操作成功");
            refreshHome();
            // finish rather than onBackPressed: the screen closes without setting a result.
            finish();
        }

        @Override
        public void onFail(ApiException e) {
            loading(false);
            if (e.getBaseResp() != null && e.getBaseResp().getCode() != null) {
                switch (Integer.valueOf(e.getBaseResp().getCode())) {
                case 12289:
                    type = 2;
                    break;
                default:
                    break;
                }
                alertToast(e.getBaseResp().getErrmsg());
            }
        }
    };

    /**
     * 签收监听
     */
    private APIListener<BaseResp> deliverOrderApiListener = new APIListener<BaseResp>() {
        // Success switches the home screen to its home tab when HomeActivity.activity is set,
        // sends the same two broadcasts as refreshHome and closes the screen. Failure only hides
        // the loading state.
        @Override
        public void onStart() {
        	context.loading(true);
        }

        @Override
        public void onComplate(BaseResp t) {
        	context.loading(false);
			if (HomeActivity.activity != null) {
				HomeActivity.activity.changeTabView(HomeTabPage.getInstance(HomeActivity.activity));
			}
        	ToastHelper.alert(context,"送达成功！");
        	KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_HOME_ACTIVITY_REFRESH);
        	KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_ORDER_PAGE_UPDATE);
        	context.finish();
        }

        @Override
        public void onFail(ApiException e) {
        	context.loading(false);
        }
    };



    /**
     * 订单详情接口监听
     */
    private APIListener<OrderResp> orderDetailAPIListener = new APIListener<OrderResp>() {
        @Override
        public void onStart() {
            loading(true);
        }

        @Override
        public void onComplate(OrderResp t) {
            loading(false);
            if(t != null && t.getInfo() != null && t.getInfo().getOrder() != null) {
            	orderActivityHelper.loadOrderDetal(t.getInfo().getOrder());
                money = t.getInfo().getOrder().getCollection();
            }
        }

        @Override
        public void onFail(ApiException e) {
            loading(false);
            // type is reset first, so a code other than 12289 leaves the dialog's first button
            // just closing the screen. A failure without a code shows no dialog at all.
            type = 0;
            if (e.getBaseResp() != null && e.getBaseResp().getCode() != null) {
                switch (Integer.valueOf(e.getBaseResp().getCode())) {
                    case 12289:
                        type = 2;
                        break;
                    default:
                        break;
                }
                initDialog(e.getBaseResp().getErrmsg(), false);
            }
        }
    };


    /**
     * 抢单、接单接口监听
     */
    private APIListener<BaseResp> grabOrderAPIListener = new APIListener<BaseResp>() {
        @Override
        public void onStart() {
            loading(true);
        }

        @Override
        public void onComplate(BaseResp t) {
            loading(false);
            alertToast("接单成功");
            // Unlike refreshHome, the home refresh broadcast carries the orderId in its intent.
            Intent intent = new Intent();
            // 通知首页刷新数据
            intent.putExtra("orderId", orderId);
            KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_HOME_ACTIVITY_REFRESH, intent);
            KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_ORDER_PAGE_UPDATE);
            
            // 单独包裹
            if("bundle".equals(getIntent().getStringExtra("bundle"))){
            	setResult(RESULT_OK);
            }
            onBackPressed();
        }

        @Override
        public void onFail(ApiException e) {
            loading(false);
            // Only a failure response whose code is null opens the error dialog; every other
            // failure only hides the loading state.
            if(e.getBaseResp() != null && e.getBaseResp().getCode() == null){
                initDialog(e.getBaseResp().getErrmsg(), false);
            }
        }
    };


    /**
     * 到店接口监听
     */
    private APIListener<BaseResp> arriveShopAPIListener = new APIListener<BaseResp>() {
        @Override
        public void onStart() {
            loading(true);
        }

        @Override
        public void onComplate(BaseResp t) {
            loading(false);
            alertToast("到店成功");
            refreshHome();
            onBackPressed();
        }

        @Override
        public void onFail(ApiException e) {
            loading(false);
        }
    };

    /**
     * 取货接口监听
     */
    private APIListener<BaseResp> acceptOrderAPIListener = new APIListener<BaseResp>() {

        @Override
        public void onStart() {
            loading(true);
        }

        @Override
        public void onComplate(BaseResp t) {
            loading(false);
        	alertToast("取货成功");
        	refreshHome();
        	finish();
        }

        @Override
        public void onFail(ApiException e) {
            loading(false);
        }
    };

    /**
     * 取货失败接口监听
     */
    private APIListener<BaseResp> acceptFailListener = new APIListener<BaseResp>() {
		@Override
		public void onStart() {
			loading(true);
		}
		@Override
		public void onComplate(BaseResp t) {
			loading(false);
			ToastHelper.alert(context, "已提交，订单取消成功");
			refreshHome();
			// 首页切换回首页标签
			if (HomeActivity.activity != null) {
				HomeActivity.activity.changeTabView(HomeTabPage.getInstance(HomeActivity.activity));
			}
			finish();
		}
		@Override
		public void onFail(ApiException e) {
			loading(false);
			refreshHome();
		}
	};

    /**
     * The default 0 makes the error dialog's first button only close the screen; 2 makes it open
     * RechargeActivity first. Failure listeners set it from the server code.
     */
    private int type = 0;
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // btn1 always dismisses the dialog and finishes the activity, whatever type is; btn2
            // only dismisses it and leaves the courier on this screen.
            switch (v.getId()) {
                case R.id.btn1:
                    switch (type) {
                        case 2:
                            context.startActivity(new Intent(context, RechargeActivity.class));
                            break;
                        default:
                            break;
                    }
                    dialog.dismiss();
                    finish();
                    break;
                case R.id.btn2:
                    dialog.dismiss();
                    break;
            }
        }
    };

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };


    private void initDialog(String text, boolean isWrap) {
        // No dialog is shown once the activity is finishing; each call replaces the dialog field,
        // which onClickListener dismisses.
        if (!isFinishing()) {
            dialog = DialogUtil.build(context).showCustomizeDialog(text, isWrap, onClickListener);
        }
    }

    /**
     * Sent after most successful status changes so that the home screen and the order pages reload
     * their lists.
     */
    private void refreshHome() {
        KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_HOME_ACTIVITY_REFRESH);
        KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_ORDER_PAGE_UPDATE);
    }

    public void arriveStationSuccessBTNOnClick() {
        // Sends status "84" through setStatus; success and failure go through comapiListener.
        OrderAPI.getInstance(context).setStatus(orderId, "84", comapiListener);
    }

    public void arriveStationFailBTNOnClick() {
        shippingFailBTNOnClick();
    }

    public void arriveStationGetSuccessBTNOnClick() {
        // Sends "89", the same status as the direct-delivery choice in acceptSuccessBTNOnClick,
        // but through setStatus instead of pickUped.
        OrderAPI.getInstance(context).setStatus(orderId, "89", comapiListener);
    }

    public void arriveStationGetFailBTNOnClick() {
        acceptFailSelector.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code returning RESULT_OK reloads the detail and rebuilds the fail-reason
        // selector; other results are ignored.
        if (resultCode == RESULT_OK){
            loadData();
        }
    }


    @Override
    public void onClick(View v) {
        // Only button_web is handled here; the other buttons are wired through setClick, and the
        // dialogs use their own listeners.
        switch (v.getId()){
            case R.id.button_web:
                Intent intent = new Intent(context,OrderPersonalizedActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);
                break;
        }
    }

    /**
     * Holds the key and name lists built in loadAcceptFailReasons, in the same order as the
     * selector's data, so one index selects a matching pair.
     */
    public class AcceptFailConfirmOnCLickListener implements View.OnClickListener {
    	private ArrayList<String> failReasonIndexs;
    	private ArrayList<String> failReasonNames;
    	public AcceptFailConfirmOnCLickListener(ArrayList<String> failReasonIndexs, ArrayList<String> failReasonNames){
    		this.failReasonIndexs = failReasonIndexs;
    		this.failReasonNames = failReasonNames;
    	}
		@Override
		public void onClick(View v) {
			// -1 means no reason is selected; the selector stays open and a toast asks for a
			// choice. Otherwise the chosen key and name are sent to acceptOrder, and the selector
			// is dismissed.
			if(acceptFailSelector.getSelectedItem() != -1){
				int index = acceptFailSelector.getSelectedItem();
				OrderAPI.getInstance(context).acceptOrder(orderId, failReasonIndexs.get(index), failReasonNames.get(index), acceptFailListener);
	    		acceptFailSelector.dismiss();
	    	}else{
	    		ToastHelper.alert(context, "请选择一项原因");
	    	}
		}
    }
}
