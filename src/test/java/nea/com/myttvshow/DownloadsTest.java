/*
 * Drives the app's download path end to end under Robolectric. Player pages and the download list
 * queue DownloadVideo rows; DownloadService, M3u8LoadService and M3u8Downloader fetch playlists
 * and segments over HTTP into StoragePaths.cacheDir. The tests then check files, database rows,
 * toasts, list rows and the state broadcasts recorded in sent. device() resets both tables and
 * sets up storage, the okdownload provider and permissions before each test, and shutDown()
 * flushes the main looper, tears down activities and this test's services, stops LocalVideoServer
 * and empties the tables again. Every wait goes through until(), which on each pass runs newly
 * started services and advances the main looper 50 ms before checking its condition.
 */
package nea.com.myttvshow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import api.ApiClient;
import nea.com.myttvshow.activity.DownloadDoneFragment;
import nea.com.myttvshow.activity.DownloadNoneFragment;
import nea.com.myttvshow.activity.ListActivity;
import nea.com.myttvshow.activity.TvVideoActivity;
import nea.com.myttvshow.activity.VideoActivity;
import nea.com.myttvshow.download.task.M3u8Downloader;
import nea.com.myttvshow.executor.ExecutorHolder;
import nea.com.myttvshow.services.DownloadService;
import nea.com.myttvshow.services.LocalVideoServer;
import nea.com.myttvshow.services.M3u8LoadService;
import nea.com.myttvshow.sqlite.DownloadVideo;
import nea.com.myttvshow.sqlite.DownloadVideoStore;
import nea.com.myttvshow.sqlite.LoadEachTs;
import nea.com.myttvshow.sqlite.LoadEachTsStore;
import nea.com.myttvshow.utils.StoragePaths;

/**
 * Downloads against the stand-in (VOD playlists of three 3760-byte segments seg0..2.ts, TV master
 * playlists) and the app's LocalVideoServer. Android's part is done here as a device does it:
 * started services are created and handed each start, okdownload's provider is installed, the
 * clock moves while waiting, the device has 4 GB of storage with 2 GB free.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends StandInTest {

    /**
     * 20 MPEG-TS packets of 188 bytes = 3760 bytes: the expected length of each downloaded segment
     * and the byte count in the last progress report.
     */
    private static final int SEGMENT = 20 * 188;
    /** Library services stay connected for the whole run, as FileDownloader keeps them. */
    private static final Map<String, ServiceController<?>> LIBRARY_SERVICES = new HashMap<>();
    /**
     * The app's own services, keyed by class name, created at most once per test and destroyed in
     * shutDown().
     */
    private final Map<String, ServiceController<?>> services = new HashMap<>();
    /**
     * Every activity opened through open(), in opening order; shutDown() pauses, stops and
     * destroys each.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();
    /**
     * Every "download_service_send" broadcast received, in arrival order; states() reads it.
     */
    private final List<Intent> sent = new ArrayList<>();
    private final BroadcastReceiver recorder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sent.add(intent);
        }
    };
    private Application app;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        // Emptied first as well as in shutDown(), so rows left by a test that failed before
        // teardown cannot leak in.
        emptyTables();
        // okdownload takes its application context from this provider, so it has to exist before
        // any download starts.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "nea.com.myttvshow.com.liulishuo.okdownload");
        // Robolectric's default 4096-byte block size makes this 2^20 blocks = 4 GB total and 2^19
        // blocks = 2 GB free, the figures the pages show as 4.00GB and 2.00GB.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        // A mounted volume rooted at the cache folder, so a StorageManager lookup for that path
        // finds a volume.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("internal",
                new File(StoragePaths.cacheDir), "phone", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
        // The shadow application denies any permission not granted here.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
        // Registered on the local broadcast manager because that is where the download code sends
        // its state updates.
        LocalBroadcastManager.getInstance(app).registerReceiver(recorder, new IntentFilter("download_service_send"));
    }

    @After
    public void shutDown() throws Exception {
        // finally keeps the teardown running even if the flush below throws or times out.
        try {
            // Callbacks still queued for the main looper would be dropped with it: let them arrive.
            AtomicInteger turns = new AtomicInteger();
            // The counter passes the test on its 11th call, so until() makes 11 passes and the
            // looper moves 11 × 50 ms = 550 ms.
            until(() -> turns.incrementAndGet() > 10);
        } finally {
            LocalBroadcastManager.getInstance(app).unregisterReceiver(recorder);
            // Activities go first, while the services they may talk to still exist; the tables are
            // emptied last, after every writer has stopped.
            for (ActivityController<?> activity : activities) {
                activity.pause().stop().destroy();
            }
            for (ServiceController<?> service : services.values()) {
                service.destroy();
            }
            LocalVideoServer.stop();
            emptyTables();
        }
    }

    /** VideoActivity's panel: episodes picked (two at most), queued and downloaded by the service the home screen started. */
    @Test
    public void episodesQueuedFromThePlayerPageEndAsFilesAndFinishedRows() throws Exception {
        // Started before the player opens, as the home screen would, so the rows queued from the
        // panel are picked up.
        startDownloadService();
        VideoActivity player = open(VideoActivity.class, new Intent().putExtra("video_id", "202"));
        // The download icon becomes visible only later, so the test waits for it before tapping.
        until(() -> player.findViewById(R.id.iv_video_info_download).getVisibility() == View.VISIBLE);

        click(player.findViewById(R.id.iv_video_info_download));
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_download_layout).getVisibility());
        // The free space in the title comes from the 2 GB free set in device().
        assertEquals("缓存选择（手机剩余：2.00GB）", text(player.getWindow().getDecorView(), R.id.download_title));
        GridView episodes = player.findViewById(R.id.ji_download);
        // Three episodes are tapped against a limit of two, so the third tap only shows the limit
        // toast.
        for (int i = 0; i < 3; i++) {
            episodes.performItemClick(null, i, i);
        }
        assertEquals("最多同时缓存2集影视", ShadowToast.getTextOfLatestToast());
        click(player.findViewById(R.id.download_goto));

        assertEquals("2个视频已添加缓存", ShadowToast.getTextOfLatestToast());
        // Confirming opens ListActivity on its download page.
        Intent page = shadowOf(player).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("download", page.getStringExtra("fragment"));
        // Right after confirming, both rows exist and neither is finished; the wait below covers
        // the downloads themselves.
        assertEquals(2, DownloadVideoStore.getUnfinishedDownloads().size());
        until(() -> DownloadVideoStore.getFinishedDownloads().size() == 2);
        for (DownloadVideo video : DownloadVideoStore.getFinishedDownloads()) {
            File folder = new File(StoragePaths.cacheDir + video.getDownloadId());
            assertEquals("202", video.getVideoId());
            // Each folder holds the rewritten index plus the three segments, sorted so the listing
            // order does not matter.
            assertEquals(Arrays.asList("index.m3u8", "seg0.ts", "seg1.ts", "seg2.ts"), sorted(folder.list()));
            assertEquals(SEGMENT, new File(folder, "seg2.ts").length());
            // A finished download keeps no segment rows.
            assertEquals(0, LoadEachTsStore.countByDownloadId(video.getDownloadId()));
        }
    }

    /** TvVideoActivity's panel: each picked episode is resolved to its variant playlist, queued and downloaded. */
    @Test
    public void episodesQueuedFromTheTvPlayerPageEndAsFiles() throws Exception {
        startDownloadService();
        TvVideoActivity player = open(TvVideoActivity.class, new Intent().putExtra("video_id", "VSET100000000302"));
        until(() -> player.findViewById(R.id.iv_video_info_download).getVisibility() == View.VISIBLE);
        click(player.findViewById(R.id.iv_video_info_download));
        ((GridView) player.findViewById(R.id.ji_download)).performItemClick(null, 2, 2);
        click(player.findViewById(R.id.download_goto));

        until(() -> DownloadVideoStore.getFinishedDownloads().size() == 1);
        DownloadVideo video = DownloadVideoStore.getFinishedDownloads().get(0);
        assertEquals("风起长河 第3集", video.getDownloadSelect());
        assertEquals(System.getProperty("nea.api.host") + "/hls/VIDE10000000030203/1200.m3u8", video.getDownloadUrl());
        // The segment file names come from the variant playlist, 1200_0.ts to 1200_2.ts.
        assertEquals(Arrays.asList("1200_0.ts", "1200_1.ts", "1200_2.ts", "index.m3u8"),
                sorted(new File(StoragePaths.cacheDir + video.getDownloadId()).list()));
    }

    /** The download page pauses a whole-file download on a row tap (paused, not failed) and resumes it with start all. */
    @Test
    public void downloadPagePausesAndResumesAWholeFileDownload() throws Exception {
        // A 64 MB film served by LocalVideoServer: the stand-in's mp4 is done before a tap can reach it.
        File source = new File(StoragePaths.cacheDir + "source/film.mp4");
        // setLength makes a 64L << 20 = 67,108,864-byte file without writing its contents.
        source.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(source, "rw")) {
            file.setLength(64L << 20);
        }
        LocalVideoServer.start();
        // LocalVideoServer serves files on port 8081 by their file path, so the URL is that prefix
        // plus the path.
        DownloadVideo video = queue("109", 0, "Lucky Week", "正片", "mp4", "http://127.0.0.1:8081/" + source.getPath());
        FragmentActivity page = open(ListActivity.class, new Intent().putExtra("fragment", "download"));
        DownloadNoneFragment unfinished = page(page, DownloadNoneFragment.class);
        // The row reads as waiting because no service has been started yet.
        View row = row(unfinished, R.id.rv_show_download_none, 0);
        assertEquals("Lucky Week正片", text(row, R.id.tv_show_name_number));
        assertEquals("等待中", text(row, R.id.tv_show_presser_text));
        // The storage line comes from the block counts set in device().
        assertEquals("剩余2.00GB/总量4.00GB", text(unfinished.getView(), R.id.download_rom));

        // The service starts only after the row is on screen, so the tap below reaches a download
        // that has just begun.
        startDownloadService();
        click(row.findViewById(R.id.rvl_item_down_stop));
        // Waits for state 5 for this download and checks that state 7 never came.
        until(() -> states(video.getDownloadId()).contains(5));
        assertFalse(states(video.getDownloadId()).contains(7));
        assertEquals("已暂停", text(row(unfinished, R.id.rv_show_download_none, 0), R.id.tv_show_presser_text));
        assertEquals(0, DownloadVideoStore.getFinishedDownloads().size());

        // One tap on this layout resumes every paused download, and the tip text changes with it.
        click(unfinished.getView().findViewById(R.id.download_change_layout));
        assertEquals("全部暂停", text(unfinished.getView(), R.id.download_tips_txt));
        until(() -> DownloadVideoStore.getFinishedDownloads().size() == 1);
        // The resumed file ends at the full 64 MB, not at what was left after the pause.
        assertEquals(64L << 20, new File(StoragePaths.cacheDir + video.getDownloadId() + "/index.mp4").length());
        // The finished tab is page 1 of the ViewPager.
        click(page.findViewById(R.id.ll_download_done));
        assertEquals(1, ((ViewPager) page.findViewById(R.id.vp_download_content)).getCurrentItem());
        // The finished list fills in asynchronously, so the test waits for its one row before
        // reading it.
        until(() -> list(page(page, DownloadDoneFragment.class), R.id.rv_show_download_done).getAdapter().getItemCount() == 1);
        View done = row(page(page, DownloadDoneFragment.class), R.id.rv_show_download_done, 0);
        assertEquals("Lucky Week正片", text(done, R.id.tv_show_name_number));
        // The 67,108,864 bytes show as 64M.
        assertEquals("64M", text(done, R.id.tv_show_size));
    }

    /** Edit, select all and delete on both pages: rows, segment rows and files go. */
    @Test
    public void downloadPageDeletesUnfinishedAndFinishedDownloads() throws Exception {
        DownloadVideo waiting = queue("203", 0, "山海之间", "第1集", "m3u8", media("203", 0));
        AtomicInteger parsed = new AtomicInteger();
        // Only parses the playlist; the callback fires once parsing has stored the three segment
        // rows checked below.
        new M3u8Downloader().start(waiting.getDownloadId(), parsed::incrementAndGet);
        until(() -> parsed.get() == 1);
        // Finished by hand: 16 bytes written as index.mp4 and the row marked finished, so its URL
        // is never fetched.
        DownloadVideo finished = queue("109", 0, "Lucky Week", "正片", "mp4", "unused");
        File film = new File(StoragePaths.cacheDir + finished.getDownloadId() + "/index.mp4");
        film.getParentFile().mkdirs();
        Files.write(film.toPath(), new byte[16]);
        DownloadVideoStore.markFinished(finished.getDownloadId());
        File waitingFolder = new File(StoragePaths.cacheDir + waiting.getDownloadId());
        assertEquals(3, LoadEachTsStore.countByDownloadId(waiting.getDownloadId()));

        FragmentActivity page = open(ListActivity.class, new Intent().putExtra("fragment", "download"));
        TextView edit = page.findViewById(R.id.tv_edit_state);
        DownloadNoneFragment unfinished = page(page, DownloadNoneFragment.class);
        // The edit toggle shows its cancel text while editing and its edit text again once the
        // delete is done.
        click(edit);
        assertEquals("取消", edit.getText().toString());
        click(unfinished.getView().findViewById(R.id.tv_download_select));
        click(unfinished.getView().findViewById(R.id.tv_download_delete));
        assertEquals("编辑", edit.getText().toString());
        assertEquals(0, list(unfinished, R.id.rv_show_download_none).getAdapter().getItemCount());
        // Deleting empties the folder in the background, so the test waits for it.
        until(() -> waitingFolder.list().length == 0);
        assertNull(DownloadVideoStore.getByDownloadId(waiting.getDownloadId()));
        assertEquals(0, LoadEachTsStore.countByDownloadId(waiting.getDownloadId()));

        ((ViewPager) page.findViewById(R.id.vp_download_content)).setCurrentItem(1);
        DownloadDoneFragment done = page(page, DownloadDoneFragment.class);
        assertEquals("Lucky Week正片", text(row(done, R.id.rv_show_download_done, 0), R.id.tv_show_name_number));
        click(edit);
        click(done.getView().findViewById(R.id.tv_download_select));
        click(done.getView().findViewById(R.id.tv_download_delete));
        assertEquals(0, list(done, R.id.rv_show_download_done).getAdapter().getItemCount());
        // The file goes in the background too, so the test waits for it.
        until(() -> !film.exists());
        assertNull(DownloadVideoStore.getByDownloadId(finished.getDownloadId()));
    }

    /** A finished download tapped on the finished page plays offline from LocalVideoServer. */
    @Test
    public void finishedDownloadPlaysOfflineThroughLocalVideoServer() throws Exception {
        startDownloadService();
        DownloadVideo video = queue("204", 1, "暗线", "第2集", "m3u8", media("204", 1));
        // This broadcast with load_id asks the started service to download that queued row.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("add_down_load_task").putExtra("load_id", video.getDownloadId()));
        until(() -> DownloadVideoStore.getFinishedDownloads().size() == 1);

        FragmentActivity page = open(ListActivity.class, new Intent().putExtra("fragment", "download"));
        ((ViewPager) page.findViewById(R.id.vp_download_content)).setCurrentItem(1);
        click(row(page(page, DownloadDoneFragment.class), R.id.rv_show_download_done, 0));
        // Tapping a finished row opens VideoActivity in offline mode with the episode number from
        // the row.
        Intent offline = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), offline.getComponent().getClassName());
        assertTrue(offline.getBooleanExtra("offline", false));
        assertEquals(1, offline.getIntExtra("jiid", -1));

        open(VideoActivity.class, offline);
        String folder = StoragePaths.cacheDir + video.getDownloadId();
        // Reads GSYVideoView's private mUrl from the player the video manager holds, to see what
        // it was given to play.
        String url = (String) field(GSYVideoView.class, "mUrl").get(GSYVideoManager.instance().listener());
        assertEquals("http://127.0.0.1:8081/" + folder + "/index.m3u8", url);
        // The server returns the files' exact bytes, and seg1.ts resolves against the playlist URL
        // the way a player would.
        assertArrayEquals(Files.readAllBytes(new File(folder, "index.m3u8").toPath()), get(url));
        assertArrayEquals(Files.readAllBytes(new File(folder, "seg1.ts").toPath()), get(new URL(new URL(url), "seg1.ts").toString()));
    }

    /** M3u8LoadService, started by an explicit intent, downloads a queued m3u8 video through DownloadQueueTask and reports to its callback. */
    @Test
    public void m3u8LoadServiceDownloadsQueuedVideosAndReports() throws Exception {
        // This row exists before the service is created, unlike the one queued after it, which is
        // announced by broadcast.
        queue("205", 0, "青春派对", "第1集", "m3u8", media("205", 0)); // tracked when the service is created
        app.startService(new Intent(app, M3u8LoadService.class));
        // Creates the service and hands it the start queued just above.
        runStartedServices();
        DownloadVideo video = queue("205", 1, "青春派对", "第2集", "m3u8", media("205", 1));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("add_down_load_task").putExtra("load_id", video.getDownloadId()));

        // The last progress report names the download, 3 of 3 segments and the 3760-byte segment
        // size.
        String last = "onProgress: " + video.getDownloadId() + " 3/3 " + SEGMENT;
        // The service's callback reports go to the log under the service's class name as tag;
        // reports() reads them back.
        until(() -> reports().contains(last));
        assertTrue(reports().contains("onStart: " + video.getDownloadId()));
        File folder = new File(StoragePaths.cacheDir + video.getDownloadId());
        assertEquals(Arrays.asList("index.m3u8", "seg0.ts", "seg1.ts", "seg2.ts"), sorted(folder.list()));
        assertEquals(SEGMENT, new File(folder, "seg2.ts").length());
    }

    /**
     * Playlist parsing: a master playlist is followed (by absolute path on the stand-in, by
     * relative name on LocalVideoServer); segment rows are stored once each with their URL, the
     * index keeps only local names, a path leaving the folder is dropped, and the key is fetched
     * as key.key without a second parse.
     */
    @Test
    public void playlistsAreFollowedParsedAndRewrittenOnce() throws Exception {
        String host = System.getProperty("nea.api.host");
        // The TV master playlist names its variant by absolute path on the host.
        DownloadVideo tv = queue("VSET100000000301", 0, "江城往事", "第1集", "m3u8", host + "/hls/VIDE10000000030101/main.m3u8");
        AtomicInteger tvParsed = new AtomicInteger();
        new M3u8Downloader().start(tv.getDownloadId(), tvParsed::incrementAndGet);
        until(() -> tvParsed.get() == 1);
        List<LoadEachTs> rows = LoadEachTsStore.listByDownloadId(tv.getDownloadId());
        assertEquals(3, rows.size());
        // The third row's URL is resolved against the host, while its local path keeps only the
        // file name.
        assertEquals(host + "/hls/VIDE10000000030101/450_2.ts", rows.get(2).getTsUrl());
        assertEquals("450_2.ts", rows.get(2).getLocalPath());
        // For the third of three segments both the index and the size read 3, so indexes count
        // from 1.
        assertEquals(3, rows.get(2).getTsIndex());
        assertEquals(3, rows.get(2).getTsSize());

        File source = new File(StoragePaths.cacheDir + "source");
        source.mkdirs();
        String served = "http://127.0.0.1:8081/" + source.getPath() + "/";
        // This master names its variant by a relative name, resolved against the master's folder.
        Files.write(new File(source, "master.m3u8").toPath(), "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1\nmedia.m3u8\n".getBytes(StandardCharsets.UTF_8));
        // The media playlist mixes an absolute key URI, an absolute segment, a relative one and
        // ../escape.ts, which points outside the folder.
        Files.write(new File(source, "media.m3u8").toPath(), ("#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"" + served + "secret.bin\"\n"
                + "#EXTINF:10.0,\n" + served + "a.ts\n#EXTINF:10.0,\nb.ts\n#EXTINF:10.0,\n../escape.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(source, "secret.bin").toPath(), "0123456789abcdef".getBytes(StandardCharsets.UTF_8));
        LocalVideoServer.start();
        DownloadVideo keyed = queue("206", 0, "老街故事", "第1集", "m3u8", served + "master.m3u8");
        AtomicInteger parsed = new AtomicInteger();
        new M3u8Downloader().start(keyed.getDownloadId(), parsed::incrementAndGet);
        File folder = new File(StoragePaths.cacheDir + keyed.getDownloadId());
        until(() -> parsed.get() == 1 && new File(folder, "key.key").exists());
        AtomicInteger turns = new AtomicInteger();
        // 21 passes move the looper 1050 ms, and the two drains let queued and follow-on executor
        // tasks end, so a second parse or key fetch would have happened before the asserts.
        until(() -> turns.incrementAndGet() > 20);
        drainExecutor();
        drainExecutor();

        assertEquals(1, parsed.get());
        assertEquals("0123456789abcdef", new String(Files.readAllBytes(new File(folder, "key.key").toPath()), StandardCharsets.UTF_8));
        // The rewritten index uses CRLF line ends, points the key at key.key, shortens a.ts to its
        // name and drops the ../escape.ts line while keeping the #EXTINF tag before it.
        assertEquals("#EXTM3U\r\n#EXT-X-KEY:METHOD=AES-128,URI=\"key.key\"\r\n#EXTINF:10.0,\r\na.ts\r\n#EXTINF:10.0,\r\nb.ts\r\n#EXTINF:10.0,\r\n#EXT-X-ENDLIST\r\n",
                new String(Files.readAllBytes(new File(folder, "index.m3u8").toPath()), StandardCharsets.UTF_8));
        rows = LoadEachTsStore.listByDownloadId(keyed.getDownloadId());
        // Only a.ts and b.ts become rows; the escaping path is not stored.
        assertEquals(2, rows.size());
        assertEquals(served + "a.ts", rows.get(0).getTsUrl());
        assertEquals(served + "b.ts", rows.get(1).getTsUrl());
        // The local file name on a row is the download's folder, not the segment file.
        assertEquals(folder.getPath(), rows.get(1).getLocalFileName());
    }

    /**
     * More playlist forms: a variant named by absolute URL with a query, segment lines with a
     * query or from the host root, a key tag without URI kept as it is, a key URI relative to the
     * playlist with an IV after it.
     */
    @Test
    public void playlistsWithAbsoluteRootAndQueryAddressesAndKeyTagsParse() throws Exception {
        File source = new File(StoragePaths.cacheDir + "source");
        source.mkdirs();
        // Unlike the previous test, no slash follows the port, so the absolute source path starts
        // the URL path.
        String served = "http://127.0.0.1:8081" + source.getPath() + "/";
        Files.write(new File(source, "master.m3u8").toPath(), ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1\n" + served + "media.m3u8?v=1\n").getBytes(StandardCharsets.UTF_8));
        // Key URI k.bin is relative and followed by IV; a.ts carries a query; METHOD=NONE has no
        // URI; b.ts is given as a path from the host root.
        Files.write(new File(source, "media.m3u8").toPath(), ("#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"k.bin\",IV=0x1\n#EXTINF:10.0,\na.ts?t=1\n"
                + "#EXT-X-KEY:METHOD=NONE\n#EXTINF:10.0,\n" + source.getPath() + "/b.ts\n").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(source, "k.bin").toPath(), "0123456789abcdef".getBytes(StandardCharsets.UTF_8));
        LocalVideoServer.start();
        DownloadVideo video = queue("207", 0, "远山", "第1集", "m3u8", served + "master.m3u8");
        AtomicInteger parsed = new AtomicInteger();
        new M3u8Downloader().start(video.getDownloadId(), parsed::incrementAndGet);
        File folder = new File(StoragePaths.cacheDir + video.getDownloadId());
        // The key file is waited for at its full 16 bytes, not only for its existence.
        until(() -> parsed.get() == 1 && new File(folder, "key.key").length() == 16);

        // Only the URI value is replaced, so IV=0x1 stays; the query stays on a.ts?t=1; the NONE
        // tag is copied as is; the root path becomes b.ts.
        assertEquals("#EXTM3U\r\n#EXT-X-KEY:METHOD=AES-128,URI=\"key.key\",IV=0x1\r\n#EXTINF:10.0,\r\na.ts?t=1\r\n#EXT-X-KEY:METHOD=NONE\r\n#EXTINF:10.0,\r\nb.ts\r\n",
                new String(Files.readAllBytes(new File(folder, "index.m3u8").toPath()), StandardCharsets.UTF_8));
        List<LoadEachTs> rows = LoadEachTsStore.listByDownloadId(video.getDownloadId());
        // a.ts?t=1 resolves against the playlist's folder and the root path against the host; both
        // give the served folder.
        assertEquals(Arrays.asList(served + "a.ts?t=1", served + "b.ts"), Arrays.asList(rows.get(0).getTsUrl(), rows.get(1).getTsUrl()));
    }

    /** A playlist answered with an error at first is fetched again and parsed. */
    @Test
    public void playlistFailingOnceIsFetchedAgain() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back through getAddress() for the URL.
        HttpServer flaky = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        flaky.createContext("/", exchange -> {
            byte[] body = "#EXTM3U\n#EXTINF:10.0,\nseg0.ts\n".getBytes(StandardCharsets.UTF_8);
            // The first request gets 503 with the playlist body, and every later one gets 200.
            exchange.sendResponseHeaders(asked.incrementAndGet() == 1 ? 503 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        flaky.start();
        try {
            DownloadVideo video = queue("208", 0, "晚风", "第1集", "m3u8", "http://127.0.0.1:" + flaky.getAddress().getPort() + "/index.m3u8");
            AtomicInteger parsed = new AtomicInteger();
            new M3u8Downloader().start(video.getDownloadId(), parsed::incrementAndGet);
            // One parse and one row prove the retry after the 503 was parsed, not the error
            // response.
            until(() -> parsed.get() == 1);
            assertEquals(1, LoadEachTsStore.countByDownloadId(video.getDownloadId()));
        } finally {
            flaky.stop(0);
        }
    }

    /** DownloadService runs in the foreground with an icon; a download it started ends and reports after it is destroyed. */
    @Test
    public void downloadServiceShowsAnIconAndItsDownloadsOutliveIt() throws Exception {
        DownloadVideo video = queue("209", 0, "归途", "第1集", "m3u8", media("209", 0));
        startDownloadService();
        // Removed from the map so shutDown() does not destroy it a second time.
        ServiceController<?> service = services.remove(DownloadService.class.getName());
        assertNotNull(shadowOf((Service) service.get()).getLastForegroundNotification().getSmallIcon());
        // Destroyed before the download finishes; the wait below proves the work goes on without
        // the service.
        service.destroy();
        until(() -> DownloadVideoStore.getFinishedDownloads().size() == 1);
        assertTrue(states(video.getDownloadId()).contains(4));
    }

    /** M3u8LoadService started twice listens with one receiver, and with none once destroyed. */
    @Test
    public void m3u8LoadServiceStartedTwiceListensOnce() throws Exception {
        app.startService(new Intent(app, M3u8LoadService.class));
        app.startService(new Intent(app, M3u8LoadService.class));
        runStartedServices();
        // Reads the local broadcast manager's private receiver map through reflection to count
        // registrations.
        Map<?, ?> receivers = (Map<?, ?>) field(LocalBroadcastManager.class, "mReceivers").get(LocalBroadcastManager.getInstance(app));
        // Counts registered receivers by class-name suffix, as a fresh count on each call.
        Callable<Long> listening = () -> receivers.keySet().stream().filter(r -> r.getClass().getName().endsWith("M3u8Receiver")).count();
        assertEquals(1L, (long) listening.call());
        // Removed from the map so shutDown() does not destroy it again.
        services.remove(M3u8LoadService.class.getName()).destroy();
        assertEquals(0L, (long) listening.call());
    }

    /** The home screen starts DownloadService on every create: one broadcast still gets one reaction. */
    @Test
    public void downloadServiceStartedTwiceReactsOncePerBroadcast() throws Exception {
        startDownloadService();
        // The second start reuses the same service object, which gets a second startCommand and no
        // second create.
        startDownloadService();
        // Download 77 has no stored row; only the reaction broadcast for that id is counted.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("download_service_received")
                .putExtra("download_id", 77).putExtra("download_service_order", 1));
        until(() -> states(77).size() > 0);
        AtomicInteger turns = new AtomicInteger();
        // 6 more passes, 300 ms of looper time, give a duplicate reaction time to show up before
        // exactly one state 4 is asserted.
        until(() -> turns.incrementAndGet() > 5);
        assertEquals(Arrays.asList(4), states(77));
    }

    /** LoadEachTsDao reads back into each field what it wrote, through both of its readers. */
    @Test
    public void segmentRowsReadBackAsWritten() {
        LoadEachTs written = new LoadEachTs();
        written.setDownloadId(31);
        written.setTsIndex(2);
        written.setTsSize(5);
        written.setTsUrl("http://host/a/seg1.ts");
        written.setLocalPath("seg1.ts");
        written.setLocalFileName("/cache/nea_tv/31");
        written.setLoadState(0);
        LoadEachTsStore.insertAll(Arrays.asList(written));
        // detachAll drops the objects the DAO has cached, so the read below builds a new object
        // from the stored row.
        ApiClient.getDao().getLoadEachTsDao().detachAll();

        LoadEachTs read = LoadEachTsStore.listByDownloadId(31).get(0);
        assertEquals(written.getRecordId(), read.getRecordId());
        // The values in the order fields() lists them; tsName was never set, so it reads null.
        assertEquals(Arrays.asList(31, 2, 5, "http://host/a/seg1.ts", "seg1.ts", "/cache/nea_tv/31", null, 0), fields(read));
        read.setLoadState(4);
        LoadEachTsStore.updateSegment(read);
        // refresh reloads the original object from the database, proving updateSegment wrote the
        // new state.
        ApiClient.getDao().getLoadEachTsDao().refresh(written);
        assertEquals(Arrays.asList(31, 2, 5, "http://host/a/seg1.ts", "seg1.ts", "/cache/nea_tv/31", null, 4), fields(written));
        // A row with state 4 no longer counts as unfinished.
        assertEquals(0, LoadEachTsStore.listUnfinishedByDownloadId(31).size());
    }

    /** A download row bound again to another download takes no more progress of the first one. */
    @Test
    public void reboundDownloadRowTakesOnlyItsNewDownloadsProgress() throws Exception {
        queue("203", 0, "山海之间", "第1集", "m3u8", media("203", 0));
        queue("203", 1, "山海之间", "第2集", "m3u8", media("203", 1));
        // The first unfinished download is the one row 0 shows before rebinding.
        int shown = DownloadVideoStore.getUnfinishedDownloads().get(0).getDownloadId();
        DownloadNoneFragment unfinished = page(open(ListActivity.class, new Intent().putExtra("fragment", "download")), DownloadNoneFragment.class);
        View row = row(unfinished, R.id.rv_show_download_none, 0);
        RecyclerView list = list(unfinished, R.id.rv_show_download_none);
        // Rebinds row 0's view holder to the second download, as a recycled row would be.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 1);
        // sendBroadcastSync delivers on this thread at once, so the assertion below sees any
        // effect without waiting.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("download_service_send")
                .putExtra("download_id", shown).putExtra("download_state", 3).putExtra("download_speech", "9kb/s"));
        assertEquals("等待中", text(row, R.id.tv_show_presser_text));
    }

    // ------------------------------------------------------------------ helpers

    private static List<Object> fields(LoadEachTs row) {
        // Every stored column but recordId, in the order the assertions in
        // segmentRowsReadBackAsWritten list them.
        return Arrays.asList(row.getDownloadId(), row.getTsIndex(), row.getTsSize(), row.getTsUrl(), row.getLocalPath(),
                row.getLocalFileName(), row.getTsName(), row.getLoadState());
    }

    private static void emptyTables() {
        ApiClient.getDao().getDownloadVideoDao().deleteAll();
        ApiClient.getDao().getLoadEachTsDao().deleteAll();
    }

    private static String media(String videoId, int episode) {
        // The URL form of one VOD episode's playlist on the host in system property nea.api.host.
        return System.getProperty("nea.api.host") + "/media/vod/" + videoId + "/" + episode + "/index.m3u8";
    }

    /** A queued episode as the players store it. */
    private static DownloadVideo queue(String videoId, int episode, String name, String episodeName, String type, String url) {
        // The file path is built from cacheDir plus the video and episode names, so the id derived
        // from URL and path below changes if either does.
        String path = StoragePaths.cacheDir + name + episodeName + ".ts";
        DownloadVideo video = new DownloadVideo();
        video.setVideoId(videoId);
        video.setVideoJiId(episode);
        video.setVideoName(name);
        video.setVideoPicUrl(System.getProperty("nea.api.host") + "/img/poster/" + videoId + ".png");
        video.setVideoType(type);
        video.setVideoSize("大小：未知");
        video.setDownloadId(FileDownloadUtils.generateId(url, path));
        video.setDownloadFilePath(path);
        video.setDownloadSelect(episodeName);
        video.setDownloadUrl(url);
        DownloadVideoStore.insertIfAbsent(video);
        return video;
    }

    /** Starts DownloadService with the intent the home screen uses. */
    private void startDownloadService() throws Exception {
        // startType 1 is the extra the home screen's start carries.
        app.startForegroundService(new Intent(app, DownloadService.class).putExtra("startType", 1));
        runStartedServices();
    }

    /** What Android does with started services: each is created once, then handed every start. */
    @SuppressWarnings("unchecked")
    private void runStartedServices() throws Exception {
        Intent intent;
        // Loops until the queue is empty, so services started from inside a create or startCommand
        // run in the same call.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            // App services, whose names start with "nea.", die with each test; library services go
            // to the static map and stay connected across tests.
            Map<String, ServiceController<?>> owner = name.startsWith("nea.") ? services : LIBRARY_SERVICES;
            ServiceController<?> service = owner.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                owner.put(name, service);
            }
            // Flags 0 and start id 1 for every start.
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    /** waitFor with started services run and the clock moving as it does on a device. */
    private void until(Callable<Boolean> condition) throws Exception {
        // Each pass runs started services, then moves the main looper 50 ms, then checks the
        // condition, so broadcasts and posted work keep flowing during the wait.
        waitFor(() -> {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** Returns once every task queued on the app's executor before this call has ended. */
    private static void drainExecutor() throws Exception {
        // The caller is the sixth party, so await returns only once all five tasks run at the same
        // time; otherwise it throws TimeoutException after 15 seconds.
        CyclicBarrier all = new CyclicBarrier(6);
        for (int i = 0; i < 5; i++) {
            ExecutorHolder.getInstance().execute(() -> {
                try {
                    all.await();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        all.await(15, TimeUnit.SECONDS);
    }

    /** What M3u8LoadService's callback was told. */
    private static List<String> reports() {
        List<String> reports = new ArrayList<>();
        // Only entries logged under the service's class name as tag count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(M3u8LoadService.class.getName())) {
            reports.add(item.msg);
        }
        return reports;
    }

    private List<Integer> states(int downloadId) {
        List<Integer> states = new ArrayList<>();
        for (Intent intent : sent) {
            // Broadcasts without download_id count as id 0, and missing states read as 0.
            if (intent.getIntExtra("download_id", 0) == downloadId) {
                states.add(intent.getIntExtra("download_state", 0));
            }
        }
        return states;
    }

    private <T extends FragmentActivity> T open(Class<T> type, Intent intent) throws Exception {
        // setup() creates, starts, resumes and shows the activity; the controller is kept for
        // shutDown().
        ActivityController<T> activity = Robolectric.buildActivity(type, intent).setup();
        activities.add(activity);
        // One until() pass lets work posted during setup run before the activity is returned.
        until(() -> true);
        return activity.get();
    }

    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type, or fails the test if none is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static RecyclerView list(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    private static View row(Fragment page, int id, int position) {
        RecyclerView list = list(page, id);
        // Measuring and laying out at 1080x1920 makes the RecyclerView create its view holders; a
        // position with no holder then throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap, then the frame passes (ButterKnife ignores a second tap within one frame). */
    private void click(View view) throws Exception {
        view.performClick();
        until(() -> true);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> sorted(String[] names) {
        // File.list() returns null for a folder that does not exist, which becomes an empty list
        // here.
        List<String> list = new ArrayList<>(names == null ? new ArrayList<>() : Arrays.asList(names));
        java.util.Collections.sort(list);
        return list;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static byte[] get(String url) throws Exception {
        // Reads the whole response body in 8 KB chunks until end of stream.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
