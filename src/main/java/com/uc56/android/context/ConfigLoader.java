package com.uc56.android.context;

import android.content.Context;

import com.zalvebex.android.R;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Reads res/raw/kancart_config, an XML &lt;config&gt; whose child elements name fields of
 * ContextProperties, into ContextProperties.getConfig().
 */
public class ConfigLoader {

	/**
	 * An element with no matching field fails the load. cachePath is made absolute under the
	 * app's external files folder (or its files folder when there is no external storage).
	 */
	@SuppressWarnings("unchecked")
	public static void load(Context context) throws Exception {
		ContextProperties config = ContextProperties.getConfig();
		InputStream in = context.getResources().openRawResource(R.raw.kancart_config);
		try {
			List<Element> elements = new SAXBuilder().build(in).getRootElement().getChildren();
			for (Element element : elements) {
				Field field = ContextProperties.class.getField(element.getName());
				String value = element.getValue().trim();
				if (field.getType() == int.class) {
					field.setInt(config, Integer.parseInt(value));
				} else {
					field.set(config, value);
				}
			}
		} finally {
			in.close();
		}
		File base = context.getExternalFilesDir(null);
		if (base == null)
			base = context.getFilesDir();
		config.cachePath = new File(base, config.cachePath).getAbsolutePath() + File.separator;
	}
}
