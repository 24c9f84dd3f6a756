/*
 * Base for downloaders that work on a download's unfinished segment rows: loadRecords stores the
 * download id and fetches those rows, which subclasses then use alongside callback and listener.
 */
package nea.com.myttvshow.download;

import com.liulishuo.okdownload.DownloadListener;

import java.util.List;

import nea.com.myttvshow.sqlite.LoadEachTs;
import nea.com.myttvshow.sqlite.LoadEachTsStore;

public abstract class AbstractDownloader implements Downloadable {

    protected int taskId;
    protected List<LoadEachTs> records;
    protected Callback callback;
    protected DownloadListener listener;
    private final String tag = getClass().getName();

    public void loadRecords(int downloadId){
        this.taskId = downloadId;
        records = LoadEachTsStore.listUnfinishedByDownloadId(this.taskId);
    }
}
