/*
 * Loads m3u8 downloads and mirrors them as entries in PlayerManager. On create, it adds a
 * PlayerStub wired to loadListener for every unfinished download, without starting any load. The
 * broadcast receiver is registered on the first onStartCommand. "add_down_load_task" adds a stub
 * and starts loading it, while "download_service_received" switches to an entry or stops and
 * removes it. Load events only reach the log, and onDestroy unregisters the receiver and resets
 * PlayerManager.
 */
package nea.com.myttvshow.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.List;

import nea.com.myttvshow.download.task.DownloadQueueTask;
import nea.com.myttvshow.download.task.M3u8Downloader;
import nea.com.myttvshow.player.Player;
import nea.com.myttvshow.player.PlayerManager;
import nea.com.myttvshow.player.PlayerStub;
import nea.com.myttvshow.sqlite.DownloadVideo;
import nea.com.myttvshow.sqlite.DownloadVideoStore;
import nea.com.myttvshow.sqlite.LoadEachTsStore;

public class M3u8LoadService extends Service {
    private final int bufferSize = 1024;
    private final String tag = getClass().getName();
    private M3u8Receiver receiver = null;
    private int count = 0;
    private int current = 0;

    private LocalBroadcastManager localBroadcastManager = null;

    private void startM3u8Load(final int downloadId) {
        long c= LoadEachTsStore.countByDownloadId(downloadId);
        // As in DownloadService, zero stored segment rows means M3u8Downloader runs first and the
        // queue task starts only in its finish callback. The queue task reports to loadListener.
        if (c<=0) {
            M3u8Downloader m3u8Downloader=new M3u8Downloader();
            m3u8Downloader.start(downloadId, new M3u8Downloader.OnFinishListener() {
                @Override
                public void onFinish() {
                    DownloadQueueTask q = new DownloadQueueTask();
                    q.start(downloadId, loadListener);
                    // Both branches run the same start-then-toggleRunning pair; they differ only
                    // in whether they wait for M3u8Downloader.
                    q.toggleRunning();
                }
            });

        } else {
            DownloadQueueTask q = new DownloadQueueTask();
            q.start(downloadId, loadListener);
            q.toggleRunning();
        }
    }

    private void releaseReceiver() {
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
            receiver = null;
            localBroadcastManager = null;
        }

    }

    /**
     * Shared by every stub and queue task; each event is only logged under the class-name tag.
     */
    Player.Callback loadListener = new Player.Callback() {
        @Override
        public void onStart(int index) {
            Log.i(tag, "onStart: " + index);
        }

        @Override
        public void onError(int index, String msg) {
            Log.i(tag, "onError: " + index + " " + msg);
        }

        @Override
        public void onProgress(int index, int segment, int segmentCount, int soFarBytes) {
            Log.i(tag, "onProgress: " + index + " " + segment + "/" + segmentCount + " " + soFarBytes);
        }

        @Override
        public void onComplete(int index) {
            Log.i(tag, "onComplete: " + index);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        List<DownloadVideo> tasks = DownloadVideoStore.getUnfinishedDownloads();
        if (tasks != null) {
            for (DownloadVideo video :
                    tasks) {
                PlayerStub stub = new PlayerStub();
                // position is set to the download id, which is the value the receiver later passes
                // to switchTo, stop and remove. title holds the URL and url holds the local file
                // path.
                stub.setPosition(video.getDownloadId()).setTitle(video.getDownloadUrl())
                        .setUrl(video.getDownloadFilePath()).setCallback(loadListener)
                        .reset();
                PlayerManager.getInstance().add(stub);
            }
        }
    }

    private class M3u8Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent.getAction().equals("add_down_load_task")) {   //添加下载任务
                int downloadId = intent.getIntExtra("load_id", 0);

                DownloadVideo download = DownloadVideoStore.getByDownloadId(downloadId);
                // A null record skips the stub, but startM3u8Load still runs with the id.
                if (download != null) {
                    PlayerStub stub = new PlayerStub();
                    stub.setPosition(download.getDownloadId()).setTitle(download.getDownloadUrl())
                            .setUrl(download.getDownloadFilePath()).setCallback(loadListener)
                            .reset();
                    PlayerManager.getInstance().add(stub);
                }

                startM3u8Load(downloadId);
            } else if (intent.getAction().equals("download_service_received")) {
                int downloadId = intent.getIntExtra("download_id", 0);
                int order = intent.getIntExtra("download_service_order", 0);
                // Order 2 switches to the entry, and order 1 stops and removes it and then calls
                // playFirst. Other values, including the 0 default, do nothing.
                switch (order) {
                    case 2:
                        PlayerManager.getInstance().switchTo(downloadId);
                        break;
                    case 1:
                        PlayerManager.getInstance().stop(downloadId);
                        PlayerManager.getInstance().remove(downloadId);
                        PlayerManager.getInstance().playFirst();
                        break;

                }
            }

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void registerReceiver(final Context context) {
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        receiver = new M3u8Receiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("download_service_received");
        filter.addAction("add_down_load_task");
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check keeps repeated start commands from adding a second receiver. Because
        // onCreate does not register, broadcasts sent before the first start command are not
        // received.
        if (receiver == null) {
            registerReceiver(getApplicationContext());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseReceiver();
        // The receiver is released first, so no broadcast can add a stub after reset runs.
        PlayerManager.getInstance().reset();
    }
}
