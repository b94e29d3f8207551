// Stand-in for the courier app's backend: the server's state, loaded from one JSON data file and then kept in memory.
package courierserver;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;

/**
 * Everything the server knows. The data file has the same field names; a date written as
 * "today-2 10:30:00" means that time two days before the day the file is loaded. An order
 * without a pickup place is picked up at its store.
 */
class State {

	static final String DATE = "yyyy-MM-dd HH:mm:ss";

	Settings config;
	List<Courier> couriers = new ArrayList<Courier>();
	List<Store> stores = new ArrayList<Store>();
	List<Order> orders = new ArrayList<Order>();
	List<Notice> notices = new ArrayList<Notice>();
	LinkedHashMap<String, String> order_sources = new LinkedHashMap<String, String>();
	LinkedHashMap<String, String> order_status = new LinkedHashMap<String, String>();
	LinkedHashMap<String, String> accept_fail = new LinkedHashMap<String, String>();
	LinkedHashMap<String, String> deliver_fail = new LinkedHashMap<String, String>();
	/** 支付方式: payment_id of recharges and withdrawals -> its name */
	LinkedHashMap<String, String> pay_types = new LinkedHashMap<String, String>();
	List<Map<String, String>> querycode = new ArrayList<Map<String, String>>();
	List<String> exception_reasons = new ArrayList<String>();
	List<Paymethod> paymethods = new ArrayList<Paymethod>();
	List<Map<String, String>> province = new ArrayList<Map<String, String>>();
	List<Map<String, String>> city = new ArrayList<Map<String, String>>();
	List<Map<String, String>> district = new ArrayList<Map<String, String>>();
	List<Record> recharges = new ArrayList<Record>();
	List<Record> withdrawals = new ArrayList<Record>();
	List<Bill> bills = new ArrayList<Bill>();

	// Runtime state, never in the data file.
	transient Map<String, String> sessions = new HashMap<String, String>();
	transient Map<String, Code> codes = new HashMap<String, Code>();
	transient Map<String, String> lastCodes = new HashMap<String, String>();
	transient Map<String, LeaveToken> leaveTokens = new HashMap<String, LeaveToken>();
	transient Map<String, Upload> uploads = new HashMap<String, Upload>();
	transient int sequence;

	static class Settings {
		String location_update_frequency = "60";
		String order_group_max_oq = "3";
		int networktype = 1;
		int min_app_version;
		/** A submitted certification is approved this many seconds later; null: never. */
		Integer auto_approve_seconds;
		int code_minutes = 10;
		Map<String, String> version_info = new LinkedHashMap<String, String>();
	}

	static class Courier {
		String id, no, name, telephone, password, paypwd, sex, id_card, province, city, district;
		String contact, contact_phone, avatar, card_image_front, card_image_after, type, status, rank;
		int networktype;
		boolean online;
		BigDecimal goods_amount = BigDecimal.ZERO, deliver_amount = BigDecimal.ZERO, locked_amount = BigDecimal.ZERO;
		String latitude, longitude, location_time, verify_time, temperature, temperature_title;
	}

	static class Store {
		String store_id, name, address, telephone, province, city, district;
		double lat, lng;
	}

	static class Place {
		String name, telephone, province, city, district, address;
		double lat, lng;
	}

	static class Order {
		String order_id, display_id, partner_order_no, source, store_id, comment, url, fetch_code;
		String is_reservation, date_reservation, reserved_for, placed_date, need_buy;
		String payment_id, payment_method, network_scope_id, network_scope_name, sign_code;
		Place pickup, shipping;
		BigDecimal order_total = BigDecimal.ZERO, shop_total = BigDecimal.ZERO, collection = BigDecimal.ZERO;
		BigDecimal deliver_fee = BigDecimal.ZERO, tips = BigDecimal.ZERO, fee_paid = BigDecimal.ZERO;
		int status;
		String exman_id;
		/** every courier that took the order, in turn */
		List<String> legs = new ArrayList<String>();
		/** courier id -> when that courier took the order */
		Map<String, String> accepted = new LinkedHashMap<String, String>();
		String fail_code, fail_reason, order_image, delivered_date;
		int allow;
		LinkedHashMap<String, String> report;
		List<Map<String, String>> history = new ArrayList<Map<String, String>>();
		List<Map<String, String>> products = new ArrayList<Map<String, String>>();
	}

	static class Notice {
		int nid;
		String title, content, date_added;
	}

	static class Paymethod {
		String id, name;
		List<Map<String, String>> sub = new ArrayList<Map<String, String>>();
	}

	/** A recharge or a withdrawal. */
	static class Record {
		String order_no, courier_id, kind, date_added, payment_id, status, pay_no, realname;
		BigDecimal amount;
	}

	/** One money movement of a courier, on an order or not. */
	static class Bill {
		String courier_id, order_id, title, amount, date;
	}

	static class Code {
		String code, codestr;
		long expires;
	}

	static class LeaveToken {
		String telephone, timestamps;
		BigDecimal amount;
		long expires;
	}

	static class Upload {
		String type;
		byte[] data;
	}

	static State load(Path dataFile) throws IOException {
		String text;
		if (dataFile == null) {
			InputStream in = State.class.getResourceAsStream("/courierserver/data.json");
			if (in == null) {
				throw new IOException("class path resource /courierserver/data.json not found");
			}
			try {
				text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			} finally {
				in.close();
			}
		} else {
			text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
		}
		State state = new Gson().fromJson(resolveDates(text), State.class);
		if (state.config == null) {
			state.config = new Settings();
		}
		state.sessions = new HashMap<String, String>();
		state.codes = new HashMap<String, Code>();
		state.lastCodes = new HashMap<String, String>();
		state.leaveTokens = new HashMap<String, LeaveToken>();
		state.uploads = new HashMap<String, Upload>();
		for (Order o : state.orders) {
			Store store = o.store_id == null ? null : state.store(o.store_id);
			if (o.pickup == null && store != null) {
				o.pickup = new Place();
				o.pickup.name = store.name;
				o.pickup.telephone = store.telephone;
				o.pickup.province = store.province;
				o.pickup.city = store.city;
				o.pickup.district = store.district;
				o.pickup.address = store.address;
				o.pickup.lat = store.lat;
				o.pickup.lng = store.lng;
			}
		}
		return state;
	}

	/** "today", "today-3" or "today+1" before a time becomes that day's date. */
	private static String resolveDates(String text) {
		Matcher m = Pattern.compile("\"today([+-]\\d+)?( [0-9:]{8})?\"").matcher(text);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			Calendar day = Calendar.getInstance();
			if (m.group(1) != null) {
				day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1).replace("+", "")));
			}
			String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
			m.appendReplacement(out, "\"" + date + (m.group(2) != null ? m.group(2) : " 00:00:00") + "\"");
		}
		m.appendTail(out);
		return out.toString();
	}

	static String now() {
		return new SimpleDateFormat(DATE).format(new Date());
	}

	synchronized String next(String prefix) {
		sequence++;
		return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + sequence;
	}

	Courier courierById(String id) {
		for (Courier c : couriers) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	Courier courierByTelephone(String telephone) {
		for (Courier c : couriers) {
			if (c.telephone.equals(telephone)) {
				return c;
			}
		}
		return null;
	}

	Store store(String id) {
		for (Store s : stores) {
			if (s.store_id.equals(id)) {
				return s;
			}
		}
		return null;
	}

	Order order(String id) {
		for (Order o : orders) {
			if (o.order_id.equals(id)) {
				return o;
			}
		}
		return null;
	}

	void bill(Courier courier, Order order, String title, BigDecimal amount) {
		Bill bill = new Bill();
		bill.courier_id = courier.id;
		bill.order_id = order == null ? null : order.order_id;
		bill.title = title;
		bill.amount = (amount.signum() > 0 ? "+" : "") + money(amount);
		bill.date = now();
		bills.add(bill);
	}

	static String money(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
