// Stand-in for OkGo's request.base.BodyRequest (com.lzy.okgo, not served): a request with a body,
// either JSON, multipart (files and parameters) or a form of the parameters; reports uploadProgress.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType JSON = MediaType.get("application/json;charset=utf-8");

    private final String method;
    private RequestBody body;
    private final List<String> fileKeys = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    protected BodyRequest(String url, String method) {
        super(url);
        this.method = method;
    }

    public R upJson(org.json.JSONObject json) {
        return upJson(json.toString());
    }

    public R upJson(String json) {
        body = RequestBody.create(JSON, json);
        return (R) this;
    }

    /** Sent as multipart. */
    public R params(String key, File file) {
        fileKeys.add(key);
        files.add(file);
        return (R) this;
    }

    public R addFileParams(String key, List<File> files) {
        for (File file : files) params(key, file);
        return (R) this;
    }

    @Override
    protected okhttp3.Request build(Callback<T> cb, Handler main) {
        RequestBody requestBody = body;
        if (requestBody == null && !files.isEmpty()) {
            MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : params.entrySet()) m.addFormDataPart(p.getKey(), p.getValue());
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                String type = URLConnection.guessContentTypeFromName(file.getName());
                m.addFormDataPart(fileKeys.get(i), file.getName(),
                        RequestBody.create(MediaType.get(type == null ? "application/octet-stream" : type), file));
            }
            requestBody = m.build();
        } else if (requestBody == null) {
            FormBody.Builder f = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) f.add(p.getKey(), p.getValue());
            requestBody = f.build();
        }
        if (cb != null) requestBody = new ProgressBody(requestBody, cb, main);
        return builder(HttpUrl.get(url)).method(method, requestBody).build();
    }

    /** Counts the bytes written and posts uploadProgress at most every 200 ms and at the end. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final Callback<?> cb;
        private final Handler main;

        ProgressBody(RequestBody delegate, Callback<?> cb, Handler main) {
            this.delegate = delegate;
            this.cb = cb;
            this.main = main;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long done, last;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    done += byteCount;
                    long now = SystemClock.uptimeMillis();
                    // Upload progress is posted at most every 200 ms in this stub, while OkGo
                    // refreshes its progress callbacks every 300 ms by default
                    // (OkGo.REFRESH_TIME).
                    if (total > 0 && (now - last >= 200 || done == total)) {
                        last = now;
                        Progress progress = new Progress((float) done / total);
                        main.post(() -> cb.uploadProgress(progress));
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
