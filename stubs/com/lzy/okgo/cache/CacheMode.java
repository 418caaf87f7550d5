// Stand-in for OkGo's cache.CacheMode (com.lzy.okgo, not served): only "no cache" is used, so
// every request goes to the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
