// Stand-in for OkGo 2.x (com.lzy.okgo) written for this project: only the members the app calls.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
