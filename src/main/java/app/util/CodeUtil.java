/*
 * Turns a string into "@"-prefixed decimal numbers by adding a cycling key byte to each UTF-8
 * byte, and reverses it by reading every digit run and subtracting the same key bytes. On an
 * unsupported charset both methods print the stack trace and return the input unchanged.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodeUtil {
	// 正则的意思:一个或者多个数字
	public static final Pattern DIGITS = Pattern.compile("\\d+");


	public static String decode(String content, String key) {
		if(content == null || content.length() == 0) {
			return content;
		}

		Matcher matcher = DIGITS.matcher(content);

		List<Integer> bytes = new ArrayList<>();
		while (matcher.find()) {
			try {
				// A digit run too long for an int makes valueOf throw, and the whole input is
				// returned undecoded.
				bytes.add(Integer.valueOf(matcher.group()));
			} catch (Exception e) {
				e.printStackTrace();
				return content;
			}
		}
		if(bytes.size() > 0) {
			try {
				int len = bytes.size();
				byte[] result = new byte[len];
				byte[] temp = key.getBytes();
				for (int i = 0; i < len; i++) {
				    // For example, "@162" with key "a" (97) gives 162 - 97 = 65, the byte for "A".
				    result[i] = (byte) (bytes.get(i) - (temp[i % temp.length] & 0xff));
				}

				return new String(result, CHARSET);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return content;
			}
		}
		return content;
	}


	public static String encode(String content, String key) {

        try {
			byte[] contentBytes = content.getBytes(CHARSET);
			byte[] keyBytes = key.getBytes();

			StringBuilder sb = new StringBuilder();

			int cLen = contentBytes.length;
			int kLen = keyBytes.length;
			for (int i = 0; i < cLen; i++) {
				// Each sum lies in 0..510, so "A" (65) with key byte "a" (97) gives "@162".
				sb.append("@" + ((contentBytes[i] & 0xff) + (keyBytes[i % kLen]& 0xff)));
			}
			return sb.toString();
        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return content;
        }
	}

	public static final String CHARSET = "utf-8";

}
