// Stand-in for OkGo's callback.AbsCallback (com.lzy.okgo, not served): empty defaults for the hooks.
package a.c.a.d;

import a.c.a.j.c;
import a.c.a.j.d;
import a.c.a.k.d.e;

public abstract class a_2<T> implements b_2<T> {

    @Override
    public void onStart(e<T, ? extends e> request) {
    }

    @Override
    public void onError(d<T> response) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(c progress) {
    }

    @Override
    public void downloadProgress(c progress) {
    }
}
