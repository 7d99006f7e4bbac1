// Stand-in for OkGo's com.lzy.okgo.cache.CacheMode: the cache policies a request may ask for.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Always ask the network; nothing is cached. */
    NO_CACHE,
    /** Use a cached answer that is still fresh; ask the network only when there is none. */
    IF_NONE_CACHE_REQUEST
}
