/*
 * Stand-in for GSYVideoPlayer 6's ExoPlayer cache (tv.danmaku.ijk.media.exo2, not served): a class
 * token handed to CacheFactory.setCacheManager; nothing is cached through it.
 */
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;

public class ExoPlayerCacheManager implements ICacheManager {
}
