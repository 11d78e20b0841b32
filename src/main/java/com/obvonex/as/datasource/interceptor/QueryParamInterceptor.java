/*
 * Adds the common parameters to every request on the caching client: plat and ver query
 * parameters, plus a from header set to PLATFORM_ANDROID.
 */
package com.obvonex.as.datasource.interceptor;

import static com.obvonex.as.datasource.constant.Constants.API_VERSION;
import static com.obvonex.as.datasource.constant.Constants.PARAM_FROM;
import static com.obvonex.as.datasource.constant.Constants.PLATFORM_ANDROID;
import static com.obvonex.as.datasource.constant.Constants.PLAT_QQ;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class QueryParamInterceptor  implements Interceptor{

    /**
     * API_VERSION is turned into text; with 2, the URL gets ver=2.
     */
    private String version = "" + API_VERSION;
    private String platform = PLAT_QQ;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        HttpUrl originalHttpUrl = original.url();
        // addQueryParameter appends, so a URL that already has plat or ver ends up with that name
        // twice.
        HttpUrl url = originalHttpUrl.newBuilder()
                .addQueryParameter("plat", platform)
                .addQueryParameter("ver", version)
                .build();

        // header() replaces any existing from header rather than adding a second one.
        Request request = original.newBuilder()
                .header(PARAM_FROM, PLATFORM_ANDROID)
                .url(url)
                .build();

        return chain.proceed(request);
    }
}
