/*
 * Downloads the stored segments of one video one after another through a FileDownloader queue and
 * reports each step to a DownloadCallback. start must come first: it loads the segment records for
 * the download id, builds one task per record tagged with that record, and prepares the queue;
 * toggleRunning then launches it. The shared listener reads each task's tag to tell the callback
 * which download an event belongs to.
 */
package nea.com.myttvshow.download.task;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

import nea.com.myttvshow.sqlite.LoadEachTs;

public class DownloadQueueTask extends DownloadTask {
    
    private FileDownloadQueueSet taskQueue;
    
    private final String className = getClass().getName();
    
    /**
     * Chooses start() for the first launch and reuseAndStart() for later ones.
     */
    private boolean firstRun = true; // is first run

    private int state = 0;
    
    /**
     * Does nothing if start found no records, since the queue is then never built.
     */
    public void toggleRunning() {
        if (taskQueue != null) {
            if (firstRun) {
                taskQueue.start();
                firstRun = false;
            } else {
                taskQueue.reuseAndStart();
            }
            
            state = 1;
        }
    }
    
    public void start(int downloadId, DownloadCallback callback) {
        // Set before the listener exists; the listener reads this field at each event, so events
        // reach the latest callback.
        this.callback = callback;
        loadRecords(downloadId);
        createListener();
        
        if (records != null) {
            List beans = new ArrayList<>(records.size());
            
            for (LoadEachTs load : records) {
                // Each task writes to the record's local file name, a slash, then its local path,
                // and carries the record as its tag for the casts in the listener.
                beans.add(FileDownloader.getImpl()
                        .create(load.getTsUrl())
                        .setPath(load.getLocalFileName() + "/" + load.getLocalPath()).setTag(load));
            }
            
            // Tasks run one at a time, and each reports progress at most once per 1000 ms.
            taskQueue = new FileDownloadQueueSet(listener).setCallbackProgressMinInterval(1000).downloadSequentially(beans);
        }
    }
    
    public FileDownloadListener createListener() {
        // Built once and reused by later start calls.
        if (listener == null) {
            listener = new FileDownloadListener() {
                @Override
                public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    // The cast holds because start tags every task with its LoadEachTs.
                    callback.onStart(((LoadEachTs) task.getTag()).getDownloadId());
                }
                
                @Override
                public void error(BaseDownloadTask task, Throwable e) {
                    callback.onError(((LoadEachTs) task.getTag()).getDownloadId(), e.toString());
                }
                
                @Override
                public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    LoadEachTs load = (LoadEachTs) task.getTag();
                    
                    callback.onProgress(load.getDownloadId(), load.getTsIndex(),
                            load.getTsSize(), task.getSmallFileSoFarBytes());
                }
                
                @Override
                public void completed(BaseDownloadTask task) {
                    LoadEachTs load = (LoadEachTs) task.getTag();
                    
                    // Segment indexes run from 1 to the segment count, so only the last segment's
                    // completion is reported, e.g. segment 120 of 120.
                    if (load.getTsIndex() == load.getTsSize()) {
                        callback.onProgress(load.getDownloadId(), load.getTsIndex(),
                                load.getTsSize(), task.getSmallFileSoFarBytes());
                    }
                }
                
                @Override
                public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    callback.onComplete(((LoadEachTs) task.getTag()).getDownloadId());
                }
                
                @Override
                public void warn(BaseDownloadTask task) {
                    callback.onError(((LoadEachTs) task.getTag()).getDownloadId(), "warn");
                }
            };
        }
        
        return listener;
    }

}
