/*
 * Base for downloaders driven by a single DownloadVideo row: loadRecord stores the download id and
 * looks that row up, and subclasses keep the running flag, callback and listener beside it.
 */
package nea.com.myttvshow.download;

import com.liulishuo.okdownload.DownloadListener;

import nea.com.myttvshow.sqlite.DownloadVideo;
import nea.com.myttvshow.sqlite.DownloadVideoStore;

public abstract class AbstractRecordDownloader implements Downloadable {

    protected int taskId;
    protected DownloadVideo record;
    protected boolean running = false;

    protected Callback callback;
    protected DownloadListener listener;
    private final String tag = getClass().getName();


    public void loadRecord(int downloadId) {
        this.taskId = downloadId;
        this.record = DownloadVideoStore.getByDownloadId(this.taskId);
    }


}
