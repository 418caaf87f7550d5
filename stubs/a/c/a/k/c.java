// Stand-in for OkGo's request.PutRequest (com.lzy.okgo, not served).
package a.c.a.k;

public class c<T> extends a.c.a.k.d.a_2<T, c<T>> {

    public c(String url) {
        super(url, "PUT");
    }
}
