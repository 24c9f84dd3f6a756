/*
 * Base for segment download tasks: holds the listener, the callback and the segment records of one
 * download, which loadRecords fetches from LoadEachTsStore by download id.
 */
package nea.com.myttvshow.download.task;

import com.liulishuo.filedownloader.FileDownloadListener;

import java.util.List;

import nea.com.myttvshow.sqlite.LoadEachTs;
import nea.com.myttvshow.sqlite.LoadEachTsStore;

public abstract class DownloadTask implements DownloadTaskContract {
    
    protected FileDownloadListener listener;
    
    /** id of the download whose segments are loaded */
    protected int downloadId;
    
    protected DownloadCallback callback;
    
    protected List<LoadEachTs> records;
    
    private final String className = getClass().getName();
    
    /**
     * Must run before records is read; the store's result is kept as returned, and
     * DownloadQueueTask checks it for null before use.
     */
    public void loadRecords(int downloadId) {
        this.downloadId = downloadId;
        records = LoadEachTsStore.listByDownloadId(downloadId);
    }
}
