/*
 * Stand-in for GSYVideoPlayer 6 (not served): player.PlayerFactory, which keeps the playback
 * kernel class chosen by the app (nothing instantiates it here).
 */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    private static Class<? extends IPlayerManager> sPlayerManager;

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        sPlayerManager = playManager;
    }
}
