/*
 * Offers plain, warning and error log calls for objects and strings; every method body is empty,
 * so nothing is output.
 */
package com.obvonex.as.c;

public class Logger {
	private final static boolean DEBUG = false;

	public static void log(Object msg) {
	}

	public static void log(String msg) {
	}

	public static void logWarning(Object msg) {
	}

	public static void logWarning(String msg) {
	}

	public static void logError(Object msg) {
	}

	public static void logError(String msg) {
	}
}
