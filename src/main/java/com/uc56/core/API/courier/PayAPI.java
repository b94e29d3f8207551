/*
 * Sends the courier account requests: checking and setting the withdrawal password, recharge and
 * withdrawal records, recharging, account transfer and withdrawal. Each method fills a request
 * object, sets the remote method name and hands both to the inherited request call with the
 * response class its listener expects. getInstance keeps one shared instance and replaces its
 * context on every call after the first. The constructor is public, so an instance built directly
 * is separate from that shared one.
 */
package com.uc56.core.API.courier;

import android.content.Context;

import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.req.LuggageAccountReq;
import com.uc56.core.API.courier.req.RechargeIdReq;
import com.uc56.core.API.courier.req.RechargeRecordReq;
import com.uc56.core.API.courier.req.RechargeReq;
import com.uc56.core.API.courier.req.WithdrawReq;
import com.uc56.core.API.courier.req.WithdrawalPsdReq;
import com.uc56.core.API.courier.req.WithdrawalRecordReq;
import com.uc56.core.API.courier.resp.IsWithdrawalPsdResp;
import com.uc56.core.API.courier.resp.RechargeIdResp;
import com.uc56.core.API.courier.resp.RechargeRecordResp;

public class PayAPI extends BaseAPI {

	private static PayAPI instance;
	public PayAPI(Context context) {
		super(context);
	}

	public static PayAPI getInstance(Context context) {
		if(instance == null) {
			instance = new PayAPI(context);
		}else {
			// Rebinding here means the shared instance holds the context of the most recent
			// caller.
			instance.context = context;
		}
		return instance;
	}

	/**
	 * 是否设置提现密码
	 * @param telephone
	 * @param apiListener
	 */
	public void isWithdrawalPsd(String telephone,APIListener<IsWithdrawalPsdResp> apiListener){
		// Only the telephone is sent here. addWithdrawalPsd reuses the same request type and adds
		// the code and both passwords.
		WithdrawalPsdReq req = new WithdrawalPsdReq();
		req.telephone = telephone;
		req.method = "expressman.user.ispaypwd";
		request(req, apiListener, IsWithdrawalPsdResp.class);
	}

	/**
	 * 设置提现密码
	 * @param telephone
	 * @param verify_code
	 * @param password
	 * @param paypwd
	 * @param apiListener
	 */
	public void addWithdrawalPsd(String telephone,String verify_code,String password,String paypwd,APIListener<BaseResp> apiListener){
		WithdrawalPsdReq req = new WithdrawalPsdReq();
		req.telephone = telephone;
		req.verify_code = verify_code;
		req.password = password;
		req.paypwd = paypwd;
		req.method = "expressman.user.paypwd";
		request(req, apiListener, BaseResp.class);
	}

	/**
	 * 充值记录
	 * @param page_no
	 * @param page_size
	 * @param from_date
	 * @param to_date
	 * @param apiListener
	 */
	public void RechargeRecord(int page_no,int page_size,String from_date,String to_date,APIListener<RechargeRecordResp> apiListener){
		// Dates and paging values are copied unchanged. No check is made here that from_date comes
		// before to_date.
		RechargeRecordReq req = new RechargeRecordReq();
		req.from_date = from_date;
		req.to_date = to_date;
		req.page_no = page_no;
		req.page_size = page_size;
		req.method = "expressman.user.rechargerecords";
		request(req, apiListener, RechargeRecordResp.class);
	}

	/**
	 * 提现记录
	 * @param page_no
	 * @param page_size
	 * @param from_date
	 * @param to_date
	 * @param apiListener
	 */
	public void WithdrawalRecord(int page_no,int page_size,String from_date,String to_date,APIListener<RechargeRecordResp> apiListener){
		// Withdrawal records are parsed with the same response class as recharge records.
		WithdrawalRecordReq req = new WithdrawalRecordReq();
		req.from_date = from_date;
		req.to_date = to_date;
		req.page_no = page_no;
		req.page_size = page_size;
		req.method = "expressman.user.withdrawrecords";
		request(req, apiListener, RechargeRecordResp.class);
	}

	/**
	 * 获取充值id
	 * @param amount
	 * @param payment_id
	 * @param apiListener
	 */
	public void RechargeId(String amount,String payment_id,APIListener<RechargeIdResp> apiListener){
		RechargeIdReq req = new RechargeIdReq();
		// Amounts are sent as strings, exactly as the caller formats them, here and in every other
		// method of this class that takes one.
		req.amount = amount;
		req.payment_id = payment_id;
		req.method = "expressman.useraccount.recharger";
		request(req, apiListener, RechargeIdResp.class);
	}

	/**
	 * 充值
	 * @param amount
	 * @param order_no
	 * @param result_status
	 * @param apiListener
	 */
	public void Recharge(String amount,String order_no,String result_status,APIListener<BaseResp> apiListener){
		// order_no and result_status are forwarded as given. This code does not compare them with
		// an earlier RechargeId reply.
		RechargeReq req = new RechargeReq();
		req.amount = amount;
		req.order_no = order_no;
		req.result_status = result_status;
		req.method = "expressman.useraccount.rechargerupdate";
		request(req, apiListener, BaseResp.class);
	}

	/**
	 * 账户转账
	 * @param amount
	 * @param paypwd
	 * @param apiListener
	 */
	public void Luggage(String amount,String paypwd,APIListener<BaseResp> apiListener){
		// Only amount and paypwd are sent. No target account is set on this request.
		LuggageAccountReq req = new LuggageAccountReq();
		req.amount = amount;
		req.paypwd = paypwd;
		req.method = "expressman.useraccount.Changeaccount";
		request(req, apiListener, BaseResp.class);
	}

	/**
	 * 提现
	 * @param amount
	 * @param pay_no
	 * @param realname
	 * @param payment_id
	 * @param paypwd
	 * @param operationstatus
	 * @param apiListener
	 */
	public void Withdraw(String amount,String pay_no,String realname,String payment_id,String paypwd,String operationstatus,APIListener<BaseResp> apiListener){
		// pay_no, realname and operationstatus are forwarded unchanged with the amount and
		// password. None of them is checked here.
		WithdrawReq req = new WithdrawReq();
		req.amount = amount;
		req.pay_no = pay_no;
		req.payment_id = payment_id;
		req.paypwd = paypwd;
		req.realname = realname;
		req.operationstatus = operationstatus;
		req.method = "expressman.useraccount.withdraw";
		request(req, apiListener, BaseResp.class);
	}
}
