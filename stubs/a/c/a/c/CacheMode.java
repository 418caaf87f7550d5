// Stand-in for OkGo's cache.CacheMode (com.lzy.okgo, not served): only "no cache" is used, so
// every request goes to the network.
package a.c.a.c;

public enum CacheMode {
    NO_CACHE
}
