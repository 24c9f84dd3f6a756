/*
 * Downloads the single file of one DownloadVideo row into the cache folder of that download, named
 * index plus the row's video type. init must run before start or pause: it loads the row, builds
 * the cached listener and the task, and tags the task with the row. start enqueues the task; pause
 * cancels it. infoReady learns the total length, which scales progress into thousandths and, when
 * the formatted size text changes, is saved and reported. taskEnd reports completion only if the
 * file exists, and turns an error or a cancel into pause plus onError or onPause.
 */
package nea.com.myttvshow.download;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.io.File;
import java.util.List;
import java.util.Map;

import nea.com.myttvshow.sqlite.DownloadVideo;
import nea.com.myttvshow.sqlite.DownloadVideoStore;
import nea.com.myttvshow.utils.StoragePaths;

public class IndexDownloader extends AbstractRecordDownloader {

    private final long zeroBytes = 0;
    private final long kb = 1 * 1024;
    private final long mb = kb * 1024;
    private final long gb = mb * 1024;
    private final String tag = getClass().getName();
    private DownloadTask downloadTask;
    /**
     * Starts at 1 so the progress division has a nonzero divisor until infoReady sets the real
     * length.
     */
    private long totalSize = 1;


    private String formatSize(long totalSize) {
        String size = "";
        // Integer division truncates, e.g. 5,242,880 bytes gives 5M and 2047 bytes gives 1KB.
        if (0 < totalSize && totalSize < kb) {
            size = totalSize + "B";
        } else if (kb <= totalSize && totalSize < mb) {
            size = totalSize / kb + "KB";
        } else if (mb <= totalSize && totalSize < gb) {
            size = totalSize / mb + "M";
        } else if (gb <= totalSize) {
            size = totalSize / gb + "G";
        }
        return size;
    }

    public IndexDownloader() {

    }

    @Override
    public int getId() {
        return super.taskId;
    }

    public void init(int downloadId, Downloadable.Callback callback) {
        this.callback = callback;
        loadRecord(downloadId);
        listener = getListener();
        String fileName = "index." + record.getVideoType();
        String url = record.getDownloadUrl();
        // Progress callbacks come at most once per second, and passIfAlreadyCompleted(false) makes
        // a completed file download again instead of being skipped.
        downloadTask = new DownloadTask.Builder(url, new File(StoragePaths.cacheDir + record.getDownloadId() + "/"))
                .setFilename(fileName)
                .setMinIntervalMillisCallbackProcess(1000)
                .setPassIfAlreadyCompleted(false)
                .build();
        // Every listener callback casts task.getTag() back to DownloadVideo, so the record must be
        // attached here.
        downloadTask.setTag(record);
    }

    @Override
    public void pause() {
        running = false;
        // Cancelling ends the task with the CANCELED cause, and taskEnd then sends onPause, so the
        // pause callback comes from the listener rather than from here.
        downloadTask.cancel();
    }

    @Override
    public void start() {
        running = true;
        // The same task object is enqueued again after a pause, and both calls reuse the single
        // cached listener.
        downloadTask.replaceListener(listener);
        downloadTask.enqueue(listener);
    }


    public DownloadListener getListener() {
        if (listener != null) return listener;
        listener = new DownloadListener4WithSpeed() {

            @Override
            public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void progressBlock(DownloadTask task, int blockIndex, long currentOffset, SpeedCalculator blockSpeed) {

            }

            @Override
            public void progress(DownloadTask task, long totalOffset, SpeedCalculator taskSpeed) {

                // Multiplying in long before the int cast keeps precision, e.g. 250,000 of
                // 1,000,000 bytes reports 250 of 1000.
                callback.onProgress(((DownloadVideo) task.getTag()).getDownloadId(), (int) (totalOffset * 1000 / totalSize), 1000, taskSpeed.speed());
            }

            @Override
            public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info, SpeedCalculator blockSpeed) {

            }

            @Override
            public void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint, Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                // Set before the early return so progress scaling gets the real length even when
                // the size text is unchanged.
                totalSize = info.getTotalLength();
                String newSize = formatSize(info.getTotalLength());
                DownloadVideo video = (DownloadVideo) task.getTag();
                // When the formatted size matches the stored one, the database write and the
                // onSizeChanged callback are skipped.
                if (video.getVideoSize().equals(newSize)) return;
                video.setVideoSize(newSize);
                DownloadVideoStore.updateVideo(video);
                callback.onSizeChanged(video.getDownloadId(), newSize);
            }

            @Override
            public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void taskStart(DownloadTask task) {

            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator taskSpeed) {
                if (cause == EndCause.COMPLETED) {
                    DownloadVideo video = (DownloadVideo) task.getTag();
                    // Completion is reported only when the expected file exists at the same path
                    // init built; otherwise nothing is sent or stored.
                    if (new File(StoragePaths.cacheDir + video.getDownloadId() + "/" + "index." + video.getVideoType()).exists()) {
                        callback.onComplete(video.getDownloadId());
                        DownloadVideoStore.markFinished(video.getDownloadId());
                        DownloadManager.getInstance().removeTask(video.getDownloadId());
                    }
                } else if (cause == EndCause.ERROR) {
                    DownloadVideo download = (DownloadVideo) task.getTag();
                    // pause clears running and cancels the task before the error is reported, so a
                    // retry must go through start again.
                    pause();
                    callback.onError(download.getDownloadId(), "下载错误，点击重试");
                } else if (cause == EndCause.CANCELED) {
                    DownloadVideo download = (DownloadVideo) task.getTag();
                    pause();
                    callback.onPause(download.getDownloadId());
                }
            }
        };
        return listener;
    }
}
