// Stand-in for OkGo's callback.Callback (com.lzy.okgo, not served): hooks of an asynchronous
// request, called on the main thread (convertResponse on the network thread).
package a.c.a.d;

import a.c.a.j.c;
import a.c.a.j.d;
import a.c.a.k.d.e;

public interface b_2<T> extends a.c.a.e.a_2<T> {

    void onStart(e<T, ? extends e> request);

    void onSuccess(d<T> response);

    void onError(d<T> response);

    void onFinish();

    void uploadProgress(c progress);

    void downloadProgress(c progress);
}
