/*
 * Wraps the courier order calls of the server API. Each method copies its arguments into a request
 * object and names the remote operation in req.method. It then passes that object to the inherited
 * request call, along with the response class its listener is typed for. Delivery and exception
 * reporting also pass a map of file fields to the request overload that takes one. Several methods
 * share a request type and differ only in the method name. getInstance keeps one shared instance
 * and replaces its context on every call after the first.
 */
package com.uc56.core.API.courier;

import android.content.Context;

import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.req.OrderAcceptReq;
import com.uc56.core.API.courier.req.OrderBillingReq;
import com.uc56.core.API.courier.req.OrderCountReq;
import com.uc56.core.API.courier.req.OrderDeliverReq;
import com.uc56.core.API.courier.req.OrderDetailReq;
import com.uc56.core.API.courier.req.OrderErrorReq;
import com.uc56.core.API.courier.req.OrderListReq;
import com.uc56.core.API.courier.req.OrderSettleReq;
import com.uc56.core.API.courier.req.ScanReq;
import com.uc56.core.API.courier.req.SetStatusReq;
import com.uc56.core.API.courier.req.ShopNameReq;
import com.uc56.core.API.courier.resp.OrderBillingResp;
import com.uc56.core.API.courier.resp.OrderCountResp;
import com.uc56.core.API.courier.resp.OrderGroupListResp;
import com.uc56.core.API.courier.resp.OrderListResp;
import com.uc56.core.API.courier.resp.OrderResp;
import com.uc56.core.API.courier.resp.ShopNameResp;
import com.uc56.core.API.courier.resp.VerificationCodeResp;

import java.util.HashMap;

public class OrderAPI extends BaseAPI {

	/**
	 * Shared by all callers. It is set on the first getInstance call and never cleared.
	 */
	private static OrderAPI instance;
	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private OrderAPI(Context context) {
		super(context);
	}

	public static OrderAPI getInstance(Context context) {
		if(instance == null) {
			instance = new OrderAPI(context);
		}else {
			// Each later call replaces the stored context, so the shared instance ends up holding
			// the context of whichever caller asked last.
			instance.context = context;
		}
		return instance;
	}

	/**
	 * 获取订单详情
	 * @param order_id
	 * @param longitude
	 * @param latitude
	 * @param apiListener
	 */
	public void getOrderDetail(String order_id,double longitude,double latitude,APIListener<OrderResp> apiListener){
		// The coordinates arrive as doubles straight from the caller. No range check is done here.
		OrderDetailReq req = new OrderDetailReq();
		req.order_id = order_id;
		req.latitude = latitude;
		req.longitude = longitude;
		// Only the method name tells the server which operation to run. The request carries just
		// the fields set above.
		req.method = "expressman.order.get";
		request(req, apiListener, OrderResp.class);
	}
	/**
	 * 获取订单列表
	 * @param statuIds
	 * @param order_source
	 * @param page_no
	 * @param page_size
	 * @param longitude
	 * @param latitude
	 * @param orderBy
	 * @param apiListener
	 */
	public void getOrderList(String statuIds,String order_source,int page_no,int page_size,double longitude,double latitude,String orderBy,APIListener<OrderListResp> apiListener){
		OrderListReq req = new OrderListReq();
		req.status_ids = statuIds;
		req.page_no = page_no;
		req.page_size = page_size;
		req.longitude = longitude;
		req.latitude = latitude;
		req.order_source = order_source;
		// No argument is checked here. Null strings are stored on the request as they are.
		req.order_by = orderBy;
		req.method = "expressman.order.list";
		request(req, apiListener, OrderListResp.class);
	}
	//没有订单来源参数
	public void getOrderList(String statuIds,int page_no,int page_size,double longitude,double latitude,APIListener<OrderListResp> apiListener){
		// This overload never sets order_source or order_by, so those fields keep whatever initial
		// values OrderListReq gives them.
		OrderListReq req = new OrderListReq();
		req.page_no = page_no;
		req.page_size = page_size;
		req.longitude = longitude;
		req.latitude = latitude;
		req.status_ids = statuIds;
		req.method = "expressman.order.list";
		request(req, apiListener, OrderListResp.class);
	}

	/**
     * 获取订单分组数据
     * @param statuIds
     * @param order_source
     * @param orderBy
     * @param page_no
     * @param page_size
     * @param longitude
     * @param latitude
     * @param apiListener
     */
    public void getOrderGroupList(String statuIds,String order_source,String orderBy,int page_no,int page_size,double longitude,double latitude,APIListener<OrderGroupListResp> apiListener){
        // Builds the same request type as getOrderList but names a different remote method and
        // parses the reply as grouped orders.
        OrderListReq req = new OrderListReq();
        req.page_no = page_no;
        req.page_size = page_size;
        req.longitude = longitude;
        req.latitude = latitude;
        req.status_ids = statuIds;
        req.order_source = order_source;
        req.order_by = orderBy ;
        req.method = "expressman.ordergroup.list";
        request(req, apiListener, OrderGroupListResp.class);
    }
	
	
	
	/**
	 * 订单分组接单
	 * @param orderId
	 * @param fail_code
	 * @param fail_reason
	 * @param apiListener
	 */
	public void acceptOrderGroup(String orderId,String fail_code,String fail_reason,APIListener<BaseResp> apiListener){
		// Same request type and fields as acceptOrder. Only the remote method name differs.
		OrderAcceptReq req = new OrderAcceptReq();
		req.order_id = orderId;
		req.fail_code = fail_code;
		req.fail_reason = fail_reason;
		req.method = "expressman.ordergroup.accept";
		request(req, apiListener, BaseResp.class);
	}
	
	/**
	 * 订单接单
	 * @param orderId
	 * @param fail_code
	 * @param fail_reason
	 * @param apiListener
	 */
	public void acceptOrder(String orderId,String fail_code,String fail_reason,APIListener<BaseResp> apiListener){
		OrderAcceptReq req = new OrderAcceptReq();
		req.order_id = orderId;
		req.fail_code = fail_code;
		req.fail_reason = fail_reason;
		req.method = "expressman.order.accept";
		request(req, apiListener, BaseResp.class);
	}
	/**
	 * 骑士到店
	 * @param orderId
	 * @param apiListener
	 */
	public void arriveShop(String orderId,APIListener<BaseResp> apiListener){
		// Reuses OrderAcceptReq with only order_id set, leaving fail_code and fail_reason unset.
		OrderAcceptReq req = new OrderAcceptReq();
		req.order_id = orderId;
		req.method = "expressman.order.arrive";
		request(req, apiListener, BaseResp.class);
	}
	/**
	 * 订单妥投
	 * @param order_id
	 * @param fail_code
	 * @param fail_reason
	 * @param order_image
	 * @param verify_code
	 * @param apiListener
	 */
	public void deliverOrder(String order_id,String fail_code,String fail_reason,String order_image,String verify_code,APIListener<BaseResp> apiListener){
		OrderDeliverReq req = new OrderDeliverReq();
		req.order_id = order_id;
		req.fail_code = fail_code;
		req.fail_reason = fail_reason;
		req.verify_code = verify_code;
		req.method = "expressman.order.deliver";
		// order_image is sent as the value under the key order_image in a one-entry file map, not
		// on the request object. A null value is still put in.
		HashMap<String, String> file = new HashMap<String, String>();
		file.put("order_image", order_image);
		// Only this method and reportException use the overload that takes a file map. Every other
		// call here uses the three-argument form.
		request(req,file, apiListener, BaseResp.class);
	}
	/**
	 * 订单结算
	 * @param orderids
	 * @param apiListener
	 */
	public void settleOrders(String orderids,APIListener<BaseResp> apiListener){
		OrderSettleReq req = new OrderSettleReq();
		// orderids is a single string sent unchanged. Any joining of several ids is left to the
		// caller.
		req.order_ids = orderids;
		req.method = "expressman.order.settle";
		request(req, apiListener, BaseResp.class);
	}

	/**
	 * 结算明细
	 * @param order_id
	 * @param apiListener
	 */
	public void getBilling(String order_id,APIListener<OrderBillingResp> apiListener){
		OrderBillingReq req = new OrderBillingReq();
		req.order_id = order_id;
		req.method = "expressman.order.getorderaccount";
		request(req, apiListener, OrderBillingResp.class);
	}

	/**
	 * 订单菜单数
	 * @param apiListener
	 */
	public void getOrderCount(APIListener<OrderCountResp> apiListener){
		// Only the method name is set. The request carries no other field from this code.
		OrderCountReq req = new OrderCountReq();
		req.method = "expressman.order.count";
		request(req, apiListener, OrderCountResp.class);
	}
	
   /**
    * 上传异常订单
    * @param payment_method
    * @param total
    * @param reason
    * @param any_other_reason
    * @param need_buy
    * @param shop_total
    * @param old_shop_total
    * @param order_id
    * @param old_total
    * @param payment_id
    * @param sub_payment_id
    * @param pos_no
    * @param file
    * @param apiListener
    */
	public void reportException(String payment_method,String total,String reason,String any_other_reason,String need_buy,String shop_total,String old_shop_total,
			String order_id,String old_total,String payment_id,String sub_payment_id,String pos_no,HashMap<String, String> file,APIListener<BaseResp> apiListener){
		// All twelve string arguments are copied one to one onto the request. The caller's file
		// map is passed on as given, with any number of entries.
		OrderErrorReq req = new OrderErrorReq();
		req.order_id = order_id;
		req.need_buy = need_buy;
		req.payment_method = payment_method;
		req.shop_total = shop_total;
		req.reason = reason;
		req.any_other_reason = any_other_reason;
		req.old_total = old_total;
		req.old_shop_total = old_shop_total;
		req.payment_id = payment_id;
		req.pos_no = pos_no;
		req.sub_payment_id = sub_payment_id;
		req.total = total;
		req.method = "expressman.order.reportexception";
		request(req,file, apiListener, BaseResp.class);
	}

	/**
	 * 按名称查询门店
	 * @param name
	 * @param apiListener
	 */
	public void queryShopName(String name,APIListener<ShopNameResp> apiListener){
		ShopNameReq req = new ShopNameReq();
		req.name = name;
		req.method = "expressman.query.store";
		request(req, apiListener, ShopNameResp.class);
	}
	/**
	 * 扫描入库
	 * @param partner_order_no
	 * @param store_id
	 * @param apiListener
	 */
	public void scanReceiving(String partner_order_no,String store_id,APIListener<BaseResp> apiListener){
		// store_id is set here but not in scanShipment, which uses the same ScanReq type.
		ScanReq req = new ScanReq();
		req.partner_order_no = partner_order_no;
		req.store_id = store_id;
		req.method = "expressman.order.scan";
		request(req, apiListener, BaseResp.class);
	}

	/**
	 * 获取验证码
	 * @param order_id
	 * @param order_reason
	 * @param apiListener
	 */
	public void queryCode(String order_id,String order_reason ,APIListener<VerificationCodeResp> apiListener){
		// Reuses OrderErrorReq but sets only order_id and order_reason, a field reportException
		// never sets.
		OrderErrorReq req = new OrderErrorReq();
		req.order_id = order_id;
		req.order_reason = order_reason;
		req.method = "expressman.order.querycode";
		request(req, apiListener, VerificationCodeResp.class);
	}

	/**
	 * 出库扫描
	 * @param partner_order_no
	 * @param apiListener
	 */
	public void scanShipment(String partner_order_no,APIListener<BaseResp> apiListener){
		// Same request type as scanReceiving without store_id, sent under a different method name.
		ScanReq req = new ScanReq();
		req.partner_order_no = partner_order_no;
		req.method = "expressman.order.exportorder";
		request(req, apiListener, BaseResp.class);
	}

	/**
	 * 设置状态
	 * @param order_id
	 * @param status
	 * @param apiListener
	 */
	public void setStatus(String order_id,String status,APIListener<BaseResp> apiListener){
		// setStatus and pickUped build identical requests and differ only in the remote method
		// name.
		SetStatusReq req = new SetStatusReq();
		req.order_id = order_id;
		req.status = status;
		req.method = "expressman.order.setstatus";
		request(req, apiListener, BaseResp.class);
	}

	/**
	 * 取件后设置状态
	 * @param order_id
	 * @param status
	 * @param apiListener
	 */
	public void pickUped(String order_id,String status,APIListener<BaseResp> apiListener){
		SetStatusReq req = new SetStatusReq();
		req.order_id = order_id;
		req.status = status;
		req.method = "expressman.order.pickuped";
		request(req, apiListener, BaseResp.class);
	}
}
