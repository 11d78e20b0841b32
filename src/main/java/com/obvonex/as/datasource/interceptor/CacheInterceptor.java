/*
 * Sits in the caching client's chain and decides whether a response comes from the HTTP cache or
 * from the network. With a connection, it first reads the cached body. If one exists, it asks the
 * server again with that body's md5 and keeps either the server's body (update == 1) or the cached
 * one. With no cached body, or when a body is not the expected JSON, it fetches from the network;
 * offline it serves from the cache only. Finally it rewrites Cache-Control depending on network
 * availability.
 */
package com.obvonex.as.datasource.interceptor;

import com.obvonex.as.ASApplication;
import com.obvonex.as.util.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Response originalResponse;

        if (NetworkUtil.isNetworkAvailable(ASApplication.getInstance())) {
            try {
                // FORCE_CACHE keeps this lookup off the network; when nothing usable is cached,
                // OkHttp answers with an unsatisfiable-request response whose body is empty, which
                // leads to the network branch below.
                String cacheRes_String = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()).body().string();
                if ((cacheRes_String != null) && !"".equals(cacheRes_String)) {
                    //缓存数据不为空，则取出md5，发起请求，获取current数据
                    JSONObject result = new JSONObject(cacheRes_String);
                    // A cached body without an md5 field throws JSONException and ends in the
                    // network fallback.
                    String md5 = result.getString("md5");
                    HttpUrl url = request.url().newBuilder().addQueryParameter("md5", md5).build();
                    originalResponse = chain.proceed(request.newBuilder().url(url).build());

                    //获取current数据，如果有更新则用current数据覆盖原来的数据。如果没有更新，则用原来的数据。
                    String currentRes_String = originalResponse.body().string();
                    // string() has consumed the body, so the replacement bodies below are rebuilt
                    // from the saved text while keeping the server's content type.
                    MediaType mediaType = originalResponse.body().contentType();
                    // A fresh body that is not JSON, or that lacks update, throws JSONException,
                    // and the request is then sent again with FORCE_NETWORK.
                    JSONObject currentResult = new JSONObject(currentRes_String);
                    //解析返回的json数据是否有更新
                    if (currentResult.getInt("update") == 1) {
                        // update == 1 means the server sent newer data, so its text is kept;
                        // .request(request) puts back the request without the md5 parameter.
                        ResponseBody body = ResponseBody.create(mediaType, currentRes_String);
                        originalResponse = originalResponse.newBuilder()
                                .request(request)
                                .body(body)
                                .build();
                    }else{
                        //如果没有更新，则用原来的数据
                        ResponseBody body = ResponseBody.create(mediaType, cacheRes_String);
                        // Status and headers still come from the md5 request; only the body is
                        // swapped for the cached text.
                        originalResponse = originalResponse.newBuilder()
                                .request(request)
                                .body(body)
                                .build();
                    }
                } else {
                    //缓存数据为空
                    originalResponse = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build());
                }
            } catch (JSONException e) {
                // Only JSON parse failures lead to this network retry; an IOException from proceed
                // is not caught and reaches the caller.
                e.printStackTrace();
                //解析异常
                originalResponse = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build());
            }
        } else {
            //无网络
            originalResponse = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
        }

        if (NetworkUtil.isNetworkAvailable(ASApplication.getInstance())) {
            // The returned response carries max-age=300, that is, 5 * 60 seconds.
            int maxAge = 5 * 60; // read from cache for 5 min if network exists
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .build();
        } else {
            // 60 * 60 * 24 * 14 = 1,209,600 seconds (14 days), sent as max-stale together with
            // only-if-cached.
            int maxStale = 60 * 60 * 24 * 14; // tolerate 14-day stale if there's no network
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }
    }
}
