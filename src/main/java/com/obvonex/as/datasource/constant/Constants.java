package com.obvonex.as.datasource.constant;

/**
 * Constants used when requesting data, including API paths and common parameters.
 *
 */

public final class Constants {

    /**
     * Protocol, host and path of net APIs.
     * API URLs are like BASE_URL + API_PATH
     */
    static public final String BASE_URL = System.getProperty("quizhelper.baseUrl", "http://data.quizhelper.example");
    static public final String API_PATH = "/getData";

    /**
     * Common request parameters.
     */
    static public final String PARAM_FROM = "from";
    static public final String PLATFORM_ANDROID = "android";
    static public final String PARAM_TIME = "time";
    static public final String TIME_STAMP = "TimeStamp";
    static public final int API_VERSION = 2;


    static public final String PLAT_QQ="qq";

    /**
     * key-value pairs of SharedPreferences:
     * 1. answer showing switcher
     */
    static public final String SHOW_SCORE_KEY="showScore";
    static public final boolean DEFAULT_SHOW_SCORE=false;


    /**
     * key-value pairs of SettingsUtil:
     * 1. home refreshing time interval
     * 2. detail page refreshing time interval
     */
    static public final String KEY_REFRESH_HOME="KEY_REFRESH_HOME";
    static public final String KEY_REFRESH_PAGE="KEY_REFRESH_PAGE";
    static public final String KEY_NOTE="KEY_NOTE";


    /**
     * QQ app id.
     */
    static public final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * 广告位ID
     */
    static public final String AD_ID_ONE="YOUR_AD_ID_A";
    static public final String AD_ID_TWO="YOUR_AD_ID_B";
    static public final String AD_ID_THREE="YOUR_AD_ID_A";


    static public final String VIEWPORT_SCRIPT = "var oMeta = document.createElement('meta');\n" +
            "oMeta.charset = 'utf-8';\n" +
            "oMeta.name = 'viewport';\n" +
            "oMeta.content = 'width=device-width,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no';\n" +
            "document.getElementsByTagName('head')[0].appendChild(oMeta);";

}
