package cn.com.lanrator.utils;

public class StringUtils {

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	// true when str holds a punctuation or symbol character
	public static boolean isSpecialChar(String str) {
		return str != null && str.matches(".*[\\p{P}\\p{S}].*");
	}
}
