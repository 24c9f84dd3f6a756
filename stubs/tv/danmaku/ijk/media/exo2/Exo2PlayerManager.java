/*
 * Stand-in for GSYVideoPlayer 6's ExoPlayer kernel (tv.danmaku.ijk.media.exo2, not served): a
 * class token handed to PlayerFactory.setPlayManager; nothing plays through it.
 */
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {
}
