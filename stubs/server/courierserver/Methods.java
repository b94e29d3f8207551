// Stand-in for the courier app's backend: the account, pay, notice and system methods, and the dispatch of every method.
package courierserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import courierserver.CourierServer.Call;
import courierserver.CourierServer.Fail;
import courierserver.State.Courier;
import courierserver.State.Record;

/**
 * Each method returns the reply's info (a map or list that Gson writes under the JSON names the
 * app's beans read) or throws Fail with the code and message.
 */
class Methods {

	private static final SecureRandom RANDOM = new SecureRandom();

	static Object call(String method, Call call) {
		switch (method) {
		case "expressman.user.isexists":
			return map("telephone_is_exist", call.state.courierByTelephone(call.required("telephone")) != null);
		case "expressman.user.verifycode":
			return verifyCode(call);
		case "expressman.user.register":
			return register(call);
		case "expressman.user.login":
			return login(call);
		case "expressman.user.logout":
			return logout(call);
		case "expressman.user.update":
			return update(call);
		case "expressman.useraccount.get":
			return courierInfo(call.me());
		case "expressman.user.changetel":
			return changeTelephone(call);
		case "expressman.user.changepwd":
			return changePassword(call);
		case "expressman.user.forgotpwd":
			return forgotPassword(call);
		case "expressman.user.location":
			return location(call);
		case "expressman.user.freeverify":
			return certify(call);
		case "expressman.user.billstatistics":
			return OrderMethods.billStatistics(call);
		case "expressman.user.billlist":
			return OrderMethods.billList(call);
		case "expressman.user.online":
			return online(call);
		case "expressman.sensor.Set":
			return sensor(call);
		case "expressman.leave.setcode":
			return leaveSetCode(call);
		case "expressman.leave.getcode":
			return leaveGetCode(call);
		case "expressman.leave.withdraw":
			return leaveWithdraw(call);
		case "expressman.notice.latest":
			return noticeLatest(call);
		case "expressman.notice.index":
			return noticeIndex(call);
		case "expressman.user.ispaypwd":
			return map("paypwd_is_exist", call.me().paypwd != null);
		case "expressman.user.paypwd":
			return setPayPassword(call);
		case "expressman.user.rechargerecords":
			return records(call, call.state.recharges);
		case "expressman.user.withdrawrecords":
			return records(call, call.state.withdrawals);
		case "expressman.useraccount.recharger":
			return rechargeOrder(call);
		case "expressman.useraccount.rechargerupdate":
			return rechargeUpdate(call);
		case "expressman.useraccount.Changeaccount":
			return freightToGoods(call);
		case "expressman.useraccount.withdraw":
			return withdraw(call);
		case "expressman.system.information":
			return map("order_sources", call.state.order_sources, "order_status", call.state.order_status,
					"deliver_fail", call.state.deliver_fail, "accept_fail", call.state.accept_fail);
		case "expressman.system.querycode":
			return map("querycode", call.state.querycode);
		case "expressman.system.config":
			return map("location_update_frequency", call.state.config.location_update_frequency,
					"order_group_max_oq", call.state.config.order_group_max_oq);
		case "expressman.system.hotexceptionreason":
			return map("reasons", call.state.exception_reasons, "paymethods", call.state.paymethods);
		case "kancart.system.information":
			return map("province", call.state.province, "city", call.state.city, "district", call.state.district);
		case "app.version.update":
			return versionInfo(call);
		case "zalvebex.product.get":
			return OrderMethods.products(call);
		default:
			return OrderMethods.call(method, call);
		}
	}

	static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	static Map<String, Object> courierJson(Courier c) {
		Map<String, Object> json = map("no", c.no, "name", c.name, "telephone", c.telephone, "id_card", c.id_card,
				"province", c.province, "city", c.city, "district", c.district, "sex", c.sex, "avatar", c.avatar,
				"rank", c.rank, "status", c.status, "type", c.type, "contact", c.contact, "contact_phone", c.contact_phone);
		String freight = c.deliver_amount.setScale(0, RoundingMode.FLOOR).toPlainString();
		json.put("account", State.money(c.goods_amount.add(c.deliver_amount)));
		json.put("locked_amount", State.money(c.locked_amount));
		json.put("goods_amount", State.money(c.goods_amount));
		json.put("deliver_amount", State.money(c.deliver_amount));
		json.put("deLiver_amount", State.money(c.deliver_amount));
		json.put("freight_amount", freight);
		json.put("freight_acmount", freight);
		return json;
	}

	static Map<String, Object> courierInfo(Courier c) {
		return map("courier", courierJson(c), "online", c.online, "networktype", c.networktype);
	}

	/** A certification under review ("2") is approved once config.auto_approve_seconds have passed. */
	static void approveIfDue(State state, Courier c) {
		Integer seconds = state.config.auto_approve_seconds;
		if ("2".equals(c.status) && seconds != null && c.verify_time != null
				&& time(c.verify_time) + seconds * 1000L <= System.currentTimeMillis()) {
			c.status = "1";
		}
	}

	static long time(String date) {
		try {
			return new SimpleDateFormat(State.DATE).parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	private static String telephone(Call call) {
		String telephone = call.required("telephone");
		if (!telephone.matches("1\\d{10}")) {
			throw new Fail(4096, "请输入正确的手机号码");
		}
		return telephone;
	}

	private static Courier registered(Call call, String telephone) {
		Courier c = call.state.courierByTelephone(telephone);
		if (c == null) {
			throw new Fail(8198, "该手机号未注册");
		}
		return c;
	}

	/** Makes a 6-digit code for this telephone and purpose, prints it and keeps it for lastCode. */
	private static State.Code makeCode(State state, String telephone, String type) {
		State.Code code = new State.Code();
		code.code = String.format("%06d", RANDOM.nextInt(1000000));
		code.expires = System.currentTimeMillis() + state.config.code_minutes * 60000L;
		state.codes.put(telephone + "/" + type, code);
		state.lastCodes.put(telephone, code.code);
		System.out.println("[courierserver] verify code for " + telephone + " (" + type + "): " + code.code);
		return code;
	}

	/** Checks and uses up the code made for this telephone and purpose. */
	private static State.Code useCode(State state, String telephone, String type, String given) {
		State.Code code = state.codes.get(telephone + "/" + type);
		if (code == null || given == null || !code.code.equals(given) || code.expires < System.currentTimeMillis()) {
			throw new Fail(8196, "验证码错误或已过期");
		}
		state.codes.remove(telephone + "/" + type);
		return code;
	}

	private static String token() {
		return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
	}

	private static Object verifyCode(Call call) {
		String telephone = telephone(call);
		String type = call.required("type");
		boolean exists = call.state.courierByTelephone(telephone) != null;
		if ("register".equals(type) && exists) {
			throw new Fail(8195, "这个手机号已经注册过了");
		}
		if (!"register".equals(type) && !exists) {
			throw new Fail(8198, "该手机号未注册");
		}
		makeCode(call.state, telephone, type);
		return null;
	}

	private static Object register(Call call) {
		String telephone = telephone(call);
		String name = call.required("name");
		String password = call.required("password");
		String verifyCode = call.required("verify_code");
		if (call.state.courierByTelephone(telephone) != null) {
			throw new Fail(8195, "这个手机号已经注册过了");
		}
		useCode(call.state, telephone, "register", verifyCode);
		Courier c = new Courier();
		int id = 1;
		for (Courier other : call.state.couriers) {
			id = Math.max(id, Integer.parseInt(other.id) + 1);
		}
		c.id = String.valueOf(id);
		c.no = String.format("GK%05d", id);
		c.name = name;
		c.telephone = telephone;
		c.password = password;
		c.type = call.p("type") != null ? call.p("type") : "free";
		c.status = "0";
		c.rank = "1";
		c.networktype = call.state.config.networktype;
		c.online = true;
		call.state.couriers.add(c);
		return startSession(call, c);
	}

	private static Object startSession(Call call, Courier c) {
		String token = token();
		call.state.sessions.put(token, c.id);
		call.replyHeaders.put(CourierServer.SESSION_HEADER, token);
		return map("session", token, "courier", courierJson(c));
	}

	private static Object login(Call call) {
		String telephone = call.required("telephone");
		String password = call.required("password");
		Courier c = registered(call, telephone);
		if (!password.equals(c.password)) {
			throw new Fail(8194, "手机号或密码错误");
		}
		if (call.p("app_version") != null && call.number("app_version", 0) < call.state.config.min_app_version) {
			throw new Fail(4100, "当前版本过低，请更新");
		}
		c.online = true;
		return startSession(call, c);
	}

	private static Object logout(Call call) {
		call.me().online = false;
		call.state.sessions.remove(call.token);
		return null;
	}

	private static Object update(Call call) {
		Courier c = call.me();
		if (call.p("name") != null) {
			c.name = call.p("name");
		}
		if (call.p("sex") != null) {
			c.sex = call.p("sex");
		}
		if (call.p("no") != null) {
			c.no = call.p("no");
		}
		if (call.p("id_card") != null) {
			c.id_card = call.p("id_card");
		}
		String image = call.upload("head_image");
		if (image != null) {
			c.avatar = image;
		}
		return courierInfo(c);
	}

	private static Object changeTelephone(Call call) {
		Courier c = call.me();
		if (!call.required("password").equals(c.password)) {
			throw new Fail(8194, "密码错误");
		}
		String telephone = call.required("new_telephone");
		if (!telephone.matches("1\\d{10}")) {
			throw new Fail(4096, "请输入正确的手机号码");
		}
		if (call.state.courierByTelephone(telephone) != null) {
			throw new Fail(8195, "这个手机号已经注册过了");
		}
		c.telephone = telephone;
		return courierInfo(c);
	}

	private static Object changePassword(Call call) {
		Courier c = call.me();
		if (!call.required("old_password").equals(c.password)) {
			throw new Fail(8194, "原密码错误");
		}
		c.password = call.required("new_password");
		return null;
	}

	private static Object forgotPassword(Call call) {
		String telephone = telephone(call);
		Courier c = registered(call, telephone);
		String password = call.required("password");
		useCode(call.state, telephone, "reset", call.p("verify_code"));
		c.password = password;
		return null;
	}

	private static Object location(Call call) {
		Courier c = call.me();
		try {
			c.latitude = String.valueOf(Double.parseDouble(call.required("latitude")));
			c.longitude = String.valueOf(Double.parseDouble(call.required("longitude")));
		} catch (NumberFormatException e) {
			throw new Fail(4096, "位置不正确");
		}
		c.location_time = State.now();
		return null;
	}

	private static Object certify(Call call) {
		Courier c = call.me();
		if ("1".equals(c.status)) {
			throw new Fail(4099, "您已通过认证");
		}
		if ("2".equals(c.status)) {
			throw new Fail(4099, "认证资料审核中，请耐心等待");
		}
		if ("5".equals(c.status)) {
			throw new Fail(8197, "此用户已被封停");
		}
		String[] fields = { "name", "sex", "id_card", "province", "city", "district", "contact", "contact_phone" };
		for (String field : fields) {
			call.required(field);
		}
		String front = call.upload("card_image_front");
		String after = call.upload("card_image_after");
		if (front == null || after == null) {
			throw new Fail(4096, "请上传身份证照片");
		}
		c.name = call.p("name");
		c.sex = call.p("sex");
		c.id_card = call.p("id_card");
		c.province = call.p("province");
		c.city = call.p("city");
		c.district = call.p("district");
		c.contact = call.p("contact");
		c.contact_phone = call.p("contact_phone");
		c.card_image_front = front;
		c.card_image_after = after;
		String avatar = call.upload("avatar");
		if (avatar != null) {
			c.avatar = avatar;
		}
		c.status = "2";
		c.verify_time = State.now();
		return courierInfo(c);
	}

	private static Object online(Call call) {
		Courier c = call.me();
		String online = call.required("online");
		if (!"1".equals(online) && !"-1".equals(online)) {
			throw new Fail(4096, "参数 online 不正确");
		}
		c.online = "1".equals(online);
		return map("online", c.online);
	}

	private static Object sensor(Call call) {
		Courier c = call.me();
		c.temperature = call.required("temperature");
		c.temperature_title = call.p("title");
		return null;
	}

	private static Object leaveSetCode(Call call) {
		String telephone = telephone(call);
		registered(call, telephone);
		State.Code code = makeCode(call.state, telephone, "leave");
		code.codestr = token();
		return map("codestr", code.codestr);
	}

	private static Object leaveGetCode(Call call) {
		String telephone = telephone(call);
		Courier c = registered(call, telephone);
		State.Code pending = call.state.codes.get(telephone + "/leave");
		if (pending == null || !pending.codestr.equals(call.p("codestr"))) {
			throw new Fail(8196, "验证码错误或已过期");
		}
		useCode(call.state, telephone, "leave", call.p("code"));
		BigDecimal amount = c.goods_amount.add(c.deliver_amount);
		if (amount.signum() <= 0) {
			throw new Fail(12291, "账户没有可提现的余额");
		}
		State.LeaveToken leave = new State.LeaveToken();
		leave.telephone = telephone;
		leave.amount = amount;
		leave.timestamps = String.valueOf(System.currentTimeMillis() / 1000);
		leave.expires = System.currentTimeMillis() + 30 * 60000L;
		String token = token();
		call.state.leaveTokens.put(token, leave);
		return map("account", map("amount", State.money(amount), "timestamps", leave.timestamps, "token", token));
	}

	private static Object leaveWithdraw(Call call) {
		State.LeaveToken leave = call.state.leaveTokens.get(call.required("token"));
		String telephone = call.required("telephone");
		if (leave == null || leave.expires < System.currentTimeMillis() || !leave.telephone.equals(telephone)
				|| !leave.timestamps.equals(call.p("timestamps"))) {
			throw new Fail(8196, "验证已失效，请重新验证");
		}
		BigDecimal amount = call.amount("realamount");
		String username = call.required("username");
		String account = call.required("zfbaccount");
		Courier c = registered(call, telephone);
		if (amount.compareTo(leave.amount) != 0 || c.goods_amount.add(c.deliver_amount).compareTo(amount) != 0) {
			throw new Fail(12291, "提现金额与账户余额不符，请重新验证");
		}
		call.state.leaveTokens.remove(call.p("token"));
		c.goods_amount = BigDecimal.ZERO;
		c.deliver_amount = BigDecimal.ZERO;
		call.state.bill(c, null, "离职提现", amount.negate());
		withdrawal(call.state, c, "leave", amount, "1", account, username);
		return null;
	}

	private static void withdrawal(State state, Courier c, String kind, BigDecimal amount, String paymentId, String payNo, String realname) {
		Record record = new Record();
		record.order_no = state.next("W");
		record.courier_id = c.id;
		record.kind = kind;
		record.amount = amount;
		record.date_added = State.now();
		record.payment_id = paymentId;
		record.status = "处理中";
		record.pay_no = payNo;
		record.realname = realname;
		state.withdrawals.add(record);
	}

	private static Object noticeLatest(Call call) {
		int max = 0;
		for (State.Notice notice : call.state.notices) {
			max = Math.max(max, notice.nid);
		}
		return map("max_id", max);
	}

	private static Object noticeIndex(Call call) {
		int page = call.number("page_num", 0);
		List<State.Notice> notices = new ArrayList<State.Notice>(call.state.notices);
		Collections.sort(notices, new Comparator<State.Notice>() {
			@Override
			public int compare(State.Notice a, State.Notice b) {
				return b.nid - a.nid;
			}
		});
		List<Object> list = new ArrayList<Object>();
		for (int i = page * 10; i >= 0 && i < notices.size() && i < page * 10 + 10; i++) {
			State.Notice n = notices.get(i);
			list.add(map("nid", String.valueOf(n.nid), "title", n.title, "content", n.content, "date_added", n.date_added));
		}
		return map("notice", list);
	}

	private static Object setPayPassword(Call call) {
		Courier c = call.me();
		useCode(call.state, c.telephone, "paypwd", call.p("verify_code"));
		if (!call.required("password").equals(c.password)) {
			throw new Fail(8194, "登录密码错误");
		}
		c.paypwd = call.required("paypwd");
		return null;
	}

	private static void checkPayPassword(Call call, Courier c) {
		if (c.paypwd == null) {
			throw new Fail(12290, "请先设置提现密码");
		}
		if (!c.paypwd.equals(call.p("paypwd"))) {
			throw new Fail(12290, "提现密码错误");
		}
	}

	/** The courier's recharges or withdrawals in the date range, newest first, one page. */
	private static Object records(Call call, List<Record> all) {
		Courier c = call.me();
		int page = Math.max(1, call.number("page_no", 1));
		int size = Math.max(1, call.number("page_size", 20));
		List<Record> mine = new ArrayList<Record>();
		for (Record r : all) {
			if (r.courier_id.equals(c.id) && inRange(r.date_added, call.p("from_date"), call.p("to_date"))) {
				mine.add(r);
			}
		}
		Collections.sort(mine, new Comparator<Record>() {
			@Override
			public int compare(Record a, Record b) {
				return b.date_added.compareTo(a.date_added);
			}
		});
		List<Object> list = new ArrayList<Object>();
		for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
			Record r = mine.get(i);
			String payType = call.state.pay_types.get(r.payment_id);
			list.add(map("order_no", r.order_no, "date_added", r.date_added, "payment_id", payType != null ? payType : r.payment_id,
					"amount", State.money(r.amount), "status", r.status));
		}
		return map("total_record", String.valueOf(mine.size()), "list", list);
	}

	/** Whether a "yyyy-MM-dd HH:mm:ss" date lies within the days from..to (both inclusive, either may be null). */
	static boolean inRange(String date, String from, String to) {
		if (date == null) {
			return false;
		}
		String day = date.length() >= 10 ? date.substring(0, 10) : date;
		return (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0);
	}

	private static Object rechargeOrder(Call call) {
		Courier c = call.me();
		BigDecimal amount = call.amount("amount");
		String paymentId = call.required("payment_id");
		if (!call.state.pay_types.containsKey(paymentId)) {
			throw new Fail(4096, "不支持的支付方式");
		}
		Record record = new Record();
		record.order_no = call.state.next("R");
		record.courier_id = c.id;
		record.kind = "goods";
		record.amount = amount;
		record.date_added = State.now();
		record.payment_id = paymentId;
		record.status = "待支付";
		call.state.recharges.add(record);
		return map("order_no", record.order_no, "amount", State.money(amount), "payment_id", paymentId);
	}

	private static Object rechargeUpdate(Call call) {
		Courier c = call.me();
		String orderNo = call.required("order_no");
		Record record = null;
		for (Record r : call.state.recharges) {
			if (r.order_no.equals(orderNo) && r.courier_id.equals(c.id)) {
				record = r;
			}
		}
		if (record == null) {
			throw new Fail(4098, "充值单不存在");
		}
		if (!"待支付".equals(record.status)) {
			if ("成功".equals(record.status)) {
				return null;
			}
			throw new Fail(4099, "该充值单已处理");
		}
		String result = call.required("result_status");
		if ("0".equals(result)) {
			record.status = "成功";
			c.goods_amount = c.goods_amount.add(record.amount);
			call.state.bill(c, null, "货款充值", record.amount);
		} else {
			record.status = "-2".equals(result) ? "取消" : "失败";
		}
		return null;
	}

	/** 运费转货款 */
	private static Object freightToGoods(Call call) {
		Courier c = call.me();
		BigDecimal amount = call.amount("amount");
		checkPayPassword(call, c);
		if (amount.compareTo(c.deliver_amount) > 0) {
			throw new Fail(12291, "运费余额不足");
		}
		c.deliver_amount = c.deliver_amount.subtract(amount);
		c.goods_amount = c.goods_amount.add(amount);
		call.state.bill(c, null, "运费转出", amount.negate());
		call.state.bill(c, null, "转入货款", amount);
		return null;
	}

	/** operationstatus 1: from the goods-payment balance; 2: from the freight balance (whole yuan only). */
	private static Object withdraw(Call call) {
		Courier c = call.me();
		BigDecimal amount = call.amount("amount");
		String payNo = call.required("pay_no");
		String realname = call.required("realname");
		String paymentId = call.p("payment_id") != null ? call.p("payment_id") : "1";
		String operation = call.required("operationstatus");
		if (!"1".equals(operation) && !"2".equals(operation)) {
			throw new Fail(4096, "参数 operationstatus 不正确");
		}
		checkPayPassword(call, c);
		boolean goods = "1".equals(operation);
		BigDecimal available = goods ? c.goods_amount : c.deliver_amount.setScale(0, RoundingMode.FLOOR);
		if (amount.compareTo(available) > 0) {
			throw new Fail(12291, goods ? "货款余额不足" : "可提现运费不足");
		}
		if (goods) {
			c.goods_amount = c.goods_amount.subtract(amount);
		} else {
			c.deliver_amount = c.deliver_amount.subtract(amount);
		}
		call.state.bill(c, null, goods ? "货款提现" : "运费提现", amount.negate());
		withdrawal(call.state, c, goods ? "goods" : "freight", amount, paymentId, payNo, realname);
		return null;
	}

	private static Object versionInfo(Call call) {
		Map<String, String> info = new LinkedHashMap<String, String>(call.state.config.version_info);
		String url = info.get("download_url");
		if (url != null && !url.startsWith("http")) {
			info.put("download_url", call.base + url);
		}
		return map("version_info", info);
	}
}
