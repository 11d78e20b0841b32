package com.obvonex.as;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.obvonex.as.datasource.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The rules of ApiClient's clients: QueryParamInterceptor and CacheInterceptor on the cached one,
 * neither on the detail client.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private final MockWebServer server = new MockWebServer();
    private OkHttpClient cached;

    private static OkHttpClient client(String name) throws Exception {
        ApiClient.homeApi();
        Field field = ApiClient.class.getDeclaredField(name);
        field.setAccessible(true);
        return (OkHttpClient) field.get(null);
    }

    @Before
    public void start() throws Exception {
        server.start();
        cached = client("cacheClient");
        cached.cache().evictAll();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private Response get(OkHttpClient client) throws Exception {
        return client.newCall(new Request.Builder().url(server.url("/getData/getdata.ashx?type=0")).build()).execute();
    }

    private String body(String json) throws Exception {
        server.enqueue(new MockResponse().setBody(json));
        return get(cached).body().string();
    }

    @Test
    public void withoutACachedCopyTheRequestGoesToTheNetworkWithTheCommonParameters() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"md5\":\"a\",\"v\":1}").addHeader("Pragma", "no-cache"));
        Response response = get(cached);
        assertEquals("{\"md5\":\"a\",\"v\":1}", response.body().string());
        assertEquals("public, max-age=300", response.header("Cache-Control"));
        assertNull(response.header("Pragma"));
        RecordedRequest request = server.takeRequest();
        assertEquals("qq", request.getRequestUrl().queryParameter("plat"));
        assertEquals("2", request.getRequestUrl().queryParameter("ver"));
        assertEquals("android", request.getHeader("from"));
        assertNull(request.getRequestUrl().queryParameter("md5"));
    }

    @Test
    public void aCachedCopySendsItsMd5AndIsKeptUnlessTheServerUpdates() throws Exception {
        body("{\"md5\":\"a\",\"v\":1}");
        server.takeRequest();
        assertEquals("{\"md5\":\"a\",\"v\":1}", body("{\"md5\":\"a\",\"update\":0}"));
        assertEquals("a", server.takeRequest().getRequestUrl().queryParameter("md5"));
        assertEquals("{\"md5\":\"b\",\"update\":1,\"v\":2}", body("{\"md5\":\"b\",\"update\":1,\"v\":2}"));
    }

    @Test
    public void aCachedCopyThatIsNotSuchJsonGoesToTheNetwork() throws Exception {
        body("plain text");
        server.takeRequest();
        assertEquals("{\"md5\":\"a\"}", body("{\"md5\":\"a\"}"));
        assertNull(server.takeRequest().getRequestUrl().queryParameter("md5"));
    }

    @Test
    public void offlineTheCachedCopyIsServedAndMayBeStaleForFourteenDays() throws Exception {
        body("{\"md5\":\"a\",\"v\":1}");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        server.enqueue(new MockResponse().setBody("{\"md5\":\"b\",\"v\":2}"));
        Response response = get(cached);
        assertEquals("{\"md5\":\"a\",\"v\":1}", response.body().string());
        assertEquals("public, only-if-cached, max-stale=1209600", response.header("Cache-Control"));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void theDetailClientAddsNoParameterAndKeepsTheServersHeaders() throws Exception {
        server.enqueue(new MockResponse().setBody("{}").addHeader("Cache-Control", "no-cache"));
        assertEquals("no-cache", get(client("plainClient")).header("Cache-Control"));
        RecordedRequest request = server.takeRequest();
        assertNull(request.getRequestUrl().queryParameter("plat"));
        assertNull(request.getHeader("from"));
    }
}
