/*
 * Fetches server-side system data: general information, a code query, update info, city info,
 * configuration and frequent exception reasons. Each method sets only the remote method name on a
 * request object and passes it on with the response class the listener expects. getInstance shares
 * one instance and rebinds its context on every call after the first. The public constructor also
 * allows separate instances.
 */
package com.uc56.core.API.courier;

import android.content.Context;

import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.courier.req.CityInfoReq;
import com.uc56.core.API.courier.req.SuccessCodeQueryReq;
import com.uc56.core.API.courier.req.SystemInformationReq;
import com.uc56.core.API.courier.req.SystemUpdateReq;
import com.uc56.core.API.courier.resp.CityInfoResp;
import com.uc56.core.API.courier.resp.ConfigResp;
import com.uc56.core.API.courier.resp.ExceptionReasonResp;
import com.uc56.core.API.courier.resp.GetSuccessCodeResp;
import com.uc56.core.API.courier.resp.SystemInformationResp;
import com.uc56.core.API.courier.resp.SystemUpdateResp;

public class SystemAPI extends BaseAPI {

	private static SystemAPI instance;

	public SystemAPI(Context context) {
		super(context);
	}

	public static SystemAPI getInstance(Context context) {
		if(instance == null) {
			instance = new SystemAPI(context);
		}else {
			// After the first call this only swaps the context, so the shared instance holds
			// whichever context asked last.
			instance.context = context;
		}
		return instance;
	}

	/**
	 * 获取系统信息
	 * @param apiListener
	 */
	public void SystemInformation(APIListener<SystemInformationResp> apiListener){
		SystemInformationReq req = new SystemInformationReq();
		req.method = "expressman.system.information";
		request(req, apiListener, SystemInformationResp.class);
	}

	/**
	 * 获取签收码
	 * @param apiListener
	 */
	public void getSuccessCode(APIListener<GetSuccessCodeResp> apiListener){
		SuccessCodeQueryReq req = new SuccessCodeQueryReq();
		req.method = "expressman.system.querycode";
		request(req, apiListener, GetSuccessCodeResp.class);
	}

	/**
	 * 系统升级信息
	 * @param apiListener
	 */
	public void SystemUpdate(APIListener<SystemUpdateResp> apiListener){
		SystemUpdateReq req = new SystemUpdateReq();
		// This method name and the one in getCityInfo lack the expressman prefix used by the rest
		// of this class. Both are sent as written.
		req.method = "app.version.update";
		request(req, apiListener, SystemUpdateResp.class);
	}

	/**
	 * 获取城市信息
	 * @param apiListener
	 */
	public void getCityInfo(APIListener<CityInfoResp> apiListener){
		CityInfoReq req = new CityInfoReq();
		req.method = "kancart.system.information";
		request(req, apiListener, CityInfoResp.class);
	}

	/**
	 * 获取配置信息
	 * @param apiListener
	 */
	public void getConfig(APIListener<ConfigResp> apiListener){
		// getConfig and getExceptionReason reuse CityInfoReq only to carry the method name. No
		// field besides method is set.
		CityInfoReq req = new CityInfoReq();
		req.method = "expressman.system.config";
		request(req, apiListener, ConfigResp.class);
	}

	/**
	 * 获取高频异常原因
	 * @param apiListener
	 */
	public void getExceptionReason(APIListener<ExceptionReasonResp> apiListener){
		CityInfoReq req = new CityInfoReq();
		req.method = "expressman.system.hotexceptionreason";
		request(req, apiListener, ExceptionReasonResp.class);
	}
}
