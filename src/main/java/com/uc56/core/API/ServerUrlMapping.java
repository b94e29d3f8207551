package com.uc56.core.API;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器地址与接口配置, 由 ServerConfigLoader 从 res/raw/server 读入. 接口按 method 查找
 */
public class ServerUrlMapping {

	private static String host;
	private static Map<String, Server> servers = new HashMap<String, Server>();

	public static String getHost() {
		return host;
	}

	public static void setHost(String host) {
		ServerUrlMapping.host = host;
	}

	public static void addServer(String id, String method, boolean manualProcessError, String uri,
			String header, String coverHost, APIAction action) {
		Server server = new Server();
		server.id = id;
		server.manualProcessError = manualProcessError;
		server.uri = uri;
		server.header = header;
		server.coverHost = coverHost;
		server.action = action;
		servers.put(method, server);
	}

	/**
	 * @return 该 method 的接口配置, 未配置时为 null
	 */
	public static Server getServer(String method) {
		return servers.get(method);
	}

	/**
	 * 一个 api 节点
	 */
	public static class Server {
		// id 与 action 随配置保存, 发送请求时不用
		private String id;
		private boolean manualProcessError;
		private String uri;
		private String header;
		private String coverHost;
		private APIAction action;

		/** true 时由页面自己提示错误, BaseAPI 不再提示 errmsg */
		public boolean isManualProcessError() {
			return manualProcessError;
		}

		public String getUri() {
			return uri;
		}

		public String getHeader() {
			return header;
		}

		/** 非空时代替 host */
		public String getCoverHost() {
			return coverHost;
		}
	}
}
