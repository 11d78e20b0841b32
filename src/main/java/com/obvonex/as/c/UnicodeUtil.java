package com.obvonex.as.c;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnicodeUtil {
	public static String unescapeUnicode(String str) {
		StringBuffer sb = new StringBuffer();
		String[] hex = str.split("\\\\u");
		for (int i = 1; i < hex.length; i++) {
			int data = Integer.parseInt(hex[i], 16);
			sb.append((char) data);
		}
		return sb.toString();
	}

	public static String escapeUnicode(String input) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c < 256) {
				b.append("\\u00");
			} else {
				b.append("\\u");
			}

			b.append(String.format(c < 256 ? "%02x" : "%04x", (int) c));
		}
		return b.toString();
	}

	public static String escapeInvalidXmlChars(String xml) {
        int len = xml.length();
        String result = "";

        for (int i = 0; i < len; i++) {
            char c = xml.charAt(i);
            // True means disallowed, so 0x1 becomes "{1}" and 'A' is kept.
            if (isValidXmlChar(c)) {
            	int hex = c;
            	String hexs = "{" + Integer.toHexString(hex) + "}";
                result += hexs;
            } else {
                result += c;
            }
        }

        return result;
    }

	public static String decodeBracketedHex(String xml) {
		String regex = "\\[(.*?)\\]";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(xml);
		// m scans the original text while xml is reassigned; each group is replaced everywhere,
		// and one that fails to parse is printed and kept.
		while (m.find()) {
			try {
				String group = m.group();
				// skip the fixed 7-character prefix of the bracketed group
				String hexChars = group.substring(7, group.length() - 1);
				// Four hex digits make one char; a remainder under four is dropped.
				char [] charArr = new char[hexChars.length() / 4];
				
				for (int i = 0; i < charArr.length; i++) {
					int c = Integer.parseInt(hexChars.substring(i * 4, (i + 1) * 4), 16);
					charArr[i] = (char)  c;
				}
	
				xml = xml.replace(group, new String(charArr));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return xml;
	}

	// returns true for characters that are not allowed in XML
	private static boolean isValidXmlChar(char c) {
		if (c == 0x9 || c == 0xA || c == 0xD ||
				(c >= 0x20 && c <= 0xD7FF) ||
				(c >= 0xE000 && c <= 0xFFFD) ||
				(c >= 0x10000 && c <= 0x10FFFF)) {
			return false;
		} else {
			return true;
		}
	}
}
