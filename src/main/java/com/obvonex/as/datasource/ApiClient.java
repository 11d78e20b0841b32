/*
 * Builds Retrofit service proxies for the app's APIs on top of two OkHttp clients that are created
 * once, when the class is first used. The home, content and splash services use the caching
 * client, whose interceptors add the common query parameters and then apply the md5-based cache
 * logic. The update service uses a plain client with no cache and only a Stetho network
 * interceptor. Each accessor call builds a new Retrofit instance and proxy, with Gson converting
 * bodies and RxJava2 returning Observables.
 */
package com.obvonex.as.datasource;

import static com.obvonex.as.datasource.constant.Constants.BASE_URL;

import com.obvonex.as.ASApplication;
import com.obvonex.as.datasource.api.ContentApi;
import com.obvonex.as.datasource.api.HomeApi;
import com.obvonex.as.datasource.api.SplashApi;
import com.obvonex.as.datasource.interceptor.CacheInterceptor;
import com.obvonex.as.datasource.interceptor.QueryParamInterceptor;
import com.obvonex.as.datasource.update.UpdateApi;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    private static OkHttpClient cacheClient;
    private static OkHttpClient plainClient;

    static {
        // Runs once at class load and reads the cache directory through
        // ASApplication.getInstance(), so the first use of any accessor triggers that read.
        initClients();
    }

    public static HomeApi homeApi() {
        return createService(HomeApi.class);
    }

    public static ContentApi contentApi() {
        return createService(ContentApi.class);
    }

    public static UpdateApi updateApi() {
        return createDebugService(UpdateApi.class);
    }

    public static SplashApi splashApi() {
        return createService(SplashApi.class);
    }

    /**
     * The API paths start with "/", so Retrofit resolves them against the host root of BASE_URL
     * rather than below any path that BASE_URL carries.
     */
    private static <T> T createService(Class<T> klass) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(cacheClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(klass);
    }

    private static <T> T createDebugService(Class<T> klass) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(plainClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(klass);
    }

    private static void initClients() {
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        if (cacheClient == null) {
            synchronized (ApiClient.class) {
                if (cacheClient == null) {
                    // 10 * 1024 * 1024 = 10,485,760 bytes of disk cache, kept in the HttpCache
                    // folder under the app cache directory.
                    Cache cache = new Cache(
                            new File(ASApplication.getInstance().getCacheDir(), "HttpCache"),
                            10 * 1024 * 1024
                    );

                    // Interceptors run in the order they are added: QueryParamInterceptor comes
                    // first, so plat and ver are already in the URL when CacheInterceptor looks up
                    // the cache and appends md5.
                    cacheClient = new OkHttpClient.Builder()
                            .cache(cache)
                            .addInterceptor(new QueryParamInterceptor())
                            .addInterceptor(new CacheInterceptor())
                            .retryOnConnectionFailure(true)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .build();
                }
            }
        }

        if (plainClient == null) {
            synchronized (ApiClient.class) {
                if (plainClient == null) {
                    // Has no cache and no query-parameter interceptor, so update requests go out
                    // only with what the service itself builds. Its timeouts and retry setting
                    // match the caching client.
                    plainClient = new OkHttpClient.Builder()
                            .cache(null)
                            .addNetworkInterceptor(new StethoInterceptor())
                            .retryOnConnectionFailure(true)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
    }
}
