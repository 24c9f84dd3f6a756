/*
 * Stand-in for GSYVideoPlayer 6 (not served): cache.ICacheManager, the type of a media cache class
 * handed to CacheFactory. Nothing is cached here.
 */
package com.shuyu.gsyvideoplayer.cache;

public interface ICacheManager {
}
