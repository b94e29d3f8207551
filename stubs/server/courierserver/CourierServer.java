// Stand-in for the courier app's backend: an HTTP server on 127.0.0.1 that answers every API method the app sends.
package courierserver;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Accepts any path. The API method comes from the form field "method" (form-encoded or multipart
 * body, or the query string); without it the path a/b/c means the method a.b.c. Also serves
 * GET notice/index?id=N (a notice as HTML), upload/NAME (an uploaded file) and form/order?id=N (an
 * order's web form: its reservation date and time, saved when sent back with date and time).
 * The session token goes out in the X-Session header at login and register and comes back in it.
 */
public class CourierServer {

	static final String SESSION_HEADER = "X-Session";

	private final HttpServer server;
	private final ExecutorService executor;
	final State state;

	private CourierServer(HttpServer server, ExecutorService executor, State state) {
		this.server = server;
		this.executor = executor;
		this.state = state;
	}

	/**
	 * @param port     0 for a free port
	 * @param dataFile null for the bundled class path resource /courierserver/data.json
	 */
	public static CourierServer start(int port, Path dataFile) {
		try {
			State state = State.load(dataFile);
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			ExecutorService executor = Executors.newFixedThreadPool(4);
			final CourierServer courierServer = new CourierServer(http, executor, state);
			http.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					courierServer.handle(exchange);
				}
			});
			http.setExecutor(executor);
			http.start();
			return courierServer;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The last verify code made for this telephone (any purpose), or null. */
	public String lastCode(String telephone) {
		synchronized (state) {
			return state.lastCodes.get(telephone);
		}
	}

	/** An order (by id) or a courier (by telephone) as the state holds it, in the data file's names; for tests. */
	public JsonObject record(String orderIdOrTelephone) {
		synchronized (state) {
			Object record = state.order(orderIdOrTelephone);
			return new Gson().toJsonTree(record != null ? record : state.courierByTelephone(orderIdOrTelephone)).getAsJsonObject();
		}
	}

	/** Arguments: [port [data file]]. Prints the port it listens on. */
	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		Path dataFile = args.length > 1 ? Paths.get(args[1]) : null;
		CourierServer server = start(port, dataFile);
		System.out.println(server.port());
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
			String host = exchange.getRequestHeaders().getFirst("Host");
			Call call = new Call(state, "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/");
			parseForm(exchange.getRequestURI().getRawQuery(), call.params);
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
				Multipart multipart = Multipart.parse(body, contentType);
				call.params.putAll(multipart.fields);
				call.files.putAll(multipart.files);
			} else if (contentType != null && contentType.toLowerCase().contains("json") && body.length > 0) {
				for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
					call.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
				}
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), call.params);
			}
			call.token = exchange.getRequestHeaders().getFirst(SESSION_HEADER);
			if (call.token == null) {
				call.token = call.params.get("session");
			}
			String method = call.params.get("method");
			if (method == null || method.isEmpty()) {
				if (path.startsWith("upload/")) {
					sendUpload(exchange, path.substring("upload/".length()));
					return;
				}
				if (path.equals("form/order")) {
					sendOrderForm(exchange, call.params);
					return;
				}
				if (path.equals("notice/index")) {
					sendNotice(exchange, call.params.get("id"));
					return;
				}
				method = path.replace('/', '.');
			}
			JsonObject reply = new JsonObject();
			synchronized (state) {
				try {
					Object info = Methods.call(method, call);
					reply.addProperty("result", "success");
					reply.addProperty("code", "0");
					reply.addProperty("errmsg", "");
					reply.add("info", new Gson().toJsonTree(info == null ? new LinkedHashMap<String, Object>() : info));
				} catch (Fail fail) {
					reply.addProperty("result", "fail");
					reply.addProperty("code", String.valueOf(fail.code));
					reply.addProperty("errmsg", fail.getMessage());
					reply.add("info", new JsonObject());
				}
			}
			for (Map.Entry<String, String> header : call.replyHeaders.entrySet()) {
				exchange.getResponseHeaders().set(header.getKey(), header.getValue());
			}
			send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			JsonObject reply = new JsonObject();
			reply.addProperty("result", "fail");
			reply.addProperty("code", "4096");
			reply.addProperty("errmsg", "服务器内部错误");
			reply.add("info", new JsonObject());
			send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			if (!key.isEmpty()) {
				into.put(key, value);
			}
		}
	}

	private void sendUpload(HttpExchange exchange, String name) throws IOException {
		State.Upload upload;
		synchronized (state) {
			upload = state.uploads.get(name);
		}
		if (upload == null) {
			send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(exchange, 200, upload.type, upload.data);
		}
	}

	private void sendNotice(HttpExchange exchange, String id) throws IOException {
		State.Notice notice = null;
		synchronized (state) {
			for (State.Notice n : state.notices) {
				if (String.valueOf(n.nid).equals(id)) {
					notice = n;
				}
			}
		}
		String page = notice == null
				? "<html><head><meta charset=\"utf-8\"><title>公告</title></head><body><p>公告不存在</p></body></html>"
				: "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
						+ escape(notice.title) + "</title></head><body><h3>" + escape(notice.title) + "</h3><p>"
						+ escape(notice.date_added) + "</p><div>" + notice.content + "</div></body></html>";
		send(exchange, notice == null ? 404 : 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	/** The page asks the app for a date and a time through prompt(); prompt('callback') closes it. */
	private void sendOrderForm(HttpExchange exchange, Map<String, String> params) throws IOException {
		String page;
		synchronized (state) {
			State.Order order = state.order(params.get("id"));
			if (order == null) {
				send(exchange, 404, "text/html; charset=utf-8", "<html><body>订单不存在</body></html>".getBytes(StandardCharsets.UTF_8));
				return;
			}
			boolean saved = params.get("date") != null && params.get("time") != null;
			if (saved) {
				order.date_reservation = params.get("date") + " " + params.get("time");
			}
			String value = order.date_reservation == null ? "" : escape(order.date_reservation);
			page = "<html><head><meta charset=\"utf-8\"><title>订单异常报备</title></head><body><form action=\"order\">"
					+ "<input type=\"hidden\" name=\"id\" value=\"" + order.order_id + "\">预约送达 " + value
					+ "<p><input name=\"date\" onclick=\"this.value=prompt('请选择日期','date='+this.value)\"></p>"
					+ "<p><input name=\"time\" onclick=\"this.value=prompt('请选择时间','time='+this.value)\"></p>"
					+ "<button>提交</button></form>" + (saved ? "<script>prompt('callback')</script>" : "") + "</body></html>";
		}
		send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	/** A refused call: its code and Chinese message go into the reply. */
	static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One request: its fields, files and session, and the headers to send back. */
	static class Call {
		final State state;
		final String base;
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final Map<String, Multipart.Part> files = new LinkedHashMap<String, Multipart.Part>();
		final Map<String, String> replyHeaders = new LinkedHashMap<String, String>();
		String token;

		Call(State state, String base) {
			this.state = state;
			this.base = base;
		}

		/** The field's value, trimmed; null when missing or empty. */
		String p(String name) {
			String value = params.get(name);
			return value == null || value.trim().isEmpty() ? null : value.trim();
		}

		String required(String name) {
			String value = p(name);
			if (value == null) {
				throw new Fail(4096, "缺少参数 " + name);
			}
			return value;
		}

		int number(String name, int defaultValue) {
			String value = p(name);
			try {
				return value == null ? defaultValue : Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new Fail(4096, "参数 " + name + " 不正确");
			}
		}

		/** A positive amount of money. */
		BigDecimal amount(String name) {
			try {
				BigDecimal value = new BigDecimal(required(name));
				if (value.signum() <= 0 || value.scale() > 2) {
					throw new NumberFormatException();
				}
				return value;
			} catch (NumberFormatException e) {
				throw new Fail(4096, "金额不正确");
			}
		}

		/** The logged-in courier. */
		State.Courier me() {
			String id = token == null ? null : state.sessions.get(token);
			State.Courier courier = id == null ? null : state.courierById(id);
			if (courier == null) {
				throw new Fail(8193, "请先登录");
			}
			Methods.approveIfDue(state, courier);
			return courier;
		}

		/**
		 * Keeps an uploaded file part and gives its absolute URL; a text field holding an http URL
		 * is kept as it is. Null when neither was sent.
		 */
		String upload(String name) {
			Multipart.Part part = files.get(name);
			if (part == null) {
				String text = p(name);
				return text != null && text.startsWith("http") ? text : null;
			}
			String fileName = state.next("f") + "_" + part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
			State.Upload upload = new State.Upload();
			upload.type = part.type;
			upload.data = part.data;
			state.uploads.put(fileName, upload);
			return base + "upload/" + fileName;
		}
	}
}
