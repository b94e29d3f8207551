/*
 * Reads the packaged raw XML server configuration and fills the static ServerUrlMapping from it.
 * load parses the whole document, then walks the root's direct children. A "host" element sets the
 * base host, and each "api" element registers one endpoint from its attributes and child elements.
 * Other element names are skipped. A non-empty host saved in the "host" SharedPreferences file
 * takes precedence over the host in the XML.
 */
package com.uc56.core.IO;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalviren.androidutils.IO.LogCat;
import com.uc56.android.courier.core.R;
import com.uc56.core.API.APIAction;
import com.uc56.core.API.ServerUrlMapping;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ServerConfigLoader {

	private static final String TAG = "SERVER";

	private static final String HOST = "host";
	private static final String API = "api";

	/**
	 * 加载服务器配置
	 * @param context
	 * @throws java.io.FileNotFoundException
	 * @throws org.jdom.JDOMException
	 * @throws java.io.IOException
	 */
	public static void load(Context context) throws FileNotFoundException, JDOMException, IOException {

		InputStream in = context.getResources().openRawResource(R.raw.server);
		SAXBuilder sb = new SAXBuilder();
		Document doc;
		try {
			// The stream is closed in finally, so it is released even when parsing throws; the
			// exception still propagates to the caller of load.
			doc =  sb.build(in);
		} finally {
			in.close();
		}
    	Element root = doc.getRootElement();
        List<Element> list = root.getChildren();
        for(int i=0; i<list.size(); i++) {
        	Element item = list.get(i);
        	readChildren(item, context);
        }

	}

	/**
	 * 读取子节点
	 * @param item
	 * @param context
	 */
	private static void readChildren(Element item, Context context) {
		// Dispatch is by exact element name, so anything besides "host" and "api" is ignored.
		if(HOST.equals(item.getName())) {
			readHostNote(item, context);
			return;
		}
		if(API.equals(item.getName())) {
			readServerNote(item);
			return;
		}
	}

	private static void readHostNote(Element item, Context context) {
		// A stored "host" preference overrides the XML value. An empty or missing preference falls
		// back to the element's text.
		SharedPreferences hp = context.getSharedPreferences("host", Context.MODE_PRIVATE);
		String host = hp.getString("host", "");
		if(!TextUtils.isEmpty(host)) {
			ServerUrlMapping.setHost(host);
		}else {
			ServerUrlMapping.setHost(item.getValue());
		}
	}

	/**
	 * 读取action
	 *   <action>
	 *     <key>...</key>
	 *     <value>...</value>
	 *   </action>
	 * @param item
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static APIAction readAction(Element item) {
		APIAction action = null;
		try {
			// Only the first "action" child is read. If there is none, or its key or value is
			// missing, no action is built. Any exception is logged and also yields null.
			if(item.getChildren("action") == null || item.getChildren("action").size() == 0) {
				return null;
			}
			Element actionElement = (Element)item.getChildren("action").get(0);
			String key = readSingleNoteValue(actionElement, "key");
			String value = readSingleNoteValue(actionElement, "value");
			LogCat.d(TAG, "key="+key + "  value="+value);
			if(key == null || value == null) {
				action =  null;
			}else {
				action =  new APIAction(key, value);
			}
		}catch(Exception e) {
			LogCat.d(TAG, "读取action失败 " + e.getMessage());
			action = null;
		}
		return action;
	}
	
	private static void readServerNote(Element item) {
		
		String id = item.getAttributeValue("id");
		String method = item.getAttributeValue("method");
		String manualProcessErrorStr = item.getAttributeValue("manual_process_error");
		boolean manualProcessError = false;
		try {
			// parseBoolean does not throw. It returns true only for "true" in any letter case, so
			// a missing attribute means false.
			manualProcessError = Boolean.parseBoolean(manualProcessErrorStr);
		}catch(Exception e) {}
		String uri = readSingleNoteValue(item, "URI");
		String header = readSingleNoteValue(item, "header");
		String cover_host = readSingleNoteValue(item, "cover_host");
		APIAction apiAction = readAction(item);
		ServerUrlMapping.addServer(
				id, 
				method, 
				manualProcessError, 
				uri, 
				header, 
				cover_host,
				apiAction
				);
	}
	
	
	/**
	 * Returns the text of the first child with the given name. It returns null when the element is
	 * null or has no such child.
	 */
	@SuppressWarnings("unchecked")
	private static String readSingleNoteValue(Element item, String noteName) {
		String value = null;
		if(item == null || item.getChildren(noteName) == null || item.getChildren(noteName).size() <= 0) {
			value = null;
		}else {
			value = ((Element)item.getChildren(noteName).get(0)).getValue();
		}
		return value;
	}
	
}
