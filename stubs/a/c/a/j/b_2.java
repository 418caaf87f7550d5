// Stand-in for OkGo's model.HttpParams (com.lzy.okgo, not served): request parameters by name.
package a.c.a.j;

import java.util.LinkedHashMap;

public class b_2 {

    public final LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();

    /** put; a null value is left out. */
    public void a(String key, String value) {
        if (key != null && value != null) urlParams.put(key, value);
    }
}
