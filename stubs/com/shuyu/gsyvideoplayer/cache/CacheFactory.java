/*
 * Stand-in for GSYVideoPlayer 6 (not served): cache.CacheFactory, which keeps the media cache
 * class chosen by the app (nothing instantiates it here).
 */
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {

    private static Class<? extends ICacheManager> sCacheManager;

    public static void setCacheManager(Class<? extends ICacheManager> cacheManager) {
        sCacheManager = cacheManager;
    }
}
