/*
 * Loads a URL into an ImageView through Glide and, for URLs registered with listener, downloads
 * them itself so it can report percentage progress. A static map from URL to listener is shared by
 * loadImage, the request callbacks and the custom loader. ProgressLoader claims a URL only while
 * it is in the map, ProgressFetcher reads the map on every chunk to post progress, and complete
 * removes the entry when the request succeeds or fails. listener must therefore be called before
 * loadImage for progress to be reported.
 */
package com.melvitro.kang.ramtoplib.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 带下载进度的 Glide 加载：注册了监听的网络地址由本类下载并回报进度，结束(成功或失败)时回报完成。
 * 回调都在主线程
 */
public class GlideImageLoader {
    /**
     * Holds one listener per URL; registering again for the same URL replaces the earlier
     * listener.
     */
    private static final Map<String, OnProgressListener> LISTENERS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Set after the first loadImage prepends the loader to Glide's registry, so registration
     * happens once per process.
     */
    private static boolean registered;
    private final ImageView imageView;

    private GlideImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    public static GlideImageLoader create(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    public GlideImageLoader listener(String url, OnProgressListener listener) {
        LISTENERS.put(url, listener);
        return this;
    }

    public void loadImage(String url, int placeholder, Transformation<Bitmap> transformation) {
        if (!registered) {
            // Prepending puts this loader ahead of Glide's built-in String loaders; when handles
            // returns false, Glide uses those instead.
            Glide.get(imageView.getContext()).getRegistry().prepend(String.class, InputStream.class, new ProgressLoader());
            registered = true;
        }
        RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(url).placeholder(placeholder);
        if (transformation != null) {
            request = request.transform(transformation);
        }
        // Both callbacks return false so Glide still shows the image or its failure state itself.
        // A load served from Glide's caches never reaches the fetcher, so it reports only
        // completion.
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                complete(url, 0);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                complete(url, 100);
                return false;
            }
        }).into(imageView);
    }

    /**
     * Removing the entry stops the fetcher's progress posts, and later loads of the same URL skip
     * ProgressLoader. Completion reports 100 on success and 0 on failure, always with byte counts
     * of 0.
     */
    private static void complete(String url, int percentage) {
        OnProgressListener listener = LISTENERS.remove(url);
        if (listener != null) {
            listener.onProgress(true, percentage, 0, 0);
        }
    }

    public interface OnProgressListener {
        void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes);
    }

    /**
     * 只处理注册了监听的 http 地址，缓存键与 Glide 默认的网络加载相同
     */
    private static class ProgressLoader implements ModelLoaderFactory<String, InputStream>, ModelLoader<String, InputStream> {
        @Override
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return this;
        }

        @Override
        public void teardown() {
        }

        @Override
        public LoadData<InputStream> buildLoadData(String model, int width, int height, Options options) {
            // Keying by GlideUrl gives the same cache key as the default network loader, so cached
            // results are shared either way, while the fetcher downloads over its own connection.
            return new LoadData<>(new GlideUrl(model), new ProgressFetcher(model));
        }

        @Override
        public boolean handles(String model) {
            return model.startsWith("http") && LISTENERS.containsKey(model);
        }
    }

    private static class ProgressFetcher implements DataFetcher<InputStream> {
        private final String url;
        private HttpURLConnection connection;
        private InputStream stream;

        ProgressFetcher(String url) {
            this.url = url;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                // Any status outside 200–299 becomes an IOException and goes to onLoadFailed.
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                // This is -1 when the server sends no length, which disables the progress posts
                // below.
                long total = connection.getContentLengthLong();
                stream = new FilterInputStream(connection.getInputStream()) {
                    long read;

                    @Override
                    public int read(byte[] b, int off, int len) throws IOException {
                        int n = super.read(b, off, len);
                        OnProgressListener listener = LISTENERS.get(url);
                        // The listener is looked up on every chunk, so posting stops once complete
                        // removes it. For example, after 512000 of 2048000 bytes the post reports
                        // 25.
                        if (n > 0 && total > 0 && listener != null) {
                            long bytes = read += n;
                            MAIN.post(() -> listener.onProgress(false, (int) (bytes * 100 / total), bytes, total));
                        }
                        return n;
                    }
                };
                // The stream stays open after it is handed over; Glide calls cleanup when it is
                // done reading, which closes the stream and disconnects.
                callback.onDataReady(stream);
            } catch (IOException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            try {
                if (stream != null) stream.close();
            } catch (IOException ignored) {
            }
            if (connection != null) connection.disconnect();
        }

        @Override
        public void cancel() {
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            // Reported as remote so Glide treats the data as fetched from the network for its
            // caching decisions.
            return DataSource.REMOTE;
        }
    }
}
