/*
 * Stand-in for GSYVideoPlayer 6 (not served): player.IPlayerManager, the type of a playback kernel
 * class handed to PlayerFactory. No kernel runs here: nothing decodes or renders video.
 */
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
