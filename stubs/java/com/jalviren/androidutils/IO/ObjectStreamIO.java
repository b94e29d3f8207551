// Stand-in for the maker's framework library: objects kept as object-stream files in a cache folder of the app.
package com.jalviren.androidutils.IO;

import android.content.Context;

import com.jalviren.androidutils.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectStreamIO {

	/** The object stored under this name, or null when nothing is stored. */
	public static Object input(String dir, String name) throws IOException, ClassNotFoundException {
		File file = file(dir, name);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	/** Stores a Serializable object, replacing what was stored under this name. */
	public static void output(String dir, Object object, String name) throws IOException {
		File file = file(dir, name);
		file.getParentFile().mkdirs();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		try {
			out.writeObject(object);
		} finally {
			out.close();
		}
	}

	public static void remove(String dir, String name) {
		file(dir, name).delete();
	}

	/** dir/name under the app's external files folder, or under its files folder when there is no external storage. */
	private static File file(String dir, String name) {
		Context context = Application.getContext();
		File base = context.getExternalFilesDir(null);
		if (base == null) {
			base = context.getFilesDir();
		}
		return new File(new File(base, dir), name);
	}
}
