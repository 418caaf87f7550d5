// Stand-in for OkGo's callback.FileCallback (com.lzy.okgo, not served): saves the response body as
// destDir/fileName and reports downloadProgress on the main thread until its tag is cancelled.
package a.c.a.d;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class c extends a_2<File> {

    private final String destDir;
    private final String fileName;

    public c(String destDir, String fileName) {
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
                    a.c.a.j.c progress = new a.c.a.j.c((float) done / total);
                    main.post(() -> {
                        if (!a.c.a.a_2.i().cancelledSince(tag, started)) downloadProgress(progress);
                    });
                }
            }
        }
        return file;
    }
}
