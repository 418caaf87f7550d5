// Stand-in for OkGo's callback.FileCallback (com.lzy.okgo, not served): saves the response body as
// destDir/fileName and reports downloadProgress on the main thread until its tag is cancelled.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destDir;
    private final String fileName;

    /**
     * OkGo derives the file name from the response when fileName is null or empty; here it is used
     * as given, and new File(dir, null) throws NullPointerException.
     */
    public FileCallback(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    @Override
    public File convertResponse(Response response) throws Throwable {
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("下载失败：HTTP " + response.code());
        }
        File dir = new File(destDir);
        dir.mkdirs();
        File file = new File(dir, fileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        Handler main = new Handler(Looper.getMainLooper());
        // As its answer, a cancelled call's progress is not delivered.
        Object tag = response.request().tag();
        long started = System.nanoTime();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0, last = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                long now = SystemClock.uptimeMillis();
                if (total > 0 && (now - last >= 200 || done == total)) {
                    last = now;
                    Progress progress = new Progress((float) done / total);
                    main.post(() -> {
                        if (!OkGo.getInstance().cancelledSince(tag, started)) downloadProgress(progress);
                    });
                }
            }
        }
        return file;
    }
}
