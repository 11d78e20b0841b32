/*
 * Shares one lazily created Gson instance for JSON conversion; the holder class is initialized on
 * the first getGson call, which the JVM makes thread-safe.
 */
package com.obvonex.as.c;

import com.google.gson.Gson;

public class GsonUtil {
	private static class GsonHolder{
		private static Gson gson=new Gson();
	}
	private GsonUtil(){
		
	}
	public static Gson getGson(){
		return GsonHolder.gson;
	}
	public static String toJson(Object o) {
		Gson gson=getGson();
		return gson.toJson(o);
	}
	public static <T> T fromJson(String json,Class<T> clazz) {
		Gson gson=getGson();
		return gson.fromJson(json, clazz);
	}
}
