/*
 * Declares eleven public string constants, each a key name: one for third-party app installs,
 * three save keys, four count keys and three game keys.
 */
package com.obvonex.as.c.a;

/**
 * 查看行为数据键值
 */
public class StatKeys {
	public static final String THIRD_APP_INSTALL = "thridapp_install";
	public static final String SAVE_GAME_PER = "save_game_per";
	public static final String SAVE_HOME_PER = "save_home_per";
	public static final String SAVE_NEWS_PER = "save_news_per";
	public static final String COUNT_SINGLE_GAME = "count_single_game";
	public static final String COUNT_CATEGORY_GAME = "count_category_game";
	public static final String COUNT_NEWS = "count_news";
	public static final String COUNT_LIVE_SOURCE = "count_live_source";
	public static final String GAME_TECH = "game_tech";
	public static final String GAME_WAR = "game_war";
	public static final String GAME_ODDS = "game_odds";
}
