/*
 * Exercises the search screens: the search page with its live results, ranking and stored history,
 * the keyword and TV keyword result lists, and the presenters behind them. Activities start with
 * the same extras that their callers put in the intent. Key presses go through enter(), a down and
 * up pair on the focused field. A few checks call presenter code directly, either by reflection or
 * through a loader lambda, so that the paging and filtering rules are tested without any UI. Tests
 * that change global state, such as stored history, mode or the RxJava error handler, reset it
 * themselves.
 */
package nea.com.myttvshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import contract.VodIndexContract;
import io.reactivex.plugins.RxJavaPlugins;
import filter.StateController;
import nea.com.myttvshow.R;
import nea.com.myttvshow.StandInTest;
import nea.com.myttvshow.bean.TvSearchBean;
import nea.com.myttvshow.bean.VodIndexBean;
import nea.com.myttvshow.utils.PrefUtils;
import presenter.SearchPresenter;
import presenter.VodListPresenter;

/**
 * The search screens against the stand-in backend, opened with the extras their callers pass
 * (PageActivity's search button, ToSearchActivity's Enter and tags, ListActivity's TV search),
 * and the rules beneath them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest extends StandInTest {

    @Test
    public void searchPageShowsLiveResultsAndOpensKeySearch() throws Exception {
        // The history is a single stored string; clearing it means the page starts with no history
        // tags.
        PrefUtils.putString("search_History", "");
        ToSearchActivity page = start(ToSearchActivity.class, null, null);
        EditText edit = field(page);
        // With no history stored, the history block stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.history_layout).getVisibility());

        // Typing alone starts a live search; the results list replaces the ll_main pane.
        edit.setText("雪");
        RecyclerView results = page.findViewById(R.id.rv_show_video_search);
        waitFor(() -> results.getChildCount() > 0);
        assertEquals(View.GONE, page.findViewById(R.id.ll_main).getVisibility());
        assertEquals("雪夜追踪", text(results.getChildAt(0), R.id.tv));
        results.getChildAt(0).performClick();
        assertOpened(page, VideoActivity.class, "video_id", "101");

        // An empty field shows the history pane again, and Enter on it stores and opens nothing.
        edit.setText("");
        // Clearing the field brings the ll_main pane back.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_main).getVisibility());
        enter(edit);
        assertNull(shadowOf(page).getNextStartedActivity());
        // An empty keyword is not added to the stored history.
        assertEquals("", PrefUtils.getString("search_History"));

        edit.setText("深海");
        enter(edit);
        assertOpened(page, KeySearchActivity.class, "search_key", "深海");
        // After Enter the field is cleared, and the history block shows the keyword just stored.
        assertEquals("", edit.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.history_layout).getVisibility());
        click(page.findViewById(R.id.search_cancel));
        assertTrue(page.isFinishing());
    }

    @Test
    public void searchPageRecommendsTheMostPlayedTitles() throws Exception {
        ToSearchActivity page = start(ToSearchActivity.class, null, null);
        RecyclerView hot = page.findViewById(R.id.rv_show_video_list);
        // The list holds ten titles. Only the first four laid-out children are checked: ranks 1 to
        // 4 against the most played order.
        waitFor(() -> hot.getAdapter().getItemCount() == 10 && hot.getChildCount() > 0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            assertEquals(String.valueOf(i + 1), text(hot.getChildAt(i), R.id.reco_num));
            shown.add(text(hot.getChildAt(i), R.id.reco_title));
        }
        assertEquals(Arrays.asList("长安小吏", "雪夜追踪", "暗线", "开心小镇"), shown);
        // Child 1 is 雪夜追踪, so the player gets id 101.
        hot.getChildAt(1).performClick();
        assertOpened(page, VideoActivity.class, "video_id", "101");
    }

    @Test
    public void historyTagsNewestFirstWithoutRepeatsKeptAndCleared() throws Exception {
        PrefUtils.putString("search_History", "");
        ToSearchActivity page = start(ToSearchActivity.class, null, null);
        EditText edit = field(page);
        for (String word : new String[]{"a", "雪", "a"}) {
            edit.setText(word);
            enter(edit);
        }
        // The history is stored newest first, joined by '&', and a repeat moves to the front. "a"
        // gives "a", then "雪" gives "雪&a", then "a" again gives "a&雪".
        assertEquals("a&雪", PrefUtils.getString("search_History"));

        // A new page reads the stored string, so its tags show the order that was saved.
        ToSearchActivity again = start(ToSearchActivity.class, null, null);
        TagFlowLayout tags = again.findViewById(R.id.history_flowlayout);
        assertEquals(2, tags.getChildCount());
        assertEquals("a", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("雪", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        assertOpened(again, KeySearchActivity.class, "search_key", "雪");

        click(again.findViewById(R.id.clear_txt));
        // Clearing removes every tag and hides the history block.
        assertEquals(0, tags.getChildCount());
        assertEquals(View.GONE, again.findViewById(R.id.history_layout).getVisibility());
    }

    @Test
    public void keySearchListsOpensVideoAndOrdinaryKeywordKeepsMode() throws Exception {
        // The listener is cleared first so that the switch below notifies no listener.
        StateController.setStateListener(null);
        StateController.setStateById(791L);
        try {
            // A switch stores the mode; mode 1 turns the home flags off.
            assertEquals(1L, PrefUtils.getLayoutState());
            assertFalse(StateController.isMainTabShown());

            KeySearchActivity page = start(KeySearchActivity.class, "a", null);
            RecyclerView rows = page.findViewById(R.id.rv_show_video_list);
            // The keyword "a" returns eight rows, and the first one opens id 103.
            waitFor(() -> rows.getAdapter().getItemCount() == 8 && rows.getChildCount() > 0);
            assertEquals("Iron Harbor", text(rows.getChildAt(0), R.id.iv_column_list_title));
            rows.getChildAt(0).performClick();
            assertOpened(page, VideoActivity.class, "video_id", "103");

            EditText edit = page.findViewById(R.id.search_edit);
            edit.setText("雪");
            enter(edit);
            // Searching again on the same page replaces the rows with that keyword's single hit.
            waitFor(() -> rows.getAdapter().getItemCount() == 1);
            // An ordinary keyword leaves the stored mode and the home flag unchanged.
            assertEquals(1L, PrefUtils.getLayoutState());
            assertFalse(StateController.isMainTabShown());

            click(page.findViewById(R.id.search_cancel));
            assertTrue(page.isFinishing());
        } finally {
            // Restores mode 2 even if an assert failed.
            StateController.setState(2L);
        }
    }

    /** A recreated search screen (e.g. on rotation) keeps the one search its saved state brings back. */
    @Test
    public void recreatedKeySearchKeepsOneSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeySearchActivity.class).putExtra("search_key", "a");
        ActivityController<KeySearchActivity> page = Robolectric.buildActivity(KeySearchActivity.class, intent).setup();
        // recreate() goes through saved state as rotation does. Exactly one KeySearchFragment must
        // remain, not one restored plus one newly added.
        page.recreate();
        int searches = 0;
        for (Fragment fragment : page.get().getSupportFragmentManager().getFragments()) {
            searches += fragment instanceof KeySearchFragment ? 1 : 0;
        }
        assertEquals(1, searches);
    }

    @Test
    public void tvSearchFromListsOpensTvVideo() throws Exception {
        // An empty key with type "tv" opens the TV keyword search, as a list screen's TV search
        // does.
        KeySearchActivity page = start(KeySearchActivity.class, "", "tv");
        RecyclerView rows = page.findViewById(R.id.rv_show_video_list);
        EditText edit = page.findViewById(R.id.search_edit);
        // A keyword with no hits gets an "ok" reply without a playlist, taken without an error.
        List<Throwable> errors = new ArrayList<>();
        // The handler collects any error RxJava could not deliver, so a failed stream shows up in
        // the list instead of being thrown elsewhere.
        RxJavaPlugins.setErrorHandler(errors::add);
        // mRefreshing is private in SmartRefreshLayout; it is read by reflection to tell when the
        // search has stopped loading.
        Field refreshing = SmartRefreshLayout.class.getDeclaredField("mRefreshing");
        refreshing.setAccessible(true);
        View refresh = page.findViewById(R.id.srl_video_list_content);
        edit.setText("无此片");
        enter(edit);
        waitFor(() -> !refreshing.getBoolean(refresh));
        // The handler is reset before the assert, so a failure here does not leave the collector
        // on for later tests.
        RxJavaPlugins.setErrorHandler(null);
        assertEquals(Collections.emptyList(), errors);
        edit.setText("青");
        enter(edit);
        // "青" returns two TV sets; the first, 江城往事, opens TvVideoActivity with its VSET id.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() > 0);
        assertEquals("江城往事", text(rows.getChildAt(0), R.id.iv_column_list_title));
        rows.getChildAt(0).performClick();
        assertOpened(page, TvVideoActivity.class, "video_id", "VSET100000000301");
    }

    @Test
    public void tvResultsKeepOnlyCctvPageLinksAndSkipMissingOnes() throws Exception {
        // Gson's fromJson parses leniently, so the single-quoted JSON is accepted. Entry A has a
        // cctv page link, B a link on another host, and C no link at all.
        TvSearchBean bean = new Gson().fromJson("{'flag':'ok','playlist':["
                + "{'SOURCEDB_ID':'A','PAGELINK':'http://tv.cctv.com/a/','DRETITLE':'甲'},"
                + "{'SOURCEDB_ID':'B','PAGELINK':'http://www.example.com/b/'},"
                + "{'SOURCEDB_ID':'C'}]}", TvSearchBean.class);
        // The conversion is private and is called by reflection, which tests the filter without a
        // network round trip.
        Method convert = SearchPresenter.class.getDeclaredMethod("convertSearchResult", TvSearchBean.class);
        convert.setAccessible(true);
        VodIndexBean shown = (VodIndexBean) convert.invoke(new SearchPresenter(null, new TvKeySearchFragment()), bean);
        // Of the three entries only A remains: B's host is dropped and C is skipped for having no
        // link.
        assertEquals(1, shown.getData().size());
        assertEquals("A", shown.getData().get(0).getId());
    }

    @Test
    public void keySearchPagingEndsAfterShortPage() {
        // Records the page number of every request the presenter makes.
        List<Integer> asked = new ArrayList<>();
        int[] sizes = {12, 11};
        CountingView view = new CountingView();
        // The loader answers synchronously with 12 rows for page 1 and 11 rows for page 2, indexed
        // by page - 1.
        VodListPresenter presenter = new VodListPresenter((size, page, key, disposables, observer) -> {
            asked.add(page);
            VodIndexBean bean = new VodIndexBean();
            bean.setData(new ArrayList<>(Collections.nCopies(sizes[page - 1], new VodIndexBean.DataBean())));
            observer.onNext(bean);
        }, view);
        presenter.refresh();
        presenter.loadMore();
        presenter.loadMore();
        // A refresh and two loadMore calls request only pages 1 and 2, so no third request follows
        // the 11-row page.
        assertEquals(Arrays.asList(1, 2), asked);
        // noMoreData ran exactly once over the three calls.
        assertEquals(1, view.noMore);
    }

    /** A screen for VodListPresenter that counts the "no more" calls. */
    public static class CountingView extends Fragment implements VodIndexContract.VodIndexView {
        /**
         * Counts noMoreData calls; the other view callbacks do nothing.
         */
        int noMore;

        @Override
        public void showVodIndex(VodIndexBean vodIndexBean) {
        }

        @Override
        public void finishLoading() {
        }

        @Override
        public void noMoreData() {
            noMore++;
        }

        @Override
        public void showError(String msg) {
        }
    }

    /**
     * A null key or type leaves that extra out, while an empty string is still put in, as the TV
     * search passes "".
     */
    private static <T extends Activity> T start(Class<T> screen, String key, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (key != null) {
            intent.putExtra("search_key", key);
        }
        if (type != null) {
            intent.putExtra("search_type", type);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The search field, as the focused view the keys come from (as on a device). */
    private static EditText field(Activity page) {
        EditText edit = page.findViewById(R.id.search_edit);
        // The field becomes the current focus, so keys dispatched to it arrive as they would on a
        // device.
        shadowOf(page).setCurrentFocus(edit);
        return edit;
    }

    /** A tap; then the main looper runs, so ButterKnife's debounced buttons take the next tap. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enter(EditText edit) {
        // The listeners under test may act on either the down or the up event, so both are sent as
        // a real key press sends them.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertOpened(Activity from, Class<?> screen, String extra, String value) {
        // Takes the next started intent from the queue, so each call checks a different launch.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(extra));
    }
}
