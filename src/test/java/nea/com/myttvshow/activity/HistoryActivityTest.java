/*
 * Drives HistoryActivity against watch history written straight into HistoryVideoStore, then
 * checks rows, paging and edit mode both on screen and in the store. Each test seeds records with
 * watched, opens the screen, waits for the adapter to fill, and lays the list out at a fixed size
 * so row views exist for clicks and text checks. StandInTest empties the history around every
 * test, so each test sees only the records it seeds.
 */
package nea.com.myttvshow.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.StandInTest;
import nea.com.myttvshow.adapter.HistoryAdapter;
import nea.com.myttvshow.sqlite.HistoryVideo;
import nea.com.myttvshow.sqlite.HistoryVideoStore;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest extends StandInTest {

    /** Stores a watched video as the players do: the first record, then its saved progress. */
    static void watched(String videoId, String name, int ji, int progress, int duration) {
        HistoryVideo first = new HistoryVideo();
        first.setVideoId(videoId);
        first.setVideoName(name);
        first.setVideoJiId(ji);
        // Poster URLs sit under the host in nea.api.host, the same backend the app's calls go to.
        first.setVideoPicUrl(System.getProperty("nea.api.host") + "/img/poster/" + videoId + ".png");
        HistoryVideoStore.insertIfAbsent(first);
        HistoryVideo saved = new HistoryVideo();
        saved.setVideoId(videoId);
        saved.setVideoName(name);
        saved.setVideoJiId(ji);
        saved.setVideoPicUrl(first.getVideoPicUrl());
        saved.setPlayProgress(progress);
        saved.setPlayDuration(duration);
        // The record just inserted is looked up by id and passed to updateHistory before the
        // record carrying progress and duration is offered; the percentages checked below come
        // from those two numbers.
        HistoryVideoStore.updateHistory(HistoryVideoStore.findByVideoId(videoId));
        HistoryVideoStore.insertIfAbsent(saved);
    }

    private static HistoryActivity open() throws Exception {
        // setup() runs create, start and resume; waitFor then idles the main looper until the
        // history query fills the adapter, so with nothing seeded it fails after 15 seconds.
        final HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        waitFor(() -> rows(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    private static RecyclerView rows(HistoryActivity activity) {
        return activity.findViewById(R.id.rv_collect_video_list);
    }

    private static View row(HistoryActivity activity, int position) throws Exception {
        final RecyclerView list = rows(activity);
        // A RecyclerView makes view holders only during layout, so the list is laid out at 1080 by
        // 1920 first; a position that does not fit has no holder and the itemView lookup throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) throws Exception {
        view.performClick();
        // With a condition that is already true, waitFor idles the main looper exactly once,
        // running what the click posted.
        waitFor(() -> true);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> names(HistoryActivity activity) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items, not views, so off-screen rows count too, as with a full page
        // of 100.
        for (Object video : ((HistoryAdapter) rows(activity).getAdapter()).getItems()) {
            names.add(((HistoryVideo) video).getVideoName());
        }
        return names;
    }

    @Test
    public void historyListsWatchedVideosAndEditsThem() throws Exception {
        watched("101", "雪夜追踪", 0, 30, 120);
        watched("VSET100000000301", "江城往事", 2, 60, 120);
        HistoryActivity activity = open();
        View newest = row(activity, 0);
        // The last record stored is row 0; its episode index 2 shows as 第3集 and 60 of 120 as 50%,
        // while row 1's 30 of 120 shows as 25%.
        assertEquals("江城往事", text(newest, R.id.tv_item_collect_name));
        assertEquals("第3集", text(newest, R.id.tv_item_collect_type));
        assertEquals("已观看50%", text(newest, R.id.tv_item_collect_people));
        assertEquals("已观看25%", text(row(activity, 1), R.id.tv_item_collect_people));

        click(activity.findViewById(R.id.tv_edit_state));
        assertEquals("取消", text(activity.getWindow().getDecorView(), R.id.tv_edit_state));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_download_menu_content).getVisibility());
        // Pressed twice, select-all selects every row and then clears the selection, flipping its
        // label each time.
        click(activity.findViewById(R.id.tv_download_select));
        assertEquals("取消全选", text(activity.getWindow().getDecorView(), R.id.tv_download_select));
        click(activity.findViewById(R.id.tv_download_select));
        assertEquals("全选", text(activity.getWindow().getDecorView(), R.id.tv_download_select));
        // In edit mode a tap selects just that row, the older record, so delete removes it from
        // the adapter and from the store.
        click(row(activity, 1));
        click(activity.findViewById(R.id.tv_download_delete));
        assertEquals(Arrays.asList("江城往事"), names(activity));
        assertEquals(1, HistoryVideoStore.getHistoryPage(1).size());

        click(activity.findViewById(R.id.tv_edit_state));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_download_menu_content).getVisibility());
        // Outside edit mode a tap opens this record's VSET id in TvVideoActivity.
        click(row(activity, 0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TvVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("VSET100000000301", started.getStringExtra("video_id"));
        click(activity.findViewById(R.id.back));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void pagesHoldHundredNewestFirstPullUpAppendsAndPullDownReloadsFirst() throws Exception {
        for (int i = 1; i <= 101; i++) {
            watched("" + i, "片" + i, 0, 1, 2);
        }
        // Page 1 starts with the newest, 片101, page 2 holds only 片1, and page 0 also returns a
        // full 100.
        assertEquals("片101", HistoryVideoStore.getHistoryPage(1).get(0).getVideoName());
        assertEquals(100, HistoryVideoStore.getHistoryPage(0).size());
        assertEquals("片1", HistoryVideoStore.getHistoryPage(2).get(0).getVideoName());
        assertEquals(1, HistoryVideoStore.getHistoryPage(2).size());
        final HistoryActivity activity = open();
        final SmartRefreshLayout refresh = activity.findViewById(R.id.srl_collect_list_content);
        assertEquals(100, names(activity).size());
        // Pull-up appends page 2's single row at index 100; pull-down reloads from the first page,
        // dropping back to 100.
        refresh.autoLoadMore();
        waitFor(() -> names(activity).size() == 101);
        assertEquals("片1", names(activity).get(100));
        refresh.autoRefresh();
        waitFor(() -> names(activity).size() == 100);
    }

    @Test
    public void deleteRemovesSelectedRowsFromListAndDatabase() throws Exception {
        // Stored 甲 to 丁, so rows read 丁, 丙, 乙, 甲.
        watched("1", "甲", 0, 1, 2);
        watched("2", "乙", 0, 1, 2);
        watched("3", "丙", 0, 1, 2);
        watched("4", "丁", 0, 1, 2);
        HistoryActivity activity = open();
        click(activity.findViewById(R.id.tv_edit_state));
        // Both the row and its select icon select: 丁 and 丙 are deleted, leaving 乙 then 甲.
        click(row(activity, 0));
        click(row(activity, 1).findViewById(R.id.iv_item_done_select));
        click(activity.findViewById(R.id.tv_download_delete));
        assertEquals(Arrays.asList("乙", "甲"), names(activity));
        assertEquals("乙", HistoryVideoStore.getHistoryPage(1).get(0).getVideoName());
        assertEquals(2, HistoryVideoStore.getHistoryPage(1).size());
        // Select-all then delete clears every remaining row and the store.
        click(activity.findViewById(R.id.tv_download_select));
        click(activity.findViewById(R.id.tv_download_delete));
        assertEquals(0, names(activity).size());
        assertEquals(0, HistoryVideoStore.getHistoryPage(1).size());
    }

    @Test
    public void tapOpensVideoActivityForNumericIdAndOnlySelectsInEditMode() throws Exception {
        watched("101", "雪夜追踪", 0, 30, 120);
        HistoryActivity activity = open();
        click(row(activity, 0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("video_id"));
        click(activity.findViewById(R.id.tv_edit_state));
        // In edit mode the same tap starts nothing and sets the record's isCompleted flag instead.
        click(row(activity, 0));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(true, ((HistoryVideo) ((HistoryAdapter) rows(activity).getAdapter()).get(0)).isCompleted());
    }
}
