// Stand-in for OkGo's request.base.Request (com.lzy.okgo, not served): url, tag and parameters of
// one call, sent through OkHttp asynchronously (hooks on the main thread) or synchronously.
package a.c.a.k.d;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;

import a.c.a.a_2;
import a.c.a.d.b_2;
import a.c.a.j.d;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class e<T, R extends e> {

    protected final String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    protected e(String url) {
        this.url = url;
    }

    /** tag, for cancelling by tag. */
    public R a(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** params; a null value is left out. */
    public R a(String key, String value, boolean... isReplace) {
        if (key != null && value != null) params.put(key, value);
        return (R) this;
    }

    public R a(String key, int value, boolean... isReplace) {
        return a(key, String.valueOf(value));
    }

    public R a(Map<String, String> params, boolean... isReplace) {
        for (Map.Entry<String, String> p : params.entrySet()) a(p.getKey(), p.getValue());
        return (R) this;
    }

    public R a(a.c.a.j.b_2 params) {
        return a(params.urlParams, new boolean[0]);
    }

    /** execute(callback): onStart, then onSuccess or onError, then onFinish, on the main thread. */
    public void a(b_2<?> callback) {
        long started = System.nanoTime();
        b_2<T> cb = (b_2<T>) callback;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            cb.onStart(this);
            Request request;
            try {
                request = build(cb, main);
            } catch (Throwable t) {
                cb.onError(new d<>(null, t));
                cb.onFinish();
                return;
            }
            send(request, cb, main, 0, started);
        });
    }

    /** execute(): the raw response, synchronously. */
    public Response b() throws IOException {
        return a_2.i().getOkHttpClient().newCall(build(null, null)).execute();
    }

    private void send(Request request, b_2<T> cb, Handler main, int retried, long started) {
        a_2.i().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                if (ex instanceof SocketTimeoutException && retried < a_2.i().getRetryCount() && !call.isCanceled()) {
                    send(request, cb, main, retried + 1, started);
                } else {
                    deliver(call, cb, main, null, ex, started);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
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
    private void deliver(Call call, b_2<T> cb, Handler main, T body, Throwable error, long started) {
        main.post(() -> {
            if (call.isCanceled() || a_2.i().cancelledSince(tag, started)) return;
            if (error == null) cb.onSuccess(new d<>(body, null));
            else cb.onError(new d<>(null, error));
            cb.onFinish();
        });
    }

    /** The OkHttp request; cb and main are null for a synchronous call. */
    protected Request build(b_2<T> cb, Handler main) {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) u.addQueryParameter(p.getKey(), p.getValue());
        return builder(u.build()).get().build();
    }

    protected Request.Builder builder(HttpUrl httpUrl) {
        Request.Builder b = new Request.Builder().url(httpUrl).tag(tag);
        for (Map.Entry<String, String> h : a_2.i().getCommonHeaders().entrySet()) b.header(h.getKey(), h.getValue());
        return b;
    }
}
