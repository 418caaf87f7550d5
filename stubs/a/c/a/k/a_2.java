// Stand-in for OkGo's request.GetRequest (com.lzy.okgo, not served): parameters go in the query.
package a.c.a.k;

public class a_2<T> extends a.c.a.k.d.e<T, a_2<T>> {

    public a_2(String url) {
        super(url);
    }
}
