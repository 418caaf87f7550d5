// Stand-in for OkGo's request.PostRequest (com.lzy.okgo, not served).
package a.c.a.k;

public class b_2<T> extends a.c.a.k.d.a_2<T, b_2<T>> {

    public b_2(String url) {
        super(url, "POST");
    }
}
