// Stand-in for OkGo's request.base.Request (com.lzy.okgo, not served): url, tag and parameters of
// one call, sent through OkHttp asynchronously (hooks on the main thread) or synchronously.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import okhttp3.Call;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    /** For cancelling by tag. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A null value is left out. */
    public R params(String key, String value) {
        if (key != null && value != null) params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(Map<String, String> params) {
        for (Map.Entry<String, String> p : params.entrySet()) params(p.getKey(), p.getValue());
        return (R) this;
    }

    public R params(HttpParams params) {
        return params(params.urlParams);
    }

    /** onStart, then onSuccess or onError, then onFinish, on the main thread. */
    public void execute(Callback<T> cb) {
        long started = System.nanoTime();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            cb.onStart(this);
            okhttp3.Request request;
            try {
                request = build(cb, main);
            } catch (Throwable t) {
                cb.onError(new Response<>(null, t));
                cb.onFinish();
                return;
            }
            send(request, cb, main, 0, started);
        });
    }

    /** The raw response, synchronously. */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(build(null, null)).execute();
    }

    private void send(okhttp3.Request request, Callback<T> cb, Handler main, int retried, long started) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                if (ex instanceof SocketTimeoutException && retried < OkGo.getInstance().getRetryCount() && !call.isCanceled()) {
                    send(request, cb, main, retried + 1, started);
                } else {
                    deliver(call, cb, main, null, ex, started);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Every HTTP status is handed to convertResponse in this stub, 404 and 5xx
                    // included. The real OkGo reports a 404 or any status of 500 and above to
                    // onError as a network error without converting the body.
                    deliver(call, cb, main, cb.convertResponse(response), null, started);
                } catch (Throwable t) {
                    deliver(call, cb, main, null, t, started);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** A cancelled call reports nothing, also when it is cancelled while its answer waits for the main thread. */
    private void deliver(Call call, Callback<T> cb, Handler main, T body, Throwable error, long started) {
        main.post(() -> {
            if (call.isCanceled() || OkGo.getInstance().cancelledSince(tag, started)) return;
            if (error == null) cb.onSuccess(new Response<>(body, null));
            else cb.onError(new Response<>(null, error));
            cb.onFinish();
        });
    }

    /** The OkHttp request; cb and main are null for a synchronous call. */
    protected okhttp3.Request build(Callback<T> cb, Handler main) {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) u.addQueryParameter(p.getKey(), p.getValue());
        return builder(u.build()).get().build();
    }

    protected okhttp3.Request.Builder builder(HttpUrl httpUrl) {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(httpUrl).tag(tag);
        for (Map.Entry<String, String> h : OkGo.getInstance().getCommonHeaders().entrySet()) b.header(h.getKey(), h.getValue());
        return b;
    }
}
