// Stand-in for the courier app's backend: a small multipart/form-data parser for its uploads.
package courierserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a multipart/form-data body into text fields and file parts (a part with a filename).
 */
class Multipart {

	static class Part {
		String filename, type;
		byte[] data;
	}

	final Map<String, String> fields = new LinkedHashMap<String, String>();
	final Map<String, Part> files = new LinkedHashMap<String, Part>();

	static Multipart parse(byte[] body, String contentType) {
		Multipart result = new Multipart();
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
		if (!b.find()) {
			return result;
		}
		byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headerStart = start + delimiter.length;
			if (headerStart + 2 > body.length || (body[headerStart] == '-' && body[headerStart + 1] == '-')) {
				break;
			}
			headerStart += 2; // CRLF after the delimiter
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
			int next = indexOf(body, delimiter, headerStart);
			if (headerEnd < 0 || next < 0) {
				break;
			}
			String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
			String name = attribute(headers, "name");
			String filename = attribute(headers, "filename");
			if (name != null) {
				if (filename == null) {
					result.fields.put(name, new String(data, StandardCharsets.UTF_8));
				} else if (data.length > 0) {
					Part part = new Part();
					part.filename = filename;
					Matcher t = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
					part.type = t.find() ? t.group(1).trim() : "application/octet-stream";
					part.data = data;
					result.files.put(name, part);
				}
			}
			start = next;
		}
		return result;
	}

	private static String attribute(String headers, String name) {
		Matcher m = Pattern.compile("(?i)[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
