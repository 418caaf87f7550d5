// Stand-in for OkGo's convert.Converter (com.lzy.okgo, not served): turns an OkHttp response into T.
package a.c.a.e;

import okhttp3.Response;

public interface a_2<T> {

    T convertResponse(Response response) throws Throwable;
}
