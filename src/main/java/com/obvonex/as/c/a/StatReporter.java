package com.obvonex.as.c.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 用户行为数据 上报工具类
 */
public class StatReporter {
	/**
	 * Each report counts one occurrence: quantity is always "1", and the map goes to MobclickAgent.onEvent.
	 */
	private static void reportEvent(Context context, String eventId,
			String type) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("quantity", "1");
		MobclickAgent.onEvent(context, eventId, map);
	}

	private static void reportEventWithInfo(Context context, String eventId,
			String type, String info) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("info", info);
		map.put("type", type);
		map.put("quantity", "1");
		MobclickAgent.onEvent(context, eventId, map);
	}
}
