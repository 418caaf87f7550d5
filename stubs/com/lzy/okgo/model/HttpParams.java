// Stand-in for OkGo's model.HttpParams (com.lzy.okgo, not served): request parameters by name.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {

    public final LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();

    /** A null value is left out. */
    public void put(String key, String value) {
        if (key != null && value != null) urlParams.put(key, value);
    }
}
