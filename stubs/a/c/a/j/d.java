// Stand-in for OkGo's model.Response (com.lzy.okgo, not served): a() is the converted body,
// b() the exception of a failed request.
package a.c.a.j;

public class d<T> {

    private final T body;
    private final Throwable exception;

    public d(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T a() {
        return body;
    }

    public Throwable b() {
        return exception;
    }
}
