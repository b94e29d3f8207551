/*
 * Fills the order detail screen of OrderActivity from an Order and picks which action buttons it
 * shows. initView must run first: it binds every widget into fields of the activity and reads the
 * courier's network type from CacheManager. loadOrderDetal then writes the order's text into those
 * widgets. It keeps the order, the two phone numbers and two total strings in fields, and the
 * phone click listener and price radio listener read them later when the user acts. It ends by
 * calling updateOrderStatus, which shows buttons by status id and sets the visibility of the
 * exception-report entry.
 */
package com.uc56.android.act.order.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.SysyemPageOpen;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.dialogpage.AlertDialogPage;
import com.uc56.android.act.dialogpage.listener.AlertDialogPageListener;
import com.uc56.android.act.order.OrderActivity;
import com.uc56.android.views.LongButton;
import com.uc56.android.views.MeasureListView;
import com.uc56.android.views.listselector.ListSelector;
import com.uc56.core.API.courier.bean.Order;
import com.uc56.core.API.courier.bean.OrderProduct;
import com.uc56.core.API.courier.bean.PriceInfos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderActivityHelper extends BaseHelper {
	/**
	 * Set at the start of loadOrderDetal and read by radio options 3 and 4 of the price group.
	 */
	public Order order;// 正在处理的订单
	/**
	 * Read once in initView; updateOrderStatus hides the exception-report entry whenever this is
	 * not 1.
	 */
	private int networktype;// 快递员抢单网点类型 --0：干线，1：自营
	/**
	 * Both numbers are captured in loadOrderDetal and read only when the user confirms the call
	 * dialog, so a later load changes which number is dialled.
	 */
	private String shopPhone;
	private String consigneePhone;
	/**
	 * Prices taken from the order's price_infos entries of type "total" and "shop_total"; they
	 * stay null when no such entry exists.
	 */
	private String total;
	private String shop_total;

	public OrderActivityHelper(OrderActivity orderActivity) {
		super(orderActivity);
	}

	/**
	 * Must be called before loadOrderDetal, which writes to every widget field assigned here;
	 * CacheManager.AllUserInfo must already hold the user info, since it is dereferenced directly.
	 */
	public void initView() {
		networktype = CacheManager.AllUserInfo.get().getNetworktype();
		orderActivity.sourceTV = (TextView) findViewById(R.id.textview1);
		orderActivity.payCargoTV = (TextView) findViewById(R.id.textview2);
		orderActivity.shopNameTV = (TextView) findViewById(R.id.textview3);
		orderActivity.shopSiteTV = (TextView) findViewById(R.id.textview4);
		orderActivity.consigneeNameTV = (TextView) findViewById(R.id.textview5);
		orderActivity.consigneeSiteTV = (TextView) findViewById(R.id.textview6);
		orderActivity.shopDistanceTV = (TextView) findViewById(R.id.textview7);
		orderActivity.consigneeDistanceTV = (TextView) findViewById(R.id.textview8);
		orderActivity.remarkTV = (TextView) findViewById(R.id.textview9);
		orderActivity.orderIdTV = (TextView) findViewById(R.id.textview10);
		orderActivity.payTypeTV = (TextView) findViewById(R.id.textview11);
		orderActivity.priceTV = (TextView) findViewById(R.id.textview12);
		orderActivity.phoneTV = (TextView) findViewById(R.id.textview13);
		orderActivity.partnerIdTV = (TextView) findViewById(R.id.textview15);
		orderActivity.pickupCodeTV = (TextView) findViewById(R.id.textview16);
		orderActivity.placed_dateTV = (TextView) findViewById(R.id.textview17);
		orderActivity.date_reservationTV = (TextView) findViewById(R.id.textview18);

		orderActivity.reportExceptionTV = (TextView) findViewById(R.id.textview19);
		orderActivity.button_web = (Button)findViewById(R.id.button_web);

		// These two ids are the clickable phone rows, not text views; loadOrderDetal attaches
		// clickListener to them.
		orderActivity.shopPhone = findViewById(R.id.layout8);
		orderActivity.consigneePhone = findViewById(R.id.layout9);
		orderActivity.goodsLV = (MeasureListView) findViewById(R.id.listview1);
		orderActivity.priceRG = (RadioGroup) findViewById(R.id.radiogroup1);
		orderActivity.backgroundBar = findViewById(R.id.layout4);

		orderActivity.partner = findViewById(R.id.layout7);
		orderActivity.pickupCode = findViewById(R.id.layout11);
		orderActivity.date_reservation = findViewById(R.id.layout3);

		orderActivity.acceptOrderBTN = (LongButton) findViewById(R.id.btn1);// 接单
		orderActivity.acceptSuccessBTN = (LongButton) findViewById(R.id.btn2);// 接单成功
		orderActivity.acceptFailBTN = (LongButton) findViewById(R.id.btn3);// 接单失败
		orderActivity.shippingSuccessBTN = (LongButton) findViewById(R.id.btn4);// 发货成功
		orderActivity.shippingFailBTN = (LongButton) findViewById(R.id.btn5);// 发货失败
		orderActivity.arriveShopBTN = (LongButton) findViewById(R.id.btn6);// 到达商家
		orderActivity.arriveShopFailBTN = (LongButton) findViewById(R.id.btn7);// 到达商家失败
		orderActivity.arriveStationSuccessBTN = (LongButton) findViewById(R.id.btn8);// 到达转运中心成功
		orderActivity.arriveStationFailBTN = (LongButton) findViewById(R.id.btn9);// 到达转运中心失败
		orderActivity.arriveStationGetSuccessBTN = (LongButton) findViewById(R.id.btn10);// 转运中心揽件成功
		orderActivity.arriveStationGetFailBTN = (LongButton) findViewById(R.id.btn11);// 转运中心揽件失败

		orderActivity.ico_shopPhone = (ImageView) findViewById(R.id.imageview1);
		orderActivity.ico_consigneePhone = (ImageView) findViewById(R.id.imageview2);
		// Every failure action button gets the orange long-button background, while the success
		// buttons keep the background from the layout.
		orderActivity.acceptFailBTN.setBackgroundResource(R.drawable.xmlbtn_long_button_orange);
		orderActivity.arriveShopFailBTN.setBackgroundResource(R.drawable.xmlbtn_long_button_orange);
		orderActivity.shippingFailBTN.setBackgroundResource(R.drawable.xmlbtn_long_button_orange);
		orderActivity.arriveStationFailBTN.setBackgroundResource(R.drawable.xmlbtn_long_button_orange);
		orderActivity.arriveStationGetFailBTN.setBackgroundResource(R.drawable.xmlbtn_long_button_orange);
		orderActivity.acceptFailSelector = new ListSelector(orderActivity);
	}

	/**
	 * Shared by both phone rows, told apart by view id; it is attached only to a row whose number
	 * is non-empty.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout8:
				AlertDialogPage.build(orderActivity, "联系商家", "确认拨打电话码？")
						.setAlertDialogPageListener(new AlertDialogPageListener() {
							@Override
							public void onOk(AlertDialogPage alertDialogPage) {
								// Dials the number stored by the most recent loadOrderDetal, then
								// closes the dialog; cancel leaves closing to AlertDialogPage.
								SysyemPageOpen.call(orderActivity, shopPhone);
								alertDialogPage.dismiss();
							}

							@Override
							public void onCancle(AlertDialogPage alertDialogPage) {
							}
						}).show();
				break;
			case R.id.layout9:
				AlertDialogPage.build(orderActivity, "联系收货人", "确认拨打电话码？")
						.setAlertDialogPageListener(new AlertDialogPageListener() {
							@Override
							public void onOk(AlertDialogPage alertDialogPage) {
								SysyemPageOpen.call(orderActivity, consigneePhone);
								alertDialogPage.dismiss();
							}

							@Override
							public void onCancle(AlertDialogPage alertDialogPage) {
							}
						}).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Options 1 and 2 write "0" back into the field when the price is empty, so an order without
	 * that price type shows "¥0". Options 3 and 4 need order and its settle infos to be non-null.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Runs for the check(R.id.radiobtn1) call at the end of loadOrderDetal, so the total
			// is shown as soon as details load, and again on each user selection.
			switch (checkedId) {
			case R.id.radiobtn1:
				if (TextUtils.isEmpty(total)) {
					total = "0";
				}
				orderActivity.priceTV.setText("¥" + total);
				break;
			case R.id.radiobtn2:
				if (TextUtils.isEmpty(shop_total)) {
					shop_total = "0";
				}
				orderActivity.priceTV.setText("¥" + shop_total);
				break;
			case R.id.radiobtn3:
				orderActivity.priceTV.setText("¥" + order.getSettle_infos().getIncome());
				break;
			case R.id.radiobtn4:
				orderActivity.priceTV.setText("¥" + order.getSettle_infos().getPay_gk());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 更新订单状态
	 * 
	 * @param orderStatusId
	 *            状态id
	 * @param orderStatus
	 *            状态描述
	 * @param exmanId
	 *            快递员id
	 * @param allow_report_exception_new
	 *            是否上报异常(快递员前端判断)
	 */
	public void updateOrderStatus(int orderStatusId, String orderStatus, String exmanId, int allow_report_exception_new) {
		// Action buttons are only ever made visible here, never hidden, so anything not matched
		// keeps the visibility set by the layout; a status id outside the listed ones shows no
		// action button.
		if (1 == orderStatusId) { // 可接单
			orderActivity.acceptOrderBTN.setVisibility(View.VISIBLE);
		} else if (4 == orderStatusId) { // 已接单
			orderActivity.arriveShopBTN.setVisibility(View.VISIBLE);
			orderActivity.acceptSuccessBTN.setVisibility(View.VISIBLE);
			orderActivity.acceptFailBTN.setVisibility(View.VISIBLE);
		} else if (10 == orderStatusId || 89 == orderStatusId) { // 已揽件 //已发货
			orderActivity.shippingSuccessBTN.setVisibility(View.VISIBLE);
			orderActivity.shippingFailBTN.setVisibility(View.VISIBLE);
		} else if (19 == orderStatusId) { // 已到达商家
			orderActivity.acceptSuccessBTN.setVisibility(View.VISIBLE);
			orderActivity.acceptFailBTN.setVisibility(View.VISIBLE);
		} else if (83 == orderStatusId) { // 已到终点站
			orderActivity.arriveStationSuccessBTN.setVisibility(View.VISIBLE);
			orderActivity.arriveStationFailBTN.setVisibility(View.VISIBLE);
		} else if (88 == orderStatusId) { // 转运中心暂存
			// Statuses 84 to 88 share one rule: with no courier id the accept button appears,
			// otherwise the transfer-centre pickup success and fail pair; for example status 88
			// with exmanId "" shows acceptOrderBTN, with a non-empty id shows the two pickup
			// buttons.
			if (TextUtils.isEmpty(exmanId)) {
				orderActivity.acceptOrderBTN.setVisibility(View.VISIBLE);
			} else {
				orderActivity.arriveStationGetSuccessBTN.setVisibility(View.VISIBLE);
				orderActivity.arriveStationGetFailBTN.setVisibility(View.VISIBLE);
			}
		} else if (87 == orderStatusId) { // 转运中心问题件
			if (TextUtils.isEmpty(exmanId)) {
				orderActivity.acceptOrderBTN.setVisibility(View.VISIBLE);
			} else {
				orderActivity.arriveStationGetSuccessBTN.setVisibility(View.VISIBLE);
				orderActivity.arriveStationGetFailBTN.setVisibility(View.VISIBLE);
			}
		} else if (84 == orderStatusId) { // 挂失
			if (TextUtils.isEmpty(exmanId)) {
				orderActivity.acceptOrderBTN.setVisibility(View.VISIBLE);
			} else {
				orderActivity.arriveStationGetFailBTN.setVisibility(View.VISIBLE);
				orderActivity.arriveStationGetSuccessBTN.setVisibility(View.VISIBLE);
			}
		} else if (86 == orderStatusId) {
			if (TextUtils.isEmpty(exmanId)) {
				orderActivity.acceptOrderBTN.setVisibility(View.VISIBLE);
			} else {
				orderActivity.arriveStationGetSuccessBTN.setVisibility(View.VISIBLE);
				orderActivity.arriveStationGetFailBTN.setVisibility(View.VISIBLE);
			}
		} else if (85 == orderStatusId) {
			if (TextUtils.isEmpty(exmanId)) {
				orderActivity.acceptOrderBTN.setVisibility(View.VISIBLE);
			} else {
				orderActivity.arriveStationGetSuccessBTN.setVisibility(View.VISIBLE);
				orderActivity.arriveStationGetFailBTN.setVisibility(View.VISIBLE);
			}
		}
		/**
		 * 状态为 5：下单、8：已出省、9：转运到网点 时展示异常上报按钮
		 * 
		 * 是否上报异常(快递员前端判断)：allow_report_exception_new 1未上报只能操作上报， 3已异常处理只能操作查看异常
		 * 
		 * 非自营网点不展示异常上报
		 */
		if ((5 == orderStatusId || 9 == orderStatusId || 8 == orderStatusId)
				&& (1 == allow_report_exception_new || 3 == allow_report_exception_new)) {

			// This visibility can still be overridden by the network-type check that follows.
			orderActivity.reportExceptionTV.setVisibility(View.VISIBLE);
		}
		// Runs after the status check so it wins: status 5 with flag 1 but networktype 0 first
		// shows the entry and then sets it GONE.
		if (networktype != 1) {
			orderActivity.reportExceptionTV.setVisibility(View.GONE);
		}
	}

	/**
	 * Dereferences pickup address, shipping address, order payment, order source and price_infos
	 * without null checks, so all must be present, and non-third-party orders also need a store.
	 */
	public void loadOrderDetal(Order order) {
		this.order = order;
		orderActivity.sourceTV.setText(order.getOrder_status_label());
		orderActivity.payCargoTV.setText(order.getNeed_buy());
		// Third-party orders show the pickup contact name as the shop name; the others show the
		// store name.
		if (order.getOrder_source().equals("第三方")) {
			orderActivity.shopNameTV.setText(order.getPickup_address().getName());
		} else {
			orderActivity.shopNameTV.setText(order.getStore().getName());
		}
		// Province, district and street are joined with no separator.
		orderActivity.shopSiteTV.setText(order.getPickup_address().getProvince() + order.getPickup_address().getDistrict() + order.getPickup_address().getAddress());
		orderActivity.consigneeNameTV.setText(order.getShipping_address().getName());
		orderActivity.consigneeSiteTV.setText(order.getShipping_address().getProvince() + order.getShipping_address().getDistrict() + order.getShipping_address().getAddress());
		orderActivity.shopDistanceTV.setText(order.getPickup_distance() + "km");
		orderActivity.consigneeDistanceTV.setText(order.getDelivery_distance() + "km");
		orderActivity.remarkTV.setText(order.getComment());
		orderActivity.orderIdTV.setText(order.getDisplay_id());
		orderActivity.payTypeTV.setText(order.getOrder_payment().getPayment_method());
		orderActivity.placed_dateTV.setText(order.getPlaced_date());

		// Optional rows (partner order number, fetch code, reservation date) are shown only for
		// non-empty values and are never hidden here, relying on the layout's default visibility.
		if (!TextUtils.isEmpty(order.getPartner_order_no())) {
			orderActivity.partnerIdTV.setText(order.getPartner_order_no());// 合作方订单id
			orderActivity.partner.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(order.getFetch_code())) {
			orderActivity.pickupCodeTV.setText(order.getFetch_code());// 提货码
			orderActivity.pickupCode.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(order.getDate_reservation())) {
			orderActivity.date_reservation.setVisibility(View.VISIBLE);
			orderActivity.date_reservationTV.setText(order.getDate_reservation());
		}

		shopPhone = order.getPickup_address().getTelephone();
		consigneePhone = order.getShipping_address().getTelephone();
		orderActivity.phoneTV.setText(consigneePhone);
		// A null product list leaves the goods list and background bar untouched; each product
		// becomes one row, for example price 12 and quantity 2 give "¥12" and "2份".
		List<OrderProduct> list = order.getOrder_products();// 商品信息
		if (list != null) {
			List<Map<String, String>> goods = new ArrayList<Map<String, String>>();
			for (int i = 0; i < list.size(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", list.get(i).getName());
				map.put("price", "¥" + list.get(i).getPrice());
				map.put("count", list.get(i).getQuantity() + "份");
				goods.add(map);
			}
			SimpleAdapter adapter = new SimpleAdapter(orderActivity, goods, R.layout.listitem_order_goods,
					new String[] { "name", "price", "count" },
					new int[] { R.id.textview1, R.id.textview2, R.id.textview3 });
			orderActivity.goodsLV.setAdapter(adapter);
			orderActivity.backgroundBar.setVisibility(View.VISIBLE);
		}
		List<PriceInfos> priceInfos = order.getPrice_infos();// 结算信息
		// Later entries of the same type overwrite earlier ones and other types are ignored; the
		// list itself must be non-null.
		for (int i = 0, count = priceInfos.size(); i < count; i++) {
			PriceInfos info = priceInfos.get(i);
			if ("total".equals(info.getType())) {
				total = info.getPrice();
			} else if ("shop_total".equals(info.getType())) {
				shop_total = info.getPrice();
			}
		}
		// With an empty number the row gets no listener here and its icon switches to call_no.
		if (!TextUtils.isEmpty(shopPhone)) {
			orderActivity.shopPhone.setOnClickListener(clickListener);
		} else {
			orderActivity.ico_shopPhone.setImageResource(R.drawable.call_no);
		}

		if (!TextUtils.isEmpty(consigneePhone)) {
			orderActivity.consigneePhone.setOnClickListener(clickListener);
		} else {
			orderActivity.ico_consigneePhone.setImageResource(R.drawable.call_no);
		}

		// Flag values other than 1 and 3 keep the text from the layout.
		if (1 == order.getAllow_report_exception_new()) {
			orderActivity.reportExceptionTV.setText("上报异常");
		} else if (3 == order.getAllow_report_exception_new()) {
			orderActivity.reportExceptionTV.setText("查看异常");
		}

		// The listener is attached before check so that the check call fires it and writes the
		// total into priceTV.
		orderActivity.priceRG.setOnCheckedChangeListener(checkedChangeListener);
		orderActivity.priceRG.check(R.id.radiobtn1);
		// Called last, after the order fields and networktype are in place, with the order's own
		// status values.
		updateOrderStatus(order.getOrder_status_id(), order.getOrder_status_label(), order.getExman_id(),
				order.getAllow_report_exception_new());
		// The url is handed to the activity for the web button; an empty url disables the button
		// and greys it, while a non-empty one leaves its enabled state unchanged.
		orderActivity.url = order.getUrl();
		if(TextUtils.isEmpty(order.getUrl())){
			orderActivity.button_web.setEnabled(false);
			orderActivity.button_web.setBackgroundDrawable(orderActivity.getResources().getDrawable(R.drawable.bg_c_gray));
		}
	}
}
