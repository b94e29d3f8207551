/*
 * Wraps the courier account, billing, location, notice, code and withdrawal calls behind one
 * shared client. Each public method builds a request object from its arguments and sets a fixed
 * method string such as expressman.user.login. It then hands the request to the inherited request
 * helper with the response class to parse into, so results reach the caller only through the
 * APIListener. One cached instance serves all callers, and each getInstance call swaps in the
 * latest context. The methods keep no state of their own between calls.
 */
package com.uc56.core.API.courier;

import android.content.Context;

import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.req.BillQueryReq;
import com.uc56.core.API.courier.req.GetCodeReq;
import com.uc56.core.API.courier.req.GetTemperture;
import com.uc56.core.API.courier.req.LocationUpdateReq;
import com.uc56.core.API.courier.req.LogoutReq;
import com.uc56.core.API.courier.req.SetCodeReq;
import com.uc56.core.API.courier.req.UserAuthenticaReq;
import com.uc56.core.API.courier.req.UserChangepwdReq;
import com.uc56.core.API.courier.req.UserChangetelReq;
import com.uc56.core.API.courier.req.UserForgetpwdReq;
import com.uc56.core.API.courier.req.UserGetReq;
import com.uc56.core.API.courier.req.UserLoginReq;
import com.uc56.core.API.courier.req.UserLogoutReq;
import com.uc56.core.API.courier.req.UserRegisterReq;
import com.uc56.core.API.courier.req.UserUpdateReq;
import com.uc56.core.API.courier.req.WithdrawListReq;
import com.uc56.core.API.courier.req.getNoticeListReq;
import com.uc56.core.API.courier.req.getNoticeMaxReq;
import com.uc56.core.API.courier.resp.BillDetailsQueryResp;
import com.uc56.core.API.courier.resp.BillQueryResp;
import com.uc56.core.API.courier.resp.GetCodeResp;
import com.uc56.core.API.courier.resp.LogoutResp;
import com.uc56.core.API.courier.resp.SetCodeResp;
import com.uc56.core.API.courier.resp.UserAuthenticaResp;
import com.uc56.core.API.courier.resp.UserChangepwdResp;
import com.uc56.core.API.courier.resp.UserChangetelResp;
import com.uc56.core.API.courier.resp.UserForgetpwdResp;
import com.uc56.core.API.courier.resp.UserGetResp;
import com.uc56.core.API.courier.resp.UserIsexistsResp;
import com.uc56.core.API.courier.resp.UserLogoutResp;
import com.uc56.core.API.courier.resp.UserRegisterResp;
import com.uc56.core.API.courier.resp.UserUpdateResp;
import com.uc56.core.API.courier.resp.getNoticeListResp;
import com.uc56.core.API.courier.resp.getNoticeMaxResp;
import com.uc56.core.API.customer.req.UserExistsReq;
import com.uc56.core.API.customer.req.VerifyCodeReq;

import java.util.Map;

public class UserAPI extends BaseAPI {

	/**
	 * Shared instance, created on the first getInstance call and kept in this static field
	 * afterwards.
	 */
	private static UserAPI instance;

	public UserAPI(Context context) {
		super(context);
	}

	/**
	 * Returns the cached client and creates it only on first use; later calls keep the same object
	 * and only replace its context, so the instance holds whichever context was passed most
	 * recently.
	 */
	public static UserAPI getInstance(Context context) {
		if (UserAPI.instance == null) {
			UserAPI.instance = new UserAPI(context);
		} else {
			UserAPI.instance.context = context;
		}
		return UserAPI.instance;
	}

	/**
	 * 判断用户是否存在
	 * 
	 * @param telephone
	 * @param apiListener
	 */
	public void UserIsexist(String telephone,
			APIListener<UserIsexistsResp> apiListener) {
		// Reuses the request type from the customer package; only the method string places this
		// call in the expressman namespace.
		UserExistsReq req = new UserExistsReq();
		req.telephone = telephone;
		req.method = "expressman.user.isexists";
		request(req, apiListener, UserIsexistsResp.class);
	}

	/**
	 * 登录
	 * 
	 * @param telephone
	 * @param password
	 * @param apiListener
	 */
	public void login(String telephone, String password,
			APIListener<BaseResp> apiListener) {
		// The reply is parsed only as BaseResp, so the listener gets no login-specific response
		// type.
		UserLoginReq req = new UserLoginReq();
		req.telephone = telephone;
		req.password = password;
		req.method = "expressman.user.login";
		request(req, apiListener, BaseResp.class);
	}

	/**
	 * 登出
	 * 
	 * @param apiListener
	 */
	public void logout(APIListener<UserLogoutResp> apiListener) {
		// The request carries nothing but the method name; the two-string logout overload further
		// down sends a different method, and Java picks between them by the argument list.
		UserLogoutReq req = new UserLogoutReq();
		req.method = "expressman.user.logout";
		request(req, apiListener, UserLogoutResp.class);
	}

	/**
	 * 注册用户
	 * 
	 * @param telephone
	 * @param name
	 * @param password
	 * @param verify_code
	 * @param type
	 * @param apiListener
	 */
	public void register(String telephone, String name, String password,
			String verify_code, String type,
			APIListener<UserRegisterResp> apiListener) {
		// Arguments are copied one to one with no check here, so empty or null values reach the
		// request unchanged.
		UserRegisterReq req = new UserRegisterReq();
		req.telephone = telephone;
		req.name = name;
		req.password = password;
		req.type = type;
		req.verify_code = verify_code;
		req.method = "expressman.user.register";
		request(req, apiListener, UserRegisterResp.class);
	}

	/**
	 * 获取验证码
	 * 
	 * @param telephone
	 * @param type
	 * @param apiListener
	 */
	public void verification(String telephone, String type,APIListener<BaseResp> apiListener) {
		// The type string is passed through untouched, with no check on its value in this method.
		VerifyCodeReq req = new VerifyCodeReq();
		req.telephone = telephone;
		req.type = type;
		req.method = "expressman.user.verifycode";
		request(req, apiListener, BaseResp.class);
	}

	/**
	 * 更新用户信息
	 * @param name
	 * @param sex
	 * @param no
	 * @param id_card
	 * @param head_image
	 * @param apiListener
	 */
	public void userUpdate(String name, String sex, String no, String id_card,
			String head_image,APIListener<UserUpdateResp> apiListener) {
		UserUpdateReq req = new UserUpdateReq();
		req.name = name;
		req.sex = sex;
		req.no = no;
		req.id_card = id_card;
		req.head_image = head_image;
		req.method = "expressman.user.update";
		request(req, apiListener, UserUpdateResp.class);
	}
	/**
	 * 获取用户信息
	 * @param apiListener
	 */
	public void getUser(APIListener<UserGetResp> apiListener) {
		UserGetReq req = new UserGetReq();
		req.method = "expressman.useraccount.get";
		// Unlike the other calls, this one uses the request overload that takes an extra false
		// argument; what that flag switches is decided in BaseAPI.
		request(req, apiListener, UserGetResp.class, false);
	}

	/**
	 * 更换手机号码
	 * 
	 * @param password
	 * @param new_telephone
	 * @param apiListener
	 */
	public void changetel(String password, String new_telephone,
			APIListener<UserChangetelResp> apiListener) {
		UserChangetelReq req = new UserChangetelReq();
		req.password = password;
		req.new_telephone = new_telephone;
		req.method = "expressman.user.changetel";
		request(req, apiListener, UserChangetelResp.class);
	}

	/**
	 * 修改密码
	 * 
	 * @param old_password
	 * @param new_password
	 * @param apiListener
	 */
	public void changepwd(String old_password, String new_password,
			APIListener<UserChangepwdResp> apiListener) {
		UserChangepwdReq req = new UserChangepwdReq();
		req.old_password = old_password;
		req.new_password = new_password;
		req.method = "expressman.user.changepwd";
		request(req, apiListener, UserChangepwdResp.class);
	}

	/**
	 * 忘记密码
	 * 
	 * @param password
	 * @param telephone
	 * @param verify_code
	 * @param apiListener
	 */
	public void forgotpwd(String password, String telephone,
			String verify_code, APIListener<UserForgetpwdResp> apiListener) {
		// Parameters come as password, telephone, verify_code, which is a different order from
		// register; all are strings, so a swapped call still compiles and sends wrong values.
		UserForgetpwdReq req = new UserForgetpwdReq();
		req.password = password;
		req.telephone = telephone;
		req.verify_code = verify_code;
		req.method = "expressman.user.forgotpwd";
		request(req, apiListener, UserForgetpwdResp.class);
	}

	/**
	 * 更新位置
	 * 
	 * @param latitude
	 * @param longitude
	 * @param apiListener
	 */
	public void updateLocation(Object latitude, Object longitude,
			APIListener<BaseResp> apiListener) {
		// Latitude and longitude are typed Object and stored as given, with no rounding or number
		// conversion in this method.
		LocationUpdateReq req = new LocationUpdateReq();
		req.latitude = latitude;
		req.longitude = longitude;
		req.method = "expressman.user.location";
		request(req, apiListener, BaseResp.class);
	}

	/**
	 * 实名认证
	 * 
	 * @param files
	 * @param province
	 * @param city
	 * @param district
	 * @param contact
	 * @param contact_phone
	 * @param id_card
	 * @param name
	 * @param sex
	 * @param apiListener
	 */
	public void authentica(Map<String, String> files, String province,
			String city, String district, String contact,
			String contact_phone, String id_card, String name, String sex,
			APIListener<UserAuthenticaResp> apiListener) {
		UserAuthenticaReq req = new UserAuthenticaReq();
		req.province = province;
		req.city = city;
		req.district = district;
		req.contact = contact;
		req.contact_phone = contact_phone;
		req.id_card = id_card;
		req.name = name;
		req.sex = sex;
		req.method = "expressman.user.freeverify";
		// The identity fields travel in the request object, while the files map goes separately
		// through the request overload that accepts files.
		request(req, files, apiListener, UserAuthenticaResp.class);
	}

	/**
	 * 获取账单统计
	 * 
	 * @param startTime
	 * @param endTime
	 * @param apiListener
	 */
	public void getBillQuery(String startTime, String endTime,
			APIListener<BillQueryResp> apiListener) {
		// getBillQuery and getBillQueryList share BillQueryReq, and only the method string and
		// response class differ; startTime and endTime become from_date and to_date with no format
		// check here.
		BillQueryReq req = new BillQueryReq();
		req.from_date = startTime;
		req.to_date = endTime;
		req.method = "expressman.user.billstatistics";
		request(req, apiListener, BillQueryResp.class);
	}

	/**
	 * 查询账单列表
	 * 
	 * @param startTime
	 * @param endTime
	 * @param apiListener
	 */
	public void getBillQueryList(String startTime, String endTime,
			APIListener<BillDetailsQueryResp> apiListener) {
		BillQueryReq req = new BillQueryReq();
		req.from_date = startTime;
		req.to_date = endTime;
		req.method = "expressman.user.billlist";
		request(req, apiListener, BillDetailsQueryResp.class);
	}
	
	/**
	 * 更新在线状态
	 * @param online
	 * @param telephone
	 * @param apiListener
	 */
	public void logout(String online , String telephone,APIListener<LogoutResp> apiListener) {
		// Overloads the no-argument logout, but this version sends expressman.user.online with the
		// online value and telephone; any call with two strings and a listener reaches this one.
		LogoutReq req = new LogoutReq();
		req.online = online;
		req.telephone = telephone;
		req.method = "expressman.user.online";
		request(req, apiListener, LogoutResp.class);
	}
	
	
	public void updateTem(String temperature,String title,APIListener<BaseResp> apiListener) {
		// Sends temperature and title as strings under the method string expressman.sensor.Set,
		// spelled exactly as written, and parses the reply as plain BaseResp.
		GetTemperture req = new GetTemperture();
		req.temperature = temperature;
		req.title = title;
		req.method = "expressman.sensor.Set";
		request(req, apiListener, BaseResp.class);
	}
	
	public void setCode(String telephone,APIListener<SetCodeResp> apiListener) {
		SetCodeReq req = new SetCodeReq();
		req.telephone = telephone;
		req.method = "expressman.leave.setcode";
		request(req, apiListener, SetCodeResp.class);
	}
	
	public void getCode(String code,String codestr,String telephone,APIListener<GetCodeResp> apiListener) {
		// Sends code and codestr back with the telephone; setCode and getCode are independent
		// requests, and this class stores nothing between them.
		GetCodeReq req = new GetCodeReq();
		req.code = code;
		req.codestr = codestr;
		req.telephone = telephone;
		req.method = "expressman.leave.getcode";
		request(req, apiListener, GetCodeResp.class);
	}
	
	
	public void withdraw(String realamount,String username,String zfbaccount,String telephone
			,String tokenstr,String timestamps,String token,APIListener<BaseResp> apiListener) {
		// Parameters arrive as realamount, username, zfbaccount, telephone, tokenstr, timestamps,
		// token, which is not the order of the assignments below; all seven are strings, so
		// callers must follow the signature order because a swap will not fail to compile.
		WithdrawListReq req = new WithdrawListReq();
		req.realamount = realamount;
		req.telephone = telephone;
		req.username = username;
		req.zfbaccount = zfbaccount;
		req.tokenstr = tokenstr;
		req.timestamps = timestamps;
		req.token = token;
		req.method = "expressman.leave.withdraw";
		request(req, apiListener, BaseResp.class);
	}

	
	//获取最新公告
	public void getNoticeMax(APIListener<getNoticeMaxResp> apiListener){
		getNoticeMaxReq req = new getNoticeMaxReq();
		req.method = "expressman.notice.latest";
		request(req, apiListener, getNoticeMaxResp.class);
	}

	//获取公告列表
	public void getNoticeList(String page_num,APIListener<getNoticeListResp> apiListener){
		// page_num is sent as a string, and each page needs its own call because no paging state
		// is kept here.
		getNoticeListReq req = new getNoticeListReq();
		req.page_num = page_num;
		req.method = "expressman.notice.index";
		request(req, apiListener, getNoticeListResp.class);
	}
	
}
