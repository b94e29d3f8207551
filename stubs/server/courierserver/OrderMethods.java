// Stand-in for the courier app's backend: the order methods (pool, accepting, status moves, money on orders, bills).
package courierserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import courierserver.CourierServer.Call;
import courierserver.CourierServer.Fail;
import courierserver.State.Courier;
import courierserver.State.Order;

/**
 * Statuses: 1 待接单, 4 已接单, 19 已到达商家, 10 已揽件, 83 送往转运中心, 84-88 在转运中心, 89 配送中,
 * 5 已送达, 6 已结算, 3 取货失败, 9 配送失败. A courier acts only on orders whose exman_id is his.
 * Taking an order locks its collection (代收货款) from the goods-payment balance until it is
 * delivered (the cash collected settles it) or fails (it is given back).
 */
class OrderMethods {

	/** The order tabs: status ids and name. */
	private static final String[][] TABS = { { "4,19", "取货中" }, { "10,83,89,84,85,86,87,88", "配送中" }, { "5,6", "已完成" },
			{ "3,9", "失败订单" } };

	static Object call(String method, Call call) {
		switch (method) {
		case "expressman.order.count":
			return count(call);
		case "expressman.order.list":
			return list(call);
		case "expressman.ordergroup.list":
			return groupList(call);
		case "expressman.ordergroup.accept":
			return accept(call);
		case "expressman.order.get":
			return get(call);
		case "expressman.order.accept":
			return pickupResult(call);
		case "expressman.order.arrive":
			return arrive(call);
		case "expressman.order.pickuped":
			return pickedUp(call);
		case "expressman.order.setstatus":
			return setStatus(call);
		case "expressman.order.deliver":
			return deliver(call);
		case "expressman.order.settle":
			return settle(call);
		case "expressman.order.getorderaccount":
			return orderBills(call);
		case "expressman.order.reportexception":
			return reportException(call);
		case "expressman.query.store":
			return stores(call);
		case "expressman.order.scan":
			return scan(call);
		case "expressman.order.querycode":
			return signCode(call);
		case "expressman.order.exportorder":
			return export(call);
		default:
			throw new Fail(4096, "未知的接口 " + method);
		}
	}

	private static boolean empty(String text) {
		return text == null || text.isEmpty();
	}

	private static boolean station(int status) {
		return status >= 84 && status <= 88;
	}

	private static boolean in(int status, int... statuses) {
		for (int s : statuses) {
			if (s == status) {
				return true;
			}
		}
		return false;
	}

	private static Set<Integer> ids(String csv) {
		Set<Integer> ids = new LinkedHashSet<Integer>();
		if (csv != null) {
			for (String id : csv.split(",")) {
				try {
					ids.add(Integer.parseInt(id.trim()));
				} catch (NumberFormatException e) {
					throw new Fail(4096, "参数 status_ids 不正确");
				}
			}
		}
		return ids;
	}

	/** Orders the courier holds, and station orders he brought there that nobody has taken on. */
	private static boolean mine(Order o, Courier c) {
		return c.id.equals(o.exman_id) || (empty(o.exman_id) && station(o.status) && o.legs.contains(c.id));
	}

	/** Orders waiting to be taken: new ones (unless reserved for another courier) and station orders. */
	private static boolean waiting(Order o, Courier c) {
		return empty(o.exman_id) && ((o.status == 1 && (empty(o.reserved_for) || o.reserved_for.equals(c.id))) || station(o.status));
	}

	private static void certified(Courier c) {
		if ("1".equals(c.status)) {
			return;
		}
		if ("0".equals(c.status)) {
			throw new Fail(8197, "您还未进行快递员认证");
		}
		if ("2".equals(c.status)) {
			throw new Fail(8197, "认证资料审核中");
		}
		if ("5".equals(c.status)) {
			throw new Fail(8197, "此用户已被封停");
		}
		throw new Fail(8197, "此用户审核未通过或已注销");
	}

	private static Order order(Call call) {
		Order o = call.state.order(call.required("order_id"));
		if (o == null) {
			throw new Fail(4098, "订单不存在");
		}
		return o;
	}

	/** The order, which the courier must hold. */
	private static Order held(Call call, Courier c) {
		Order o = order(call);
		if (!c.id.equals(o.exman_id)) {
			throw new Fail(4099, "这不是您的订单");
		}
		return o;
	}

	private static Fail notNow(Call call, Order o) {
		return new Fail(4099, "订单当前状态(" + label(call.state, o.status) + ")不允许此操作");
	}

	private static String label(State state, int status) {
		String label = state.order_status.get(String.valueOf(status));
		return label != null ? label : String.valueOf(status);
	}

	private static void move(State state, Order o, int status, String note) {
		o.status = status;
		note(state, o, note);
	}

	private static void note(State state, Order o, String note) {
		Map<String, String> entry = new LinkedHashMap<String, String>();
		entry.put("status_id", String.valueOf(o.status));
		entry.put("status_label", label(state, o.status));
		entry.put("date_added", State.now());
		entry.put("exman_id", o.exman_id);
		entry.put("comment", note);
		o.history.add(entry);
	}

	private static void take(State state, Courier c, Order o) {
		c.goods_amount = c.goods_amount.subtract(o.collection);
		c.locked_amount = c.locked_amount.add(o.collection);
		if (o.collection.signum() > 0) {
			state.bill(c, o, "冻结代收货款", o.collection.negate());
		}
		o.exman_id = c.id;
		if (!o.legs.contains(c.id)) {
			o.legs.add(c.id);
		}
		o.accepted.put(c.id, State.now());
		if (o.status == 1) {
			move(state, o, 4, "接单");
		} else {
			note(state, o, "转运中心接单");
		}
	}

	/** Gives the locked collection back to the goods-payment balance. */
	private static void unlock(State state, Courier c, Order o, String title) {
		c.goods_amount = c.goods_amount.add(o.collection);
		c.locked_amount = c.locked_amount.subtract(o.collection).max(BigDecimal.ZERO);
		if (o.collection.signum() > 0) {
			state.bill(c, o, title, o.collection);
		}
	}

	private static void credit(State state, Courier c, Order o, String title, BigDecimal amount) {
		if (amount.signum() > 0) {
			c.deliver_amount = c.deliver_amount.add(amount);
			state.bill(c, o, title, amount);
		}
	}

	private static Double coordinate(Call call, String name) {
		try {
			return call.p(name) == null ? null : Double.valueOf(call.p(name));
		} catch (NumberFormatException e) {
			throw new Fail(4096, "位置不正确");
		}
	}

	/** Great-circle distance in km. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static String km(double km) {
		return new BigDecimal(km).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static Map<String, Object> address(State.Place p) {
		if (p == null) {
			return Methods.map("name", "", "telephone", "", "province", "", "city", "", "district", "", "address", "");
		}
		return Methods.map("name", p.name, "telephone", p.telephone, "province", p.province, "city", p.city,
				"district", p.district, "address", p.address);
	}

	/** The order as the app's Order bean (and the group list's OrdersEntity) reads it. */
	static Map<String, Object> orderJson(State state, Order o, Double lat, Double lng) {
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("order_id", o.order_id);
		json.put("display_id", o.display_id);
		json.put("partner_order_no", o.partner_order_no);
		json.put("url", o.url);
		json.put("fetch_code", o.fetch_code);
		json.put("is_reservation", o.is_reservation);
		json.put("date_reservation", o.date_reservation);
		json.put("order_total", State.money(o.order_total));
		String source = state.order_sources.get(o.source);
		json.put("order_source", source != null ? source : o.source);
		json.put("comment", o.comment);
		json.put("order_status_id", o.status);
		json.put("order_status_label", label(state, o.status));
		json.put("order_date_purchased", o.placed_date);
		json.put("placed_date", o.placed_date);
		if (lat != null && lng != null && o.pickup != null) {
			json.put("pickup_distance", km(distance(lat, lng, o.pickup.lat, o.pickup.lng)));
		}
		if (o.pickup != null && o.shipping != null) {
			json.put("delivery_distance", km(distance(o.pickup.lat, o.pickup.lng, o.shipping.lat, o.shipping.lng)));
		}
		json.put("allow_report_exception", String.valueOf(o.allow));
		json.put("allow_report_exception_new", o.allow);
		json.put("exman_id", o.exman_id == null ? "" : o.exman_id);
		json.put("collection", State.money(o.collection));
		json.put("need_buy", o.need_buy);
		json.put("settle_amount", o.deliver_fee.add(o.tips).doubleValue());
		json.put("tips", o.tips.doubleValue());
		json.put("order_payment", Methods.map("payment_id", o.payment_id, "payment_method", o.payment_method));
		json.put("pickup_address", address(o.pickup));
		json.put("shipping_address", address(o.shipping));
		State.Store store = o.store_id == null ? null : state.store(o.store_id);
		json.put("store", store != null
				? Methods.map("store_id", store.store_id, "name", store.name, "address", store.address, "telephone", store.telephone)
				: Methods.map("name", o.pickup != null ? o.pickup.name : "", "address", o.pickup != null ? o.pickup.address : ""));
		json.put("network_scope_id", o.network_scope_id);
		json.put("network_scope_name", o.network_scope_name);
		json.put("order_exception_report", o.report);
		json.put("order_products", o.products);
		List<Object> prices = new ArrayList<Object>();
		prices.add(Methods.map("type", "total", "price", State.money(o.order_total)));
		prices.add(Methods.map("type", "shop_total", "price", State.money(o.shop_total)));
		json.put("price_infos", prices);
		json.put("order_history", o.history);
		json.put("settle_infos", Methods.map("pay_gk", State.money(o.collection), "pay_store", State.money(o.shop_total),
				"income", State.money(o.deliver_fee.add(o.tips)), "income_customer", State.money(o.order_total.subtract(o.shop_total).max(BigDecimal.ZERO))));
		return json;
	}

	private static Object count(Call call) {
		Courier c = call.me();
		List<Object> counts = new ArrayList<Object>();
		for (String[] tab : TABS) {
			Set<Integer> ids = ids(tab[0]);
			int n = 0;
			for (Order o : call.state.orders) {
				if (ids.contains(o.status) && mine(o, c)) {
					n++;
				}
			}
			counts.add(Methods.map("status_ids", tab[0], "status_name", tab[1], "count", n));
		}
		return Methods.map("order_counts", counts);
	}

	private static void sort(List<Order> orders, String orderBy, final Double lat, final Double lng, final String courierId) {
		if ("distance".equals(orderBy) && lat != null && lng != null) {
			Collections.sort(orders, new Comparator<Order>() {
				@Override
				public int compare(Order a, Order b) {
					return Double.compare(a.pickup == null ? 0 : distance(lat, lng, a.pickup.lat, a.pickup.lng),
							b.pickup == null ? 0 : distance(lat, lng, b.pickup.lat, b.pickup.lng));
				}
			});
		} else {
			Collections.sort(orders, new Comparator<Order>() {
				@Override
				public int compare(Order a, Order b) {
					return when(b, courierId).compareTo(when(a, courierId));
				}
			});
		}
	}

	private static String when(Order o, String courierId) {
		String accepted = courierId == null ? null : o.accepted.get(courierId);
		return accepted != null ? accepted : (o.placed_date != null ? o.placed_date : "");
	}

	/** The courier's orders with the given statuses, newest first (or nearest first), one page. */
	private static Object list(Call call) {
		Courier c = call.me();
		Set<Integer> ids = ids(call.p("status_ids"));
		String source = call.p("order_source");
		Double lat = coordinate(call, "latitude");
		Double lng = coordinate(call, "longitude");
		int page = Math.max(1, call.number("page_no", 1));
		int size = Math.max(1, call.number("page_size", 10));
		List<Order> found = new ArrayList<Order>();
		for (Order o : call.state.orders) {
			if (mine(o, c) && (ids.isEmpty() || ids.contains(o.status)) && (source == null || source.equals(o.source))) {
				found.add(o);
			}
		}
		sort(found, call.p("order_by"), lat, lng, c.id);
		List<Object> orders = new ArrayList<Object>();
		BigDecimal total = BigDecimal.ZERO, pay = BigDecimal.ZERO;
		for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
			orders.add(orderJson(call.state, found.get(i), lat, lng));
		}
		for (Order o : found) {
			total = total.add(o.order_total);
			pay = pay.add(o.collection);
		}
		return Methods.map("orders", orders, "total_results", String.valueOf(found.size()),
				"total_amount", total.doubleValue(), "pay_amount", pay.doubleValue());
	}

	/**
	 * The waiting orders with the given statuses, nearest pickup first (order_by "time": newest
	 * first), grouped by store (or pickup address) and network scope, at most order_group_max_oq
	 * orders a group; pages count groups.
	 */
	private static Object groupList(Call call) {
		Courier c = call.me();
		Set<Integer> ids = ids(call.p("status_ids") != null ? call.p("status_ids") : "1,88");
		String source = call.p("order_source");
		Double lat = coordinate(call, "latitude");
		Double lng = coordinate(call, "longitude");
		int page = Math.max(1, call.number("page_no", 1));
		int size = Math.max(1, call.number("page_size", 10));
		int max = Math.max(1, Integer.parseInt(call.state.config.order_group_max_oq));
		List<Order> pool = new ArrayList<Order>();
		for (Order o : call.state.orders) {
			if (waiting(o, c) && ids.contains(o.status) && (source == null || source.equals(o.source))) {
				pool.add(o);
			}
		}
		String orderBy = call.p("order_by") != null ? call.p("order_by") : "distance";
		sort(pool, orderBy, lat, lng, null);
		Map<String, List<Order>> open = new LinkedHashMap<String, List<Order>>();
		List<List<Order>> groups = new ArrayList<List<Order>>();
		for (Order o : pool) {
			String key = (o.store_id != null ? o.store_id : (o.pickup != null ? o.pickup.address : o.order_id)) + "|" + o.network_scope_id + "|" + o.status;
			List<Order> group = open.get(key);
			if (group == null || group.size() >= max) {
				group = new ArrayList<Order>();
				open.put(key, group);
				groups.add(group);
			}
			group.add(o);
		}
		List<Object> result = new ArrayList<Object>();
		for (int i = (page - 1) * size; i < groups.size() && i < page * size; i++) {
			List<Object> orders = new ArrayList<Object>();
			for (Order o : groups.get(i)) {
				orders.add(orderJson(call.state, o, lat, lng));
			}
			result.add(Methods.map("order_group_no", "G" + groups.get(i).get(0).order_id,
					"order_group_order_number", String.valueOf(orders.size()), "orders", orders));
		}
		return Methods.map("total_results", String.valueOf(groups.size()), "order_group_max_oq", call.state.config.order_group_max_oq,
				"order_group", result);
	}

	/** 接单: one id or a comma list, all or none. */
	private static Object accept(Call call) {
		Courier c = call.me();
		certified(c);
		List<Order> orders = new ArrayList<Order>();
		BigDecimal sum = BigDecimal.ZERO;
		for (String id : new LinkedHashSet<String>(Arrays.asList(call.required("order_id").split(",")))) {
			if (id.trim().isEmpty()) {
				continue;
			}
			Order o = call.state.order(id.trim());
			if (o == null) {
				throw new Fail(4098, "订单不存在");
			}
			if (!waiting(o, c)) {
				throw new Fail(4097, "手慢了，订单已被接走或已取消");
			}
			orders.add(o);
			sum = sum.add(o.collection);
		}
		if (orders.isEmpty()) {
			throw new Fail(4096, "请选择订单");
		}
		if (sum.compareTo(c.goods_amount) > 0) {
			throw new Fail(12289, "货款余额不足，请充值");
		}
		for (Order o : orders) {
			take(call.state, c, o);
		}
		return null;
	}

	private static Object get(Call call) {
		Courier c = call.me();
		Order o = order(call);
		boolean waiting = waiting(o, c);
		if (!waiting && !mine(o, c) && !o.legs.contains(c.id)) {
			throw new Fail(4099, "无权查看此订单");
		}
		if (waiting && o.collection.compareTo(c.goods_amount) > 0) {
			throw new Fail(12289, "货款余额不足，请充值");
		}
		return Methods.map("order", orderJson(call.state, o, coordinate(call, "latitude"), coordinate(call, "longitude")));
	}

	/** With fail_code: pickup failed (3). Without: picked up (10). */
	private static Object pickupResult(Call call) {
		Courier c = call.me();
		Order o = held(call, c);
		String failCode = call.p("fail_code");
		if (failCode == null) {
			if (!in(o.status, 4, 19)) {
				throw notNow(call, o);
			}
			move(call.state, o, 10, "取货成功");
			return null;
		}
		if (!in(o.status, 4, 19) && !station(o.status)) {
			throw notNow(call, o);
		}
		if (!call.state.accept_fail.containsKey(failCode)) {
			throw new Fail(4096, "请选择取货失败原因");
		}
		o.fail_code = failCode;
		o.fail_reason = call.p("fail_reason") != null ? call.p("fail_reason") : call.state.accept_fail.get(failCode);
		unlock(call.state, c, o, "取货失败解冻货款");
		move(call.state, o, 3, o.fail_reason);
		return null;
	}

	private static Object arrive(Call call) {
		Courier c = call.me();
		Order o = held(call, c);
		if (o.status != 4) {
			throw notNow(call, o);
		}
		move(call.state, o, 19, "到达商家");
		return null;
	}

	/** 取货成功: 83 to the transfer station, or 89 straight to delivery. */
	private static Object pickedUp(Call call) {
		Courier c = call.me();
		Order o = held(call, c);
		String status = call.required("status");
		if (!"83".equals(status) && !"89".equals(status)) {
			throw new Fail(4096, "参数 status 不正确");
		}
		if (!in(o.status, 4, 19)) {
			throw notNow(call, o);
		}
		move(call.state, o, Integer.parseInt(status), "取货成功");
		return null;
	}

	/**
	 * 84: arrived at the transfer station; the order is handed over (exman cleared), its
	 * collection unlocked and half the freight paid for this leg. 89: picked up at the station.
	 */
	private static Object setStatus(Call call) {
		Courier c = call.me();
		Order o = held(call, c);
		String status = call.required("status");
		if ("84".equals(status)) {
			if (o.status != 83) {
				throw notNow(call, o);
			}
			unlock(call.state, c, o, "交站解冻货款");
			BigDecimal fee = o.deliver_fee.divide(new BigDecimal(2), 2, RoundingMode.DOWN);
			credit(call.state, c, o, "一程运费", fee);
			o.fee_paid = o.fee_paid.add(fee);
			o.exman_id = null;
			move(call.state, o, 84, "到达转运中心");
		} else if ("89".equals(status)) {
			if (!station(o.status)) {
				throw notNow(call, o);
			}
			move(call.state, o, 89, "转运中心揽件");
		} else {
			throw new Fail(4096, "参数 status 不正确");
		}
		return null;
	}

	/**
	 * Without fail_code: delivered (5); a self-operated (networktype 1) courier needs the order's
	 * sign code or a photo. With fail_code: delivery failed (9).
	 */
	private static Object deliver(Call call) {
		Courier c = call.me();
		Order o = held(call, c);
		String failCode = call.p("fail_code");
		String image = call.upload("order_image");
		if (failCode != null) {
			if (!in(o.status, 10, 89, 83)) {
				throw notNow(call, o);
			}
			if (!call.state.deliver_fail.containsKey(failCode)) {
				throw new Fail(4096, "请选择失败原因");
			}
			o.fail_code = failCode;
			o.fail_reason = call.p("fail_reason") != null ? call.p("fail_reason") : call.state.deliver_fail.get(failCode);
			o.order_image = image;
			unlock(call.state, c, o, "配送失败解冻货款");
			o.allow = c.networktype == 1 ? 1 : 0;
			move(call.state, o, 9, o.fail_reason);
			return null;
		}
		if (!in(o.status, 10, 89)) {
			throw notNow(call, o);
		}
		if (c.networktype == 1 && image == null) {
			String code = call.p("verify_code");
			if (code == null) {
				throw new Fail(4096, "请输入签收码或拍摄签收照片");
			}
			if (!code.equals(o.sign_code)) {
				throw new Fail(4096, "签收码错误");
			}
		}
		c.locked_amount = c.locked_amount.subtract(o.collection).max(BigDecimal.ZERO);
		BigDecimal fee = o.deliver_fee.subtract(o.fee_paid);
		credit(call.state, c, o, "配送运费", fee);
		o.fee_paid = o.fee_paid.add(fee.max(BigDecimal.ZERO));
		credit(call.state, c, o, "配送奖励", o.tips);
		o.order_image = image;
		o.delivered_date = State.now();
		o.allow = c.networktype == 1 ? 1 : 0;
		move(call.state, o, 5, "送达");
		return null;
	}

	private static Object settle(Call call) {
		Courier c = call.me();
		List<Order> orders = new ArrayList<Order>();
		for (String id : call.required("order_ids").split(",")) {
			Order o = call.state.order(id.trim());
			if (o == null) {
				throw new Fail(4098, "订单不存在");
			}
			if (!c.id.equals(o.exman_id) || o.status != 5) {
				throw new Fail(4099, "订单 " + o.order_id + " 不能结算");
			}
			orders.add(o);
		}
		for (Order o : orders) {
			move(call.state, o, 6, "结算");
		}
		return null;
	}

	/** The money movements of one order for this courier. */
	private static Object orderBills(Call call) {
		Courier c = call.me();
		Order o = order(call);
		if (!o.legs.contains(c.id)) {
			throw new Fail(4099, "这不是您的订单");
		}
		List<Object> list = new ArrayList<Object>();
		for (State.Bill bill : call.state.bills) {
			if (o.order_id.equals(bill.order_id) && c.id.equals(bill.courier_id)) {
				list.add(Methods.map("title", bill.title, "amount", bill.amount, "date", bill.date));
			}
		}
		return Methods.map("list", list);
	}

	private static Object reportException(Call call) {
		Courier c = call.me();
		Order o = held(call, c);
		if (c.networktype != 1) {
			throw new Fail(4099, "非自营网点不能上报异常");
		}
		if (!in(o.status, 5, 8, 9)) {
			throw notNow(call, o);
		}
		if (o.allow != 1 && o.allow != 2) {
			throw new Fail(4099, o.allow == 3 ? "异常已处理" : "该订单不能上报异常");
		}
		String reason = call.p("reason");
		String other = call.p("any_other_reason");
		if (reason == null && other == null) {
			throw new Fail(4096, "请选择或输入变更原因");
		}
		String paymentName = null, subName = null;
		String paymentId = call.p("payment_id");
		if (paymentId != null) {
			State.Paymethod method = null;
			for (State.Paymethod m : call.state.paymethods) {
				if (m.id.equals(paymentId)) {
					method = m;
				}
			}
			if (method == null) {
				throw new Fail(4096, "支付方式不正确");
			}
			paymentName = method.name;
			for (Map<String, String> sub : method.sub) {
				if (sub.get("id").equals(call.p("sub_payment_id"))) {
					subName = sub.get("name");
				}
			}
		}
		LinkedHashMap<String, String> report = new LinkedHashMap<String, String>();
		report.put("order_id", o.order_id);
		report.put("status", "0");
		report.put("exception_report_id", o.report != null ? o.report.get("exception_report_id") : call.state.next("E"));
		report.put("old_payment_method", o.payment_method);
		report.put("new_payment_method", call.p("payment_method") != null ? call.p("payment_method") : paymentName);
		report.put("old_need_buy", o.need_buy);
		report.put("new_need_buy", call.p("need_buy"));
		report.put("old_shop_total", State.money(o.shop_total));
		report.put("new_shop_total", call.p("shop_total"));
		report.put("old_total", State.money(o.order_total));
		report.put("new_total", call.p("total"));
		report.put("reason", reason != null ? reason : "");
		report.put("any_other_reason", other);
		for (int i = 1; i <= 3; i++) {
			report.put("report_image_" + i, call.upload("report_image_" + i));
		}
		report.put("date_added", o.report != null ? o.report.get("date_added") : State.now());
		report.put("date_modified", State.now());
		report.put("payment_amount", call.p("total"));
		report.put("payment_pos_no", call.p("pos_no"));
		report.put("payment_name", paymentName);
		report.put("sub_payment_name", subName);
		o.report = report;
		o.allow = 2;
		note(call.state, o, "上报异常");
		return null;
	}

	private static Object stores(Call call) {
		call.me();
		String name = call.p("name");
		List<Object> found = new ArrayList<Object>();
		for (State.Store s : call.state.stores) {
			if (name == null || s.name.toLowerCase().contains(name.toLowerCase())) {
				found.add(Methods.map("store_id", s.store_id, "name", s.name, "address", s.address, "telephone", s.telephone));
			}
		}
		return Methods.map("store_query", found);
	}

	private static Order byNumber(Call call, String number) {
		for (Order o : call.state.orders) {
			if (number.equals(o.partner_order_no) || number.equals(o.display_id) || number.equals(o.order_id)) {
				return o;
			}
		}
		throw new Fail(4098, "单号不存在");
	}

	/** 扫描入库: the order is received at the given store. */
	private static Object scan(Call call) {
		call.me();
		Order o = byNumber(call, call.required("partner_order_no"));
		State.Store store = call.state.store(call.required("store_id"));
		if (store == null) {
			throw new Fail(4098, "门店不存在");
		}
		if (in(o.status, 5, 6, 7)) {
			throw notNow(call, o);
		}
		o.store_id = store.store_id;
		note(call.state, o, "扫描入库: " + store.name);
		return null;
	}

	/** The order's sign code, asked for with a reason from system.querycode. */
	private static Object signCode(Call call) {
		Courier c = call.me();
		Order o = held(call, c);
		String reason = null;
		for (Map<String, String> code : call.state.querycode) {
			if (code.get("id").equals(call.p("order_reason"))) {
				reason = code.get("name");
			}
		}
		if (reason == null) {
			throw new Fail(4096, "请选择获取签收码的原因");
		}
		if (!in(o.status, 10, 83, 89)) {
			throw notNow(call, o);
		}
		if (o.sign_code == null) {
			o.sign_code = String.format("%06d", new Random().nextInt(1000000));
		}
		note(call.state, o, "获取签收码: " + reason);
		System.out.println("[courierserver] sign code of order " + o.order_id + " asked (" + reason + ")");
		return Methods.map("verify_code", o.sign_code);
	}

	/**
	 * 出仓 by order number: the order goes out for delivery (89) with this courier. Held by
	 * another courier: 4097 with "name,phone" of that courier. Balance too low: 12293.
	 */
	private static Object export(Call call) {
		Courier c = call.me();
		certified(c);
		Order o = byNumber(call, call.required("partner_order_no"));
		if (!empty(o.exman_id) && !o.exman_id.equals(c.id)) {
			Courier other = call.state.courierById(o.exman_id);
			throw new Fail(4097, (other != null ? other.name : "") + "," + (other != null ? other.telephone : ""));
		}
		if (c.id.equals(o.exman_id)) {
			if (!in(o.status, 4, 19) && !station(o.status)) {
				throw new Fail(4099, in(o.status, 10, 83, 89) ? "该订单已出仓" : "订单当前状态(" + label(call.state, o.status) + ")不能出仓");
			}
		} else {
			if (!waiting(o, c)) {
				throw notNow(call, o);
			}
			if (o.collection.compareTo(c.goods_amount) > 0) {
				throw new Fail(12293, "货款余额不足，请充值后再出仓");
			}
			take(call.state, c, o);
		}
		move(call.state, o, 89, "出仓");
		return null;
	}

	/** 账单统计: orders taken in the range, and freight and reward income booked in it. */
	static Object billStatistics(Call call) {
		Courier c = call.me();
		String from = call.p("from_date"), to = call.p("to_date");
		int total = 0, success = 0, failed = 0;
		for (Order o : call.state.orders) {
			if (Methods.inRange(o.accepted.get(c.id), from, to)) {
				total++;
				if (c.id.equals(o.exman_id) && in(o.status, 5, 6)) {
					success++;
				} else if (c.id.equals(o.exman_id) && in(o.status, 3, 9)) {
					failed++;
				}
			}
		}
		BigDecimal freight = BigDecimal.ZERO, reward = BigDecimal.ZERO;
		for (State.Bill bill : call.state.bills) {
			if (c.id.equals(bill.courier_id) && Methods.inRange(bill.date, from, to)) {
				if ("配送运费".equals(bill.title) || "一程运费".equals(bill.title)) {
					freight = freight.add(new BigDecimal(bill.amount.replace("+", "")));
				} else if ("配送奖励".equals(bill.title)) {
					reward = reward.add(new BigDecimal(bill.amount.replace("+", "")));
				}
			}
		}
		List<Object> list = new ArrayList<Object>();
		list.add(Methods.map("status_name", "订单总量", "count", String.valueOf(total)));
		list.add(Methods.map("status_name", "成功订单", "count", String.valueOf(success)));
		list.add(Methods.map("status_name", "失败订单", "count", String.valueOf(failed)));
		list.add(Methods.map("status_name", "运费收入", "count", State.money(freight)));
		list.add(Methods.map("status_name", "奖励收入", "count", State.money(reward)));
		return Methods.map("order_total", list);
	}

	/** 账单明细: the orders taken in the range, newest first. */
	static Object billList(Call call) {
		final Courier c = call.me();
		String from = call.p("from_date"), to = call.p("to_date");
		List<Order> found = new ArrayList<Order>();
		for (Order o : call.state.orders) {
			if (Methods.inRange(o.accepted.get(c.id), from, to)) {
				found.add(o);
			}
		}
		sort(found, null, null, null, c.id);
		List<Object> list = new ArrayList<Object>();
		for (Order o : found) {
			State.Place s = o.shipping;
			list.add(Methods.map("order_no", !empty(o.partner_order_no) ? o.partner_order_no : o.display_id,
					"address", s == null ? "" : s.province + s.city + s.district + s.address,
					"date_added", o.accepted.get(c.id), "deliver_fee", State.money(o.deliver_fee),
					"order_total", State.money(o.order_total), "status", label(call.state, o.status)));
		}
		return Methods.map("list", list);
	}

	/** zalvebex.product.get: the goods named in orders, filtered by query, one page. */
	static Object products(Call call) {
		call.me();
		String query = call.p("query");
		int page = Math.max(1, call.number("pageno", 1));
		int size = Math.max(1, call.number("pagesize", 10));
		Map<String, Map<String, String>> found = new LinkedHashMap<String, Map<String, String>>();
		for (Order o : call.state.orders) {
			for (Map<String, String> product : o.products) {
				String name = product.get("name");
				if (name != null && (query == null || name.contains(query)) && !found.containsKey(name)) {
					found.put(name, product);
				}
			}
		}
		List<Object> list = new ArrayList<Object>();
		int i = 0;
		for (Map<String, String> product : found.values()) {
			if (i >= (page - 1) * size && i < page * size) {
				list.add(Methods.map("productid", String.valueOf(i + 1), "name", product.get("name"), "price", product.get("price")));
			}
			i++;
		}
		return Methods.map("total_results", String.valueOf(found.size()), "products", list);
	}
}
