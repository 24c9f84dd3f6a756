/*
 * Opens ListActivity with the extras temp_id, temp_name, is_class and fragment, then checks the
 * list, filter and download screens it hosts against the catalog served at nea.api.host. Each test
 * builds the activity from an Intent, waits on the main looper for tiles, and drives paging with
 * SmartRefreshLayout's autoLoadMore and autoRefresh. Failures come from failing, which swaps an
 * ApiClient service for a proxy that errors one call while down is set, so a test can break a
 * single request and let the next through. Filter taps go through tap, which waits for the loading
 * dialog to close before the list is read.
 */
package nea.com.myttvshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import nea.com.myttvshow.R;
import nea.com.myttvshow.StandInTest;
import nea.com.myttvshow.bean.TypeListsBean;
import nea.com.myttvshow.bean.VideoTypeBean;

/**
 * ListActivity and its list screens, opened with the extras PageActivity passes, against the
 * stand-in catalog.
 */
@RunWith(RobolectricTestRunner.class)
public class ListActivityTest extends StandInTest {

    /** While true, the swapped-in service fails the one call named in failing(). */
    private volatile boolean down;

    @Test
    public void movieListShowsTopicOrCategoryAndOpensVideo() throws Exception {
        // Home's recommended tab: a topic header (is_class = contentType 0) lists by ztid.
        ListActivity topic = open("1", "本周热播", "0", null);
        RecyclerView rv = topic.findViewById(R.id.rv_show_video_list);
        // The topic's first page is 8 tiles led by 长安小吏.
        waitFor(() -> count(rv) == 8 && titles(rv).get(0).equals("长安小吏"));
        assertEquals("本周热播", ((TextView) topic.findViewById(R.id.type_title)).getText().toString());
        assertEquals(View.VISIBLE, topic.findViewById(R.id.list_header).getVisibility());
        // Tiles are clicked directly; the first tile's id 201 reaches VideoActivity in video_id.
        rv.getChildAt(0).performClick();
        Intent video = shadowOf(topic).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("201", video.getStringExtra("video_id"));
        // On this screen search opens ToSearchActivity, and back finishes the activity.
        click(topic.findViewById(R.id.search));
        assertEquals(ToSearchActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
        click(topic.findViewById(R.id.back));
        assertTrue(topic.isFinishing());

        // The movie tab: a category header (is_class = contentType 1) lists by id.
        RecyclerView category = open("5", "动作片", "1", null).findViewById(R.id.rv_show_video_list);
        waitFor(() -> count(category) == 6 && titles(category).get(0).equals("雪夜追踪"));

        // The download screen keeps its own header.
        ListActivity download = open(null, null, null, "download");
        // With fragment download the activity hosts DownloadFragment in fragment_play and hides
        // the shared header.
        assertTrue(download.getSupportFragmentManager().findFragmentById(R.id.fragment_play) instanceof DownloadFragment);
        assertEquals(View.GONE, download.findViewById(R.id.list_header).getVisibility());
    }

    @Test
    public void movieListPagesUntilAShortPage() throws Exception {
        // Temp id 0 with is_class 1 lists the whole catalog in pages of 18; the second page holds
        // only 6, so the list ends at 24.
        ListActivity list = open("0", "全部", "1", null);
        RecyclerView rv = list.findViewById(R.id.rv_show_video_list);
        SmartRefreshLayout srl = list.findViewById(R.id.srl_video_list_content);
        waitFor(() -> count(rv) == 18);
        assertTrue(srl.autoLoadMore());
        waitFor(() -> count(rv) == 24);
        // The short second page ended the list: the next pull-up only shows "no more".
        assertTrue(srl.autoLoadMore());
        waitFor(() -> noMore(srl));
        assertEquals(24, count(rv));
        // Pull-down starts again from page 1.
        assertTrue(srl.autoRefresh());
        waitFor(() -> count(rv) == 18);
        // Reaching 24 again shows the refresh cleared the no-more state set before.
        assertTrue(srl.autoLoadMore());
        waitFor(() -> count(rv) == 24);
    }

    /** A failed load-more is asked for again by the next pull-up. */
    @Test
    public void movieListLoadsAFailedPageAgain() throws Exception {
        // Calls pass through until down is set, so the first page of 18 still loads.
        failing("tvApi", "getVodIndexFiltered");
        ListActivity list = open("0", "全部", "1", null);
        RecyclerView rv = list.findViewById(R.id.rv_show_video_list);
        SmartRefreshLayout srl = list.findViewById(R.id.srl_video_list_content);
        waitFor(() -> count(rv) == 18);
        // The request has to be made while down is true; one idle of the main looper runs the
        // pull-up that makes it.
        down = true;
        assertTrue(srl.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idle();
        down = false;
        // waitFor retries autoLoadMore until it reports a started pull-up; that one receives the
        // real second page.
        waitFor(() -> srl.autoLoadMore());
        waitFor(() -> count(rv) == 24);
    }

    @Test
    public void typeMovieFiltersReloadWithTheirValuesUnderTheirQueryNames() throws Exception {
        // is_class -1 with fragment type opens the movie filter screen for temp_id 1, whose
        // unfiltered list is 12 tiles.
        ListActivity type = open("1", "电影", "-1", "type");
        RecyclerView rv = type.findViewById(R.id.rv_show_video_list);
        SmartRefreshLayout srl = type.findViewById(R.id.srl_video_list_content);
        waitFor(() -> count(rv) == 12 && titles(rv).get(0).equals("雪夜追踪"));
        assertEquals(View.VISIBLE, type.findViewById(R.id.type_list_layout).getVisibility());
        // One page of 12 < 18: pulling up ends the list.
        assertTrue(srl.autoLoadMore());
        waitFor(() -> noMore(srl));
        assertEquals(12, count(rv));

        // Language 喜剧片 with sort 最近更新 leaves 6 tiles, of which titles sees the 3 attached views.
        tap(type, R.id.gv_video_language, "喜剧片");
        tap(type, R.id.gv_video_desc, "最近更新");
        assertEquals(Arrays.asList("开心小镇", "外卖英雄", "Crazy Cooks"), titles(rv));
        assertEquals(6, count(rv));
        // Genre, area and year each match only under their own query name.
        tap(type, R.id.gv_video_type, "喜剧");
        tap(type, R.id.gv_video_area, "大陆");
        tap(type, R.id.gv_video_time, "2018");
        waitFor(() -> count(rv) == 1 && titles(rv).equals(Arrays.asList("囧途归来")));
        // The single match opens VideoActivity with its id 108.
        rv.getChildAt(0).performClick();
        Intent video = shadowOf(type).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("108", video.getStringExtra("video_id"));
    }

    /** Type lists without a category list: the other filters still reload the list. */
    @Test
    public void typeMovieFiltersWorkWithoutACategoryList() throws Exception {
        // The type-lists answer has its category list set to null before the screen receives it.
        answering("tvApi", "getTypeLists", (args, answer) -> answer.map(lists -> {
            ((TypeListsBean) lists).getData().setList(null);
            return lists;
        }));
        ListActivity type = open("1", "电影", "-1", "type");
        RecyclerView rv = type.findViewById(R.id.rv_show_video_list);
        waitFor(() -> count(rv) == 12);
        // With no category list the language row is hidden, yet an area tap still reloads, to 4
        // tiles.
        assertEquals(View.GONE, type.findViewById(R.id.hsv_language_content).getVisibility());
        tap(type, R.id.gv_video_area, "大陆");
        assertEquals(4, count(rv));
    }

    @Test
    public void typeMovieLoadingDialogEndsWhenTheRequestFails() throws Exception {
        failing("tvApi", "getVodIndexFiltered");
        ListActivity type = open("1", "电影", "-1", "type");
        RecyclerView rv = type.findViewById(R.id.rv_show_video_list);
        waitFor(() -> count(rv) == 12);
        down = true;
        GridView area = type.findViewById(R.id.gv_video_area);
        // A null view taps position 1 directly; the tap shows a loading dialog at once, and the
        // failed reload must still dismiss it.
        area.performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void typeTvFiltersPageAndOpenTheShow() throws Exception {
        // fragment tvtype opens the TV filter screen for temp_id 2.
        ListActivity tv = open("2", "电视剧", "-1", "tvtype");
        RecyclerView rv = tv.findViewById(R.id.rv_show_video_list);
        SmartRefreshLayout srl = tv.findViewById(R.id.srl_video_list_content);
        // Page 1 holds 6 albums; the first three are dropped.
        waitFor(() -> count(rv) == 3 && titles(rv).get(0).equals("家有三宝"));
        // Page 2 adds 2 tiles, bringing 3 to 5.
        assertTrue(srl.autoLoadMore());
        waitFor(() -> count(rv) == 5);
        // Page 3 is empty, which ends the list.
        assertTrue(srl.autoLoadMore());
        // The next pull-up is retried until accepted; afterwards the footer must report no more
        // data with the count still 5.
        waitFor(() -> srl.autoLoadMore());
        waitFor(() -> noMore(srl));
        assertEquals(5, count(rv));

        // TV type, area, year and letter each match only under their own query name.
        tap(tv, R.id.gv_video_type, "古装");
        tap(tv, R.id.gv_video_area, "香港");
        tap(tv, R.id.gv_video_time, "2018");
        tap(tv, R.id.gv_video_letter, "J");
        waitFor(() -> count(rv) == 1 && titles(rv).equals(Arrays.asList("锦绣年华")));
        // The match's VSET id opens TvVideoActivity; here search opens KeySearchActivity with
        // search_type tv.
        rv.getChildAt(0).performClick();
        Intent show = shadowOf(tv).getNextStartedActivity();
        assertEquals(TvVideoActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("VSET100000000306", show.getStringExtra("video_id"));
        click(tv.findViewById(R.id.search));
        Intent search = shadowOf(tv).getNextStartedActivity();
        assertEquals(KeySearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("tv", search.getStringExtra("search_type"));
    }

    /** A filter picked after the end of the list pages again from its first page. */
    @Test
    public void typeTvFilterChangedAtTheEndPagesAgain() throws Exception {
        ListActivity tv = open("2", "电视剧", "-1", "tvtype");
        RecyclerView rv = tv.findViewById(R.id.rv_show_video_list);
        SmartRefreshLayout srl = tv.findViewById(R.id.srl_video_list_content);
        waitFor(() -> count(rv) == 3);
        assertTrue(srl.autoLoadMore());
        waitFor(() -> count(rv) == 5);
        assertTrue(srl.autoLoadMore());
        waitFor(() -> srl.autoLoadMore());
        waitFor(() -> noMore(srl));

        // Picking 谍战 and then 全部 reloads the unfiltered first page of 3, and pulling up works
        // again, so the filter cleared the end-of-list state.
        tap(tv, R.id.gv_video_type, "谍战");
        tap(tv, R.id.gv_video_type, "全部");
        assertEquals(3, count(rv));
        assertTrue(srl.autoLoadMore());
        waitFor(() -> count(rv) == 5);
    }

    @Test
    public void typeTvRefreshSpinnerEndsWhenTheRequestFails() throws Exception {
        // Only cntvApi's getTvIndex is failed, so the first page of 3 loads before down is set.
        failing("cntvApi", "getTvIndex");
        ListActivity tv = open("2", "电视剧", "-1", "tvtype");
        RecyclerView rv = tv.findViewById(R.id.rv_show_video_list);
        SmartRefreshLayout srl = tv.findViewById(R.id.srl_video_list_content);
        waitFor(() -> count(rv) == 3);
        down = true;
        assertTrue(srl.autoLoadMore());
        // This toast marks the failed pull-up; with down cleared, a pull-down must start and
        // reload the first page.
        waitFor(() -> "加载超时，请重试".equals(ShadowToast.getTextOfLatestToast()));
        down = false;
        // The failed load ended its spinner, so a pull-down can start again.
        assertTrue(srl.autoRefresh());
        waitFor(() -> count(rv) == 3);
    }

    /** A load-more that failed every retry is asked for again by the next pull-up. */
    @Test
    public void tvListLoadsAFailedPageAgain() throws Exception {
        failing("cntvApi", "getTvIndex");
        ListActivity tv = open(null, null, null, "tv");
        RecyclerView rv = tv.findViewById(R.id.rv_show_video_list);
        SmartRefreshLayout srl = tv.findViewById(R.id.srl_video_list_content);
        waitFor(() -> count(rv) == 6);
        down = true;
        assertTrue(srl.autoLoadMore());
        // With down cleared the next pull-up loads page 2, bringing 6 tiles to 8.
        waitFor(() -> "加载超时,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        down = false;
        assertTrue(srl.autoLoadMore());
        waitFor(() -> count(rv) == 8);
    }

    @Test
    public void tvListPagesUntilAnEmptyPageAndOpensTheShow() throws Exception {
        ListActivity tv = open(null, null, null, "tv");
        RecyclerView rv = tv.findViewById(R.id.rv_show_video_list);
        SmartRefreshLayout srl = tv.findViewById(R.id.srl_video_list_content);
        // TV tiles show a brief, the header reads 电视剧 although temp_name is null, and search is
        // hidden.
        waitFor(() -> count(rv) == 6 && titles(rv).get(0).equals("江城往事"));
        TextView brief = rv.getChildAt(0).findViewById(R.id.iv_column_list_info);
        assertEquals(View.VISIBLE, brief.getVisibility());
        assertEquals("江城三代人的奋斗与守望。", brief.getText().toString());
        assertEquals("电视剧", ((TextView) tv.findViewById(R.id.type_title)).getText().toString());
        assertEquals(View.GONE, tv.findViewById(R.id.search).getVisibility());
        // Pages hold 6 then 2; the third pull-up, retried until accepted, ends the list at 8.
        assertTrue(srl.autoLoadMore());
        waitFor(() -> count(rv) == 8);
        assertTrue(srl.autoLoadMore());
        waitFor(() -> srl.autoLoadMore());
        waitFor(() -> noMore(srl));
        assertEquals(8, count(rv));
        rv.getChildAt(0).performClick();
        Intent show = shadowOf(tv).getNextStartedActivity();
        assertEquals(TvVideoActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("VSET100000000301", show.getStringExtra("video_id"));
    }

    private static ListActivity open(String id, String name, String isClass, String fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class);
        // Extras not given are put as null, so getStringExtra returns null for them in the
        // activity.
        intent.putExtra("temp_id", id);
        intent.putExtra("temp_name", name);
        intent.putExtra("is_class", isClass);
        intent.putExtra("fragment", fragment);
        return Robolectric.buildActivity(ListActivity.class, intent).setup().get();
    }

    /** Taps the filter cell with this label and waits until the list it reloads has arrived. */
    private static void tap(ListActivity activity, int gridId, String label) throws Exception {
        GridView grid = activity.findViewById(gridId);
        // Filter cells arrive with the type lists, so the grid may have no adapter yet.
        waitFor(() -> grid.getAdapter() != null);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((VideoTypeBean) grid.getAdapter().getItem(i)).getMessage().equals(label)) {
                // getChildAt(i) is null for a cell not laid out; the position is passed as both
                // position and id.
                grid.performItemClick(grid.getChildAt(i), i, i);
                // Assumes the tap opened a loading dialog; waiting for it to close and for the
                // list's pending layout makes the reloaded tiles countable.
                Dialog dialog = ShadowDialog.getLatestDialog();
                RecyclerView rv = activity.findViewById(R.id.rv_show_video_list);
                waitFor(() -> !dialog.isShowing() && !rv.isLayoutRequested());
                return;
            }
        }
        // A missing label fails the test rather than skipping the filter.
        throw new AssertionError("no cell " + label);
    }

    /** A ButterKnife click, then the looper runs so the next click is not debounced away. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the footer says there is nothing more to load. */
    private static boolean noMore(SmartRefreshLayout srl) throws Exception {
        // Reads SmartRefreshLayout's private mNoMoreData by reflection; if the field is absent
        // this throws NoSuchFieldException.
        Field field = SmartRefreshLayout.class.getDeclaredField("mNoMoreData");
        field.setAccessible(true);
        return field.getBoolean(srl);
    }

    private static int count(RecyclerView rv) {
        // Counts adapter items, including tiles off screen, unlike titles.
        return rv.getAdapter().getItemCount();
    }

    /** The titles of the tiles on screen. */
    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        // Only attached child views are read, in on-screen order; each must hold an
        // iv_column_list_title TextView.
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.iv_column_list_title)).getText().toString());
        }
        return titles;
    }

    /** Puts a service in place of ApiClient's field that fails the named call while down is set. */
    private void failing(String field, final String call) throws Exception {
        // down is read each time the call is made, not when failing runs, so a test can switch
        // single requests to an IOException and back.
        answering(field, call, (args, answer) -> down ? Observable.error(new IOException("stand-in down")) : answer);
    }
}
