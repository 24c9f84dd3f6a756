/*
 * Stand-in for GSYVideoPlayer 6 (not served): cache.CacheFactory, where the app chooses the media
 * cache class (nothing caches here, so the choice is not kept).
 */
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {

    public static void setCacheManager(Class<? extends ICacheManager> cacheManager) {
    }
}
