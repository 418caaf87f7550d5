// Stand-in for OkGo's OkGo (com.lzy.okgo, not served): holds the OkHttpClient and common headers,
// makes GET/POST/PUT requests and cancels calls by tag.
package com.lzy.okgo;

import android.app.Application;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient client = new OkHttpClient();
    private int retryCount;
    private final Map<String, String> commonHeaders = new LinkedHashMap<>();
    /** When each tag was last cancelled: an answer that arrived before that is not delivered either. */
    private final Map<Object, Long> cancelled = new WeakHashMap<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    /** Nothing is kept on disk (no cache, no cookies), so the application is not needed. */
    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
        return this;
    }

    /** NO_CACHE is the only mode: every request goes to the network, and the cache time is moot. */
    public OkGo setCacheMode(CacheMode mode) {
        return this;
    }

    public OkGo setCacheTime(long time) {
        return this;
    }

    /** Times a call that timed out is sent again. */
    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public OkGo addCommonHeader(String name, String value) {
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

    /** Cancels every queued or running call whose request carries this tag. */
    public void cancelTag(Object tag) {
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
