package nea.com.myttvshow.player;

import nea.com.myttvshow.download.task.DownloadTaskContract;

/**
 * The ints passed to setState have no names here; PlayerManager sets 0 on a player it switches
 * away from and 5 on one it toggles off.
 */
public interface Player {

    int getId();

    void setState(int state);

    int getState();

    boolean isPlaying();

    void play();

    void pause();

    /**
     * What a tracked download reports to: M3u8LoadService hands the same callback to its stubs and
     * to DownloadQueueTask.
     */
    interface Callback extends DownloadTaskContract.DownloadCallback {
    }
}
