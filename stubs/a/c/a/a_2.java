// Stand-in for OkGo's OkGo (com.lzy.okgo, not served): holds the OkHttpClient and common headers,
// makes GET/POST/PUT requests and cancels calls by tag.
package a.c.a;

import android.app.Application;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import a.c.a.c.CacheMode;
import okhttp3.Call;
import okhttp3.OkHttpClient;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private OkHttpClient client = new OkHttpClient();
    private int retryCount;
    private final Map<String, String> commonHeaders = new LinkedHashMap<>();
    /** When each tag was last cancelled: an answer that arrived before that is not delivered either. */
    private final Map<Object, Long> cancelled = new WeakHashMap<>();

    public static a_2 i() {
        return INSTANCE;
    }

    /** GET */
    public static <T> a.c.a.k.a_2<T> a(String url) {
        return new a.c.a.k.a_2<>(url);
    }

    /** POST */
    public static <T> a.c.a.k.b_2<T> b(String url) {
        return new a.c.a.k.b_2<>(url);
    }

    /** PUT */
    public static <T> a.c.a.k.c<T> c(String url) {
        return new a.c.a.k.c<>(url);
    }

    /** Nothing is kept on disk (no cache, no cookies), so the application is not needed. */
    public a_2 init(Application app) {
        return this;
    }

    public a_2 setOkHttpClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
        return this;
    }

    /** NO_CACHE is the only mode: every request goes to the network, and the cache time is moot. */
    public a_2 setCacheMode(CacheMode mode) {
        return this;
    }

    public a_2 setCacheTime(long time) {
        return this;
    }

    /** Times a call that timed out is sent again. */
    public a_2 setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public a_2 addCommonHeader(String name, String value) {
        synchronized (commonHeaders) {
            commonHeaders.put(name, value);
        }
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Map<String, String> getCommonHeaders() {
        synchronized (commonHeaders) {
            return new LinkedHashMap<>(commonHeaders);
        }
    }

    /** cancelTag: cancels every queued or running call whose request carries this tag. */
    public void a(Object tag) {
        if (tag == null) return;
        synchronized (cancelled) {
            cancelled.put(tag, System.nanoTime());
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public boolean cancelledSince(Object tag, long since) {
        synchronized (cancelled) {
            Long at = tag == null ? null : cancelled.get(tag);
            return at != null && at >= since;
        }
    }
}
