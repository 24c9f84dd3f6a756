package nea.com.myttvshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import nea.com.myttvshow.R;
import nea.com.myttvshow.StandInTest;
import nea.com.myttvshow.sqlite.HistoryVideo;
import nea.com.myttvshow.sqlite.HistoryVideoStore;
import nea.com.myttvshow.widgets.NeaListGSYVideoPlayer;

/** The movie player as a tap on a video opens it (video_id), against the stand-in's vod/show. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest extends StandInTest {

    @Test
    public void showsDetailsPlaysEpisodesAndResumesWhereLeft() throws Exception {
        // 长安小吏: four episodes
        ActivityController<VideoActivity> page = open("201");
        VideoActivity activity = page.get();
        assertEquals("长安小吏", text(activity, R.id.tv_vod_info_name));
        assertEquals("豆瓣评分8.6", text(activity, R.id.tv_vod_info_pf));
        TextView intro = activity.findViewById(R.id.tv_vod_info_txt);
        assertTrue(intro.getText().toString().startsWith("长安城里"));
        activity.findViewById(R.id.ll_video_intro).performClick();
        assertNotEquals(1, intro.getMaxLines());
        GridView grid = activity.findViewById(R.id.ji_list);
        assertEquals(4, grid.getAdapter().getCount());
        NeaListGSYVideoPlayer player = activity.findViewById(R.id.detail_player);
        assertEquals(episodeUrl("201", 0), url(player));
        assertTrue(player.isInPlayingState());

        grid.performItemClick(null, 2, 2);
        assertEquals(episodeUrl("201", 2), url(player));
        assertEquals(0, player.getCurrentPositionWhenPlaying());
        player.seekTo(42000);
        page.pause();
        HistoryVideo history = HistoryVideoStore.findByVideoId("201");
        assertEquals(2, history.getVideoJiId());
        assertEquals(42000, history.getPlayProgress());
        page.stop().destroy();

        NeaListGSYVideoPlayer again = open("201").get().findViewById(R.id.detail_player);
        assertEquals(episodeUrl("201", 2), url(again));
        assertEquals(42000, again.getCurrentPositionWhenPlaying());
    }

    /** The in-player picker and the advance at an episode's end move the episode the history keeps. */
    @Test
    public void episodeChangedInThePlayerIsThePageEpisode() throws Exception {
        // 暗线: four episodes
        ActivityController<VideoActivity> page = open("204");
        NeaListGSYVideoPlayer player = page.get().findViewById(R.id.detail_player);
        player.episodeGrid.performItemClick(null, 1, 1);
        assertEquals(episodeUrl("204", 1), url(player));
        page.pause();
        assertEquals(1, HistoryVideoStore.findByVideoId("204").getVideoJiId());
        page.resume();
        player.onAutoCompletion();
        assertEquals(episodeUrl("204", 2), url(player));
        page.pause();
        assertEquals(2, HistoryVideoStore.findByVideoId("204").getVideoJiId());
    }

    /** A video its entry marks unwatchable (look 0) says so and is not played. */
    @Test
    public void unwatchableVideoShowsToastAndIsNotPlayed() throws Exception {
        // 边境行动: look 0
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("video_id", "104")).setup().get();
        waitFor(() -> "当前视频不可观看:look=0".equals(ShadowToast.getTextOfLatestToast()));
        NeaListGSYVideoPlayer player = activity.findViewById(R.id.detail_player);
        assertFalse(player.isInPlayingState());
        // The mobile-network prompt comes before any URL is played: none was shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(dialog instanceof LoadingDialog);
        }
    }

    /**
     * Opens the page, waits for the details, checks the loading dialog is gone, and accepts the
     * mobile-network prompt before playing.
     */
    private static ActivityController<VideoActivity> open(String id) throws Exception {
        Intent intent = new Intent().putExtra("video_id", id);
        ActivityController<VideoActivity> page = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(!(dialog instanceof LoadingDialog) || !dialog.isShowing());
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static String episodeUrl(String id, int index) {
        return System.getProperty("nea.api.host") + "/media/vod/" + id + "/" + index + "/index.m3u8";
    }

    private static String url(NeaListGSYVideoPlayer player) {
        return ReflectionHelpers.getField(player, "mUrl");
    }

    private static String text(VideoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Full screen on the third episode offers the picker and keeps the episode on the way back; the
     * closed copy's speed display stops; a released player ends its playback.
     */
    @Test
    public void fullScreenKeepsTheEpisodeAndTheReleasedPlayerStops() throws Exception {
        VideoActivity activity = open("201").get();
        ((GridView) activity.findViewById(R.id.ji_list)).performItemClick(null, 2, 2);
        NeaListGSYVideoPlayer player = activity.findViewById(R.id.detail_player);
        player.getFullscreenButton().performClick();
        NeaListGSYVideoPlayer full = (NeaListGSYVideoPlayer) player.getCurrentPlayer();
        assertEquals(View.VISIBLE, full.selectText.getVisibility());
        full.selectText.performClick();
        assertEquals(View.VISIBLE, full.episodeLayout.getVisibility());
        activity.onBackPressed();
        assertEquals(2, player.episodeIndex);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        full.netSpeedText.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("", full.netSpeedText.getText().toString());

        player.setIvVideoInfoFav2Image(R.drawable.ic_play);
        player.release();
        assertFalse(player.isInPlayingState());
        assertNull(GSYVideoManager.instance().listener());
    }
}
