/*
 * Receives WeChat SDK callbacks for this app's payment flow. onCreate and onNewIntent pass each
 * incoming Intent to the IWXAPI, which calls back onReq or onResp on this activity. onResp shows a
 * toast chosen by the error code and closes the activity. For payment responses it also reports
 * price, order number and error code to the server through PayAPI. Price and order number come
 * from the shared WXPayUtil instance, and the listener clears both once the server call completes
 * or fails.
 */
package com.zalvebex.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalviren.androidutils.window.ToastHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.uc56.android.pay.WXPayUtil;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.PayAPI;
import com.uc56.core.API.exception.ApiException;

/**
 * 微信支付的回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private Activity context;
    private IWXAPI api;
    private static final String TAG = "WX";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the latest Intent when this activity is reused
        // rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(TAG, "onPay, openId = " + req.openId);
    }

    @Override
    public void onResp(com.tencent.mm.sdk.modelbase.BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Toast errors are caught and only printed, so finish() and the server report still run.
        try {
            // Example: errCode 0 shows the success toast, -2 the cancel toast, and any other
            // value, such as -1, the failure toast.
            if (resp.errCode == 0) {
                ToastHelper.alert(context, "支付成功");
            } else if (resp.errCode == -2) {
                ToastHelper.alert(context, "您已经取消了支付");
            } else {
                ToastHelper.alert(context, "支付失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        // 支付回调（类型 5）：将支付结果提交给服务器
        if(resp.getType() == 5){
            // The error code is sent as a string, e.g. "-2", so the server also learns of
            // cancellations and failures, not only successes.
            PayAPI.getInstance(context).Recharge(WXPayUtil.getInstance(context).price, WXPayUtil.getInstance(context).order_no, String.valueOf(resp.errCode), apiListener);
        }
    }
    /**
     * Clearing both fields after success and after failure stops a later response from
     * resubmitting this order's price and number.
     */
    private APIListener<BaseResp> apiListener = new APIListener<BaseResp>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onFail(ApiException e) {
            WXPayUtil.getInstance(context).price = null;
            WXPayUtil.getInstance(context).order_no = null;
        }

        @Override
        public void onComplate(BaseResp t) {
            WXPayUtil.getInstance(context).price = null;
            WXPayUtil.getInstance(context).order_no = null;
        }
    };
}
