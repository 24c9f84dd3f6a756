/*
 * Downloads the still-unfinished segment rows of one download as an okdownload queue, binding each
 * segment by its URL into a folder named after the download id. init must run first: it loads the
 * rows, builds the shared listener and the queue, and only then do start and pause act, always on
 * the whole queue at once. The listener reports each segment's progress with a computed speed and
 * persists every completed segment. On the last segment it reports completion, unregisters from
 * DownloadManager, stores the folder size and deletes the segment rows. An error on any segment
 * stops the whole queue.
 */
package nea.com.myttvshow.download;

import android.util.Log;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;

import nea.com.myttvshow.sqlite.DownloadVideoStore;
import nea.com.myttvshow.sqlite.LoadEachTs;
import nea.com.myttvshow.sqlite.LoadEachTsStore;
import nea.com.myttvshow.utils.StoragePaths;

/**
 * 下载 m3u8文件 segment对象
 */

public class ChunkDownloader extends AbstractDownloader {


    private final long zeroBytes = 0;
    private final long kb = 1 * 1024;
    private final long mb = kb * 1024;
    private final long gb = mb * 1024;
    private final String tag = getClass().getName();
    private boolean isCallbackEnabled = true;
    private boolean autoCallback = true;
    private int count = 0;
    private SpeedCalculator speedCalculator;
    private DownloadContext downloadTask;
    private File folder;

    public ChunkDownloader() {
    }

    /**
     * 计算下载速度
     */
    private String calculateSpeed(DownloadTask eachTs, long currentOffset) {
        // Pairs with eachTs.addTag(2, currentOffset) in the progress callback; a null result is treated
        // as a previous offset of 0.
        Object object = eachTs.getTag(2);
        long preOffset = object == null ? 0 : (Long) object;
        // The absolute difference is used, e.g. a previous offset of 4096 and a current one of
        // 10240 feed 6144 bytes to the calculator, which then returns its formatted speed.
        long increase = (currentOffset > preOffset) ? (currentOffset - preOffset) : (preOffset - currentOffset);
        speedCalculator.downloading(increase);
        return speedCalculator.speed();
    }


    /**
     * 格式化长度输出
     */
    private String formatFolderSize(File folder) {

        // Only direct child files are summed, not subfolders; a missing folder leaves the total at
        // 0.
        long total = 0;
        if (folder.exists()) {
            File[] files = folder.listFiles();
            for (File f : files) {
                if (f.isFile())
                    total += f.length();
            }
        }
        String size = "";
        // Integer division truncates, so 1536 bytes gives 1KB and 3,500,000 bytes gives 3M; a
        // total of 0 matches no branch.
        if (0 < total && total < kb) {
            size = total + "B";
        } else if (kb <= total && total < mb) {
            size = total / kb + "KB";
        } else if (mb <= total && total < gb) {
            size = total / mb + "M";
        } else if (gb <= total) {
            size = total / gb + "G";
        }
        return size;
    }

    @Override
    public int getId() {
        return super.taskId;
    }

    public void init(int downloadId, Downloadable.Callback callback) {
        // The callback is set first because the listener built below calls it, and loadRecords
        // must run before folder because folder is built from the taskId it sets.
        this.callback = callback;
        loadRecords(downloadId);
        listener = getListener();
        speedCalculator = new SpeedCalculator();
        folder = new File(StoragePaths.cacheDir + taskId);
        Log.i(tag, "OK--init: " + folder);
        // With no unfinished rows the queue is never built, so downloadTask stays null and both
        // start and pause do nothing.
        if (records == null || records.size() <= 0) return;
        // Segment files are written under folder, with 512-byte buffers and progress callbacks at
        // most every 300 ms per task.
        DownloadContext.Builder builder = new DownloadContext.QueueSet()
                .setParentPathFile(folder)
                .setReadBufferSize(512)
                .setFlushBufferSize(512)
                .setSyncBufferSize(512)
                .setMinIntervalMillisCallbackProcess(300)
                .commit();
        // Each row is passed with its URL; every listener callback casts eachTs.getTag() back to
        // LoadEachTs, so only LoadEachTs may go here.
        for (LoadEachTs eachTs : records) {
            builder.bind(eachTs.getTsUrl()).setTag(eachTs);
        }
        // Queue-level events are ignored here; all per-segment work happens in the listener passed
        // to start.
        downloadTask = builder.setListener(new DownloadContextListener() {
            @Override
            public void queueEnd(DownloadContext task) {

            }

            @Override
            public void taskEnd(DownloadContext task, DownloadTask info, EndCause cause, Exception exception, int modelCount) {

            }
        }).build();

    }

    @Override
    public void pause() {
        // Guarded by downloadTask.isStarted(); start uses the opposite check, so a repeated pause neither
        // re-pauses nor sends onPause twice.
        if (downloadTask != null && downloadTask.isStarted()) {
            downloadTask.stop();
            callback.onPause(super.taskId);
        }

    }

    @Override
    public void start() {
        if (downloadTask != null && !downloadTask.isStarted()) {
            // The second argument is okdownload's serial flag, so with true the segments download
            // one after another in the order they were bound.
            downloadTask.start(listener, autoCallback);
        }
    }


    public DownloadListener getListener() {
        // The listener is created once and reused, so init and later calls share the same
        // instance.
        if (listener != null) return listener;
        listener = new DownloadListener1() {
            @Override
            public void connected(DownloadTask eachTs, int blockCount, long currentOffset, long totalLength) {
                LoadEachTs segment = (LoadEachTs) eachTs.getTag();
                Log.i(tag, "connected: " + segment.getLocalFileName());
            }

            @Override
            public void progress(DownloadTask eachTs, long currentOffset, long totalLength) {
                final LoadEachTs segment = (LoadEachTs) eachTs.getTag();
                Log.i(tag, "progress: " + segment.getLocalPath() + "--" + segment.getLocalFileName());
                callback.onProgress(segment.getDownloadId(), segment.getTsIndex(), segment.getTsSize(), calculateSpeed(eachTs, currentOffset));
                // Stored only after calculateSpeed has read the old value; swapping these two
                // lines would make every increase 0.
                eachTs.addTag(2, currentOffset);
            }


            @Override
            public void taskEnd(DownloadTask eachTs, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
                if (cause == EndCause.COMPLETED) {

                    LoadEachTs segment = (LoadEachTs) eachTs.getTag();
                    segment.setLoadState(4);
                    // Saved before the last-segment check, so each completed segment's state
                    // persists even if the whole download is later paused.
                    LoadEachTsStore.updateSegment(segment);

                    // A segment whose index equals the total, e.g. 120 of 120, is taken as the
                    // last one; the steps below then finish the download.
                    if (segment.getTsSize() == segment.getTsIndex()) {
                        callback.onComplete(segment.getDownloadId());
                        DownloadManager.getInstance().removeTask(segment.getDownloadId());
                        // The size is measured here, after the final segment file has been
                        // written, and before the segment rows are deleted.
                        DownloadVideoStore.markFinishedWithSize(segment.getDownloadId(), formatFolderSize(folder));
                        LoadEachTsStore.deleteByDownloadId(segment.getDownloadId());
                    }

                } else if (cause == EndCause.ERROR) {
                    LoadEachTs segment = (LoadEachTs) eachTs.getTag();

                    // Stopping the queue here also sends onPause through pause(), so the caller
                    // receives onPause followed by onError.
                    pause();
                    callback.onError(segment.getDownloadId(), "下载错误，点击重试");
                }
            }


            @Override
            public void retry(DownloadTask eachTs, ResumeFailedCause retryModel) {
                LoadEachTs segment = (LoadEachTs) eachTs.getTag();
                Log.i(tag, "retry: " + retryModel.name());
            }

            @Override
            public void taskStart(DownloadTask eachTs, Listener1Assist.Listener1Model model) {
                LoadEachTs segment = (LoadEachTs) eachTs.getTag();

            }
        };
        return listener;
    }

}
