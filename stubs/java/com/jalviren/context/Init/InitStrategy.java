// Stand-in for the maker's framework library: runs the InitAction classes listed in a raw XML resource, in order.
package com.jalviren.context.Init;

import android.content.Context;
import android.util.Log;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class InitStrategy {

	private final Context context;

	public InitStrategy(Context context) {
		this.context = context;
	}

	/**
	 * Reads {@code <init><action class="..."/>...</init>} from the raw resource and calls init(context)
	 * on a new instance of each class. A failing action is logged and the next one still runs.
	 */
	@SuppressWarnings("unchecked")
	public void execute(int rawId) {
		List<Element> actions;
		InputStream in = context.getResources().openRawResource(rawId);
		try {
			actions = new SAXBuilder().build(in).getRootElement().getChildren("action");
		} catch (JDOMException | IOException e) {
			Log.e("InitStrategy", "cannot read the init list", e);
			return;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		for (Element action : actions) {
			String className = action.getAttributeValue("class");
			try {
				((InitAction) Class.forName(className).getConstructor().newInstance()).init(context);
			} catch (Exception e) {
				Log.e("InitStrategy", className + " failed", e);
			}
		}
	}
}
