/*
 * Holds one app version record as plain text fields, each with a getter and setter. version_code
 * is kept as a String, so a caller must parse it before comparing versions as numbers.
 */
package com.uc56.android.act.service;

/**
 * Version information read by UpdateJson from info.version_info.
 */
public class UpdateBean {

	private String app_name;
	private String os_type;
	private String version_code;
	private String version_name;
	/**
	 * Address the new version is fetched from; it is stored as given and not checked here.
	 */
	private String download_url;

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public String getOs_type() {
		return os_type;
	}

	public void setOs_type(String os_type) {
		this.os_type = os_type;
	}

	public String getVersion_code() {
		return version_code;
	}

	public void setVersion_code(String version_code) {
		this.version_code = version_code;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

}
