package nea.com.myttvshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import nea.com.myttvshow.R;
import nea.com.myttvshow.StandInTest;
import nea.com.myttvshow.sqlite.HistoryVideo;
import nea.com.myttvshow.sqlite.HistoryVideoStore;
import nea.com.myttvshow.widgets.NeaListGSYVideoPlayer;

/** The TV player as a tap on a TV set opens it (video_id = vsetid), against the stand-in's cntv calls. */
@RunWith(RobolectricTestRunner.class)
public class TvVideoActivityTest extends StandInTest {

    @Test
    public void showsDetailsPlaysEpisodesAndResumesWhereLeft() throws Exception {
        // 江城往事: four episodes
        ActivityController<TvVideoActivity> page = open("VSET100000000301");
        TvVideoActivity activity = page.get();
        assertEquals("江城往事", text(activity, R.id.tv_vod_info_name));
        assertEquals("主演: 林远 苏青", text(activity, R.id.tv_vod_info_pf));
        assertEquals("江城三代人的奋斗与守望。", text(activity, R.id.tv_vod_info_txt));
        GridView grid = activity.findViewById(R.id.ji_list);
        assertEquals(4, grid.getAdapter().getCount());
        NeaListGSYVideoPlayer player = activity.findViewById(R.id.detail_player);
        // The master playlist lists 450 then 1200: the last variant is played.
        waitFor(() -> variantUrl("301", 1).equals(url(player)) && player.isInPlayingState());
        assertLoadingCleared();

        grid.performItemClick(null, 2, 2);
        waitFor(() -> variantUrl("301", 3).equals(url(player)) && player.isInPlayingState());
        assertEquals(0, player.getCurrentPositionWhenPlaying());
        assertLoadingCleared();
        player.seekTo(42000);
        page.pause();
        HistoryVideo history = HistoryVideoStore.findByVideoId("VSET100000000301");
        assertEquals(2, history.getVideoJiId());
        assertEquals(42000, history.getPlayProgress());
        page.stop().destroy();

        NeaListGSYVideoPlayer again = open("VSET100000000301").get().findViewById(R.id.detail_player);
        waitFor(() -> variantUrl("301", 3).equals(url(again)) && again.isInPlayingState());
        assertEquals(42000, again.getCurrentPositionWhenPlaying());
    }

    /** The in-player picker lists every episode while the player holds one: a pick plays it. */
    @Test
    public void pickInThePlayerPlaysThatEpisode() throws Exception {
        // 风起长河: three episodes
        ActivityController<TvVideoActivity> page = open("VSET100000000302");
        NeaListGSYVideoPlayer player = page.get().findViewById(R.id.detail_player);
        waitFor(() -> variantUrl("302", 1).equals(url(player)));
        player.episodeGrid.performItemClick(null, 2, 2);
        waitFor(() -> variantUrl("302", 3).equals(url(player)) && player.isInPlayingState());
        page.pause();
        assertEquals(2, HistoryVideoStore.findByVideoId("VSET100000000302").getVideoJiId());
    }

    /** A second pick before the first one's address arrives: each keeps its own address, the second plays. */
    @Test
    public void addressArrivingAfterTheNextPickStaysWithItsEpisode() throws Exception {
        // 风起长河: the background look-up of episodes 2 and 3 fails; episode 3's own look-up is slow.
        Set<Object> failed = ConcurrentHashMap.newKeySet();
        answering("vdnApi", "getTvPlayInfo", (args, answer) -> {
            if (args[0].equals(vid(0))) {
                return answer;
            }
            if (failed.add(args[0])) {
                return Observable.error(new IOException("stand-in down"));
            }
            return args[0].equals(vid(2)) ? answer.delay(3, TimeUnit.SECONDS) : answer;
        });
        ActivityController<TvVideoActivity> page = open("VSET100000000302");
        GridView grid = page.get().findViewById(R.id.ji_list);
        NeaListGSYVideoPlayer player = page.get().findViewById(R.id.detail_player);
        waitFor(() -> failed.size() == 2);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        waitFor(() -> variantUrl("302", 3).equals(url(player)) && player.isInPlayingState());
        grid.performItemClick(null, 1, 1);
        waitFor(() -> variantUrl("302", 2).equals(url(player)));
    }

    /** An unknown set answers no episodes: the page says so, closes, and leaves no loading dialog. */
    @Test
    public void failedLoadSaysSoAndClearsTheLoadingDialog() throws Exception {
        Intent intent = new Intent().putExtra("video_id", "VSET_UNKNOWN");
        TvVideoActivity activity = Robolectric.buildActivity(TvVideoActivity.class, intent).setup().get();
        waitFor(activity::isFinishing);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertLoadingCleared();
    }

    /** Opens the page, waits for the details, and accepts the mobile-network prompt before playing. */
    private static ActivityController<TvVideoActivity> open(String id) throws Exception {
        Intent intent = new Intent().putExtra("video_id", id);
        ActivityController<TvVideoActivity> page = Robolectric.buildActivity(TvVideoActivity.class, intent).setup();
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return page;
    }

    private static void assertLoadingCleared() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(!(dialog instanceof LoadingDialog) || !dialog.isShowing());
        }
    }

    /** The vid of episode index i of set VSET100000000302. */
    private static String vid(int i) {
        return "VIDE1000000003020" + (i + 1);
    }

    /** The 1200 variant of episode (1-based) of set VSET100000000NNN: vid VIDE100000000NNN0E. */
    private static String variantUrl(String set, int episode) {
        return System.getProperty("nea.api.host") + "/hls/VIDE100000000" + set + "0" + episode + "/1200.m3u8";
    }

    private static String url(NeaListGSYVideoPlayer player) {
        return ReflectionHelpers.getField(player, "mUrl");
    }

    private static String text(TvVideoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
