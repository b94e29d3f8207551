package com.uc56.android.act.service;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateJson {
	private static UpdateJson instance = null;
	UpdateBean updateBean;
	
	/**
	 * Lazily creates one shared instance on first call.
	 */
	public static UpdateJson getInstance() {
		if(instance == null) {
			instance = new UpdateJson();
		}
		return instance;
	}
	/**
	 * Each call returns a new bean. Invalid JSON, or JSON without the info or version_info object,
	 * is only logged, leaving the bean's fields unset. Missing string keys become empty strings
	 * through optString.
	 */
	public UpdateBean jsonpara(String result) {
		updateBean = new UpdateBean();
	    try {
            JSONObject json = new JSONObject(result);
            JSONObject info = json.getJSONObject("info");
            JSONObject versionInfo = info.getJSONObject("version_info");

            updateBean.setApp_name(versionInfo.optString("app_name"));
            updateBean.setOs_type(versionInfo.optString("os_type"));
            updateBean.setVersion_code(versionInfo.optString("version_code"));
            updateBean.setVersion_name(versionInfo.optString("version_name"));
            updateBean.setDownload_url(versionInfo.optString("download_url"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
		return updateBean;
	}
}
