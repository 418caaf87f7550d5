/*
 * Builder collects source files and a listener, and launch posts onStart to the main thread. One
 * worker thread then runs compress on each file in list order and posts exactly one result or
 * error per file. Each compressed image is decoded at a power-of-two sample size, scaled by a
 * matrix that also applies the EXIF rotation, and written at JPEG quality 80.
 */
package com.melvitro.kang.ramtoplib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import com.melvitro.kang.ramtoplib.helper.StorageDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩：在后台线程把每张图片缩放到长边不超过 1280 并重新编码为 JPEG，存入缓存目录。
 * 不是图片的文件(如视频)原样返回
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder();
    }

    /**
     * Returns a new file in the cache directory, or the source itself when reading only the bounds
     * yields no size but the path is a regular file; anything else throws IOException. The
     * bounds-only pass allocates no pixels, so the sample size is chosen before any real decode.
     */
    private static File compress(File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            if (source.isFile()) return source;
            throw new IOException("cannot read " + source);
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving would still leave the long side at or
        // above 1280. For example, with a 4000 px long side, 4000/2=2000 raises it to 2, then
        // 4000/4=1000 stops, so decoding gives about 2000 px.
        while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) throw new IOException("cannot decode " + source);
        Matrix matrix = new Matrix();
        // The power-of-two decode can still exceed 1280, so the matrix finishes the scaling:
        // 1280/2000 gives 0.64. Images already under 1280 keep scale 1 and are never enlarged.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.setScale(scale, scale);
        // The rotation is applied after the scale so the EXIF orientation is baked into the
        // pixels, since Bitmap.compress writes pixel data only.
        matrix.postRotate(new ExifInterface(source.getAbsolutePath()).getRotationDegrees());
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File dir = new File(StorageDirs.cacheDir);
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File target = new File(dir, "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            if (!result.compress(Bitmap.CompressFormat.JPEG, 80, out)) throw new IOException("cannot encode " + source);
        }
        return target;
    }

    public static class Builder {
        /**
         * Each load call appends to this list, so several loads accumulate; the worker thread
         * reads it after launch.
         */
        private final List<File> files = new ArrayList<>();
        private OnCompressListener listener;

        public Builder load(List<File> files) {
            this.files.addAll(files);
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The listener must be set first, because the method reference on the next line
         * dereferences it at once. Posts on one Handler run in order, so onStart precedes every
         * per-file callback.
         */
        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(listener::onStart);
            new Thread(() -> {
                for (File file : files) {
                    try {
                        File result = compress(file);
                        main.post(() -> listener.onSuccess(result));
                    } catch (Throwable e) {
                        main.post(() -> listener.onError(e));
                    }
                }
            }).start();
        }
    }
}
