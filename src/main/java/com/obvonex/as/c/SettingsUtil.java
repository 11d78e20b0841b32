/*
 * Stores and reads int, boolean and string values in the shared preferences file named by
 * PREF_NAME, or in a caller-named file, opening it with MODE_MULTI_PROCESS on every call and
 * saving each write with a synchronous commit.
 */
package com.obvonex.as.c;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsUtil {
	public static final String PREF_NAME = "Setting";

	/**
	 * commit blocks until the value is written and reports success, which is ignored here.
	 */
	public static void saveInt(Context context, String keyName, int value) {
		SharedPreferences shared = context.getSharedPreferences(PREF_NAME,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = shared.edit();
		editor.putInt(keyName, value);
		editor.commit();
	}
	
	public static void saveBoolean(Context context, String keyName, boolean value) {
		SharedPreferences shared = context.getSharedPreferences(PREF_NAME,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean(keyName, value);
		editor.commit();
	}
	
	public static void saveString(Context context, String keyName, String value) {
		SharedPreferences shared = context.getSharedPreferences(PREF_NAME,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(keyName, value);
		editor.commit();
	}
	
	/**
	 * Element ii goes under keyName+ii, so "ids" with {"a","b"} writes ids0 and ids1; there is one
	 * commit per element, no length is stored, and keys from a longer earlier array stay.
	 */
	public static void saveStringArray(Context context, String keyName,
			String[] array) {
		for (int ii = 0, len = array.length; ii < len; ii++) {
			SharedPreferences shared = context.getSharedPreferences(PREF_NAME,
					Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = shared.edit();
			editor.putString(keyName + Integer.toString(ii), array[ii]);
			editor.commit();
		}
	}
	
	public static int getInt(Context context, String keyName, int defaultValue) {
		int value = defaultValue;
		SharedPreferences shared = context.getSharedPreferences(PREF_NAME,
				Context.MODE_MULTI_PROCESS);
		// No contains check is needed here, since getInt already returns defaultValue for a
		// missing key.
		value = shared.getInt(keyName, defaultValue);
		return value;
	}
	
	public static boolean getBoolean(Context context, String keyName,
			boolean defaultValue) {
		boolean value = defaultValue;
		SharedPreferences shared = context.getSharedPreferences(PREF_NAME,
				Context.MODE_MULTI_PROCESS);
		// The contains check gives the same result as getBoolean's own default, so a missing key
		// yields defaultValue.
		if (shared.contains(keyName)) {
			value = shared.getBoolean(keyName, defaultValue);
		}
		return value;
	}
	
	public static String getString(Context context, String keyName,
			String defaultValue) {
		String value = defaultValue;
		SharedPreferences shared = context.getSharedPreferences(PREF_NAME,
				Context.MODE_MULTI_PROCESS);
		if (shared.contains(keyName)) {
			value = shared.getString(keyName, defaultValue);
		}
		return value;
	}
	
	/**
	 * Same lookup as getString, but in the named preferences file instead of PREF_NAME.
	 */
	public static String getStringFromFile(Context context,String fileName,String keyName,
			String defaultValue) {
		String value = defaultValue;
		SharedPreferences shared = context.getSharedPreferences(fileName,
				Context.MODE_MULTI_PROCESS);
		if (shared.contains(keyName)) {
			value = shared.getString(keyName, defaultValue);
		}
		return value;
	}
	
	/**
	 * Writes into the named file; pairs with getStringFromFile using the same fileName.
	 */
	public static void saveStringToFile(Context context, String fileName,String keyName, String value) {
		SharedPreferences shared = context.getSharedPreferences(fileName,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(keyName, value);
		editor.commit();
	}
	
}
