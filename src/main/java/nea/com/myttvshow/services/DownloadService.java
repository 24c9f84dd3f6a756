/*
 * Runs downloads in the background and reports on them through local broadcasts. On create, it
 * registers a receiver, posts a foreground notification on Android O and later, and resumes every
 * unfinished download from DownloadVideoStore. m3u8 entries go through startM3u8Download and the
 * rest through IndexDownloader. All downloads report to one shared Downloadable.Callback, which
 * turns each event into a "download_service_send" broadcast carrying the download id and a numeric
 * state. The receiver queues new tasks and starts, pauses or removes existing ones through
 * DownloadManager.
 */
package nea.com.myttvshow.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.download.ChunkDownloader;
import nea.com.myttvshow.download.DownloadManager;
import nea.com.myttvshow.download.Downloadable;
import nea.com.myttvshow.download.IndexDownloader;
import nea.com.myttvshow.download.task.M3u8Downloader;
import nea.com.myttvshow.sqlite.DownloadVideo;
import nea.com.myttvshow.sqlite.DownloadVideoStore;
import nea.com.myttvshow.sqlite.LoadEachTsStore;

public class DownloadService extends Service {
    private final int bufferSize = 1024;
    private final String tag = getClass().getName();
    private List<DownloadVideo> tasks;
    private DownloadReceiver receiver = null;
    /**
     * States sent: 4 for complete, 3 for progress, 7 for error, 5 for pause and 6 for size change.
     * The receiver's removal path also sends 4.
     */
    private Downloadable.Callback listener = new Downloadable.Callback() {
        @Override
        public void onComplete(int id) {
            sendState(id, 4);
        }

        @Override
        public void onProgress(int id, int soFarBytes, int totalBytes, String speed) {
            sendProgress(id, 3, soFarBytes, totalBytes, speed);
        }

        @Override
        public void onError(int id, String msg) {
            // The error text travels in the download_video_size extra because sendVideoSize is
            // reused.
            sendVideoSize(id, 7, msg);
        }

        @Override
        public void onPause(int id) {
            sendState(id, 5);
        }

        @Override
        public void onSizeChanged(int id, String filesize) {
            sendVideoSize(id, 6, filesize);

        }
    };
    private LocalBroadcastManager localBroadcastManager = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered once per service instance: the home screen starts the service on every
        // create, and each start must not add another receiver.
        registerReceiver(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same channel id string is passed here and to Notification.Builder below; the two
            // must stay equal.
            NotificationChannel channel = new NotificationChannel("nea.com.myttvshow", this.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(this, "nea.com.myttvshow").setSmallIcon(R.drawable.ic_download).build();
                // This runs only on O or later with a non-null manager; on older versions the
                // service runs without a notification.
                startForeground(1, notification);
            }
        }

        // A null result skips resuming altogether.
        tasks = DownloadVideoStore.getUnfinishedDownloads();
        if (tasks != null) {
            for (DownloadVideo video :
                    tasks) {
                // Putting the literal first sends a null video type down the non-m3u8 path instead
                // of throwing.
                if ("m3u8".equals(video.getVideoType())) {
                    startM3u8Download(video.getDownloadId());
                } else {
                    startOtherDownload(video);
                }

            }
        }
    }

    /**
     * 通过下载id获取对应的信息，进行其他的下载
     */
    private void startOtherDownload(DownloadVideo video) {
        IndexDownloader downloader = new IndexDownloader();
        downloader.init(video.getDownloadId(), listener);
        DownloadManager.getInstance().addTask(downloader);
    }

    private void startM3u8Download(int downloadId) {
        // With no rows in LoadEachTsStore for this id, M3u8Downloader runs first and the
        // ChunkDownloader is queued only in its finish callback. With rows already present, it is
        // queued at once.
        long count = LoadEachTsStore.countByDownloadId(downloadId);
        if (count <= 0) {
            M3u8Downloader m3u8Downloader = new M3u8Downloader();
            m3u8Downloader.start(downloadId, new M3u8Downloader.OnFinishListener() {
                @Override
                public void onFinish() {
                    ChunkDownloader td = new ChunkDownloader();
                    td.init(downloadId, listener);
                    DownloadManager.getInstance().addTask(td);

                }
            });

        } else {
            ChunkDownloader td = new ChunkDownloader();
            td.init(downloadId, listener);
            DownloadManager.getInstance().addTask(td);
        }
    }


    private void releaseReceiver() {
        // The null check makes a second call, or a call before registerReceiver, do nothing.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
            receiver = null;
            localBroadcastManager = null;
        }

    }

    /**
     * Listeners read download_id and download_state; sendProgress and sendVideoSize add their own
     * extras on the same action.
     */
    private void sendState(int downloadId, int state) {
        Intent intent = new Intent("download_service_send");
        intent.putExtra("download_id", downloadId);
        intent.putExtra("download_state", state);
        // The send methods ask for the app's manager each time: downloads outlive the service.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendProgress(int downloadId, int state, int soFarBytes, int totalBytes, String speed) {
        Intent intent = new Intent("download_service_send");
        intent.putExtra("download_id", downloadId);
        intent.putExtra("download_state", state);
        // The speed string goes under the key download_speech, and listeners must read that exact
        // key.
        intent.putExtra("download_speech", speed);
        intent.putExtra("download_total_bytes", totalBytes);
        intent.putExtra("download_so_far_bytes", soFarBytes);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendVideoSize(int downloadId, int state, String videoSize) {
        Intent intent = new Intent("download_service_send");
        intent.putExtra("download_id", downloadId);
        intent.putExtra("download_state", state);
        intent.putExtra("download_video_size", videoSize);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void registerReceiver(final Context context) {
        // The manager and receiver are kept in fields so that releaseReceiver unregisters this
        // same receiver.
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        receiver = new DownloadReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("add_down_load_task");
        filter.addAction("download_service_received");
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps broadcasts from reaching the receiver of a destroyed service.
        releaseReceiver();
    }


    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("add_down_load_task")) {
                // A missing load_id extra becomes 0 before the lookup.
                DownloadVideo video = DownloadVideoStore.getByDownloadId(intent.getIntExtra("load_id", 0));

                if ("m3u8".equals(video.getVideoType())) {
                    startM3u8Download(video.getDownloadId());
                } else {
                    startOtherDownload(video);
                }
            } else if (intent.getAction().equals("download_service_received")) {
                int downloadId = intent.getIntExtra("download_id", 0);
                int order = intent.getIntExtra("download_service_order", 0);

                // Orders: 3 starts the task and 2 pauses it. 1 pauses and removes it and then
                // reports state 4. Any other value, including the 0 default, does nothing.
                switch (order) {
                    case 3:
                        DownloadManager.getInstance().startTask(downloadId);
                        break;
                    case 2:
                        DownloadManager.getInstance().pauseTask(downloadId);
                        break;
                    case 1:
                        DownloadManager.getInstance().pauseTask(downloadId);
                        DownloadManager.getInstance().removeTask(downloadId);
                        sendState(downloadId, 4);
                        break;
                }
            }
        }
    }
}
