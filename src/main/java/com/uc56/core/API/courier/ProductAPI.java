/*
 * Requests order detail and a paged, filtered product list from the server. It uses the same
 * singleton pattern as the other API classes in this package: one shared instance whose context is
 * replaced on every getInstance call after the first.
 */
package com.uc56.core.API.courier;

import android.content.Context;

import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.courier.req.OrderDetailReq;
import com.uc56.core.API.courier.req.ProductReq;
import com.uc56.core.API.courier.resp.OrderResp;
import com.uc56.core.API.courier.resp.ProductResp;

public class ProductAPI extends BaseAPI {

	private static ProductAPI instance;
	private ProductAPI(Context context) {
		super(context);
	}

	public static ProductAPI getInstance(Context context) {
		if(instance == null) {
			instance = new ProductAPI(context);
		}else {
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
		// Builds the same request type and method name as OrderAPI.getOrderDetail, so the two
		// calls send identical requests for the same arguments.
		OrderDetailReq req = new OrderDetailReq();
		req.order_id = order_id;
		req.latitude = latitude;
		req.longitude = longitude;
		req.method = "expressman.order.get";
		request(req, apiListener, OrderResp.class);
	}

	/**
	 * 获取产品列表
	 * @param pageno
	 * @param pagesize
	 * @param query
	 * @param apiListener
	 */
	public void getProduct(String pageno,String pagesize,String query,APIListener<ProductResp> apiListener){
		// Paging values arrive as strings here, unlike the int paging in OrderAPI, and are passed
		// to the request unchanged.
		ProductReq req = new ProductReq();
		req.pageno = pageno;
		req.pagesize = pagesize;
		req.query = query;
		req.method = "zalvebex.product.get";
		request(req, apiListener, ProductResp.class);
	}

}
