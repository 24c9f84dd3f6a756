/*
 * Stand-in for GSYVideoPlayer 6 (not served): player.PlayerFactory, where the app chooses the
 * playback kernel class (nothing decodes here, so the choice is not kept).
 */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
    }
}
