/*
 * Drives the launcher-started home screen through Robolectric and checks what it shows and which
 * screens its taps open, using a backend catalog of three topics, two categories with two types
 * each, a banner and a most-played order. Each test builds a fresh page with start(). Taps go
 * through click(), which also drains the main looper so that posted work has run before the
 * asserts. Text checks read only the visible view tree through texts(), so content on a hidden tab
 * never counts as shown. started() takes Robolectric's started-activity queue in order, so each
 * call checks the next launch.
 */
package nea.com.myttvshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import filter.StateController;
import nea.com.myttvshow.R;
import nea.com.myttvshow.StandInTest;
import nea.com.myttvshow.adapter.VideoAdapter;
import nea.com.myttvshow.bean.VideoBean;
import nea.com.myttvshow.services.DownloadService;
import nea.com.myttvshow.sqlite.HistoryVideo;
import nea.com.myttvshow.sqlite.HistoryVideoStore;
import nea.com.myttvshow.utils.PrefUtils;
import nea.com.myttvshow.widgets.MainButtomView;

/**
 * The home screen started as the launcher does, against the stand-in catalog: topics 1 本周热播,
 * 2 高分佳作, 3 合家欢; categories 1 电影 (5 动作片, 7 喜剧片) and 2 电视剧 (12 国产剧, 13 欧美剧);
 * the banner (zid 1) starts with 101 雪夜追踪, the most played video is 201 长安小吏.
 */
@RunWith(RobolectricTestRunner.class)
public class PageActivityTest extends StandInTest {

    /**
     * Every bottom-bar tab container; tests loop over it to check that all five tabs show, or that
     * only some do.
     */
    private static final int[] TABS = {R.id.menu_home_layout, R.id.menu_film_layout,
            R.id.menu_tv_layout, R.id.menu_user_layout, R.id.menu_ustv_layout};

    @Test
    public void startShowsHotTabOnceAndStartsDownloadService() throws Exception {
        // Glide keeps one instance per JVM, set up for the first test's application: start afresh.
        Glide.tearDown();
        // setup() runs create, start, resume and visible, so the page has loaded as far as it does
        // on a real launch.
        PageActivity page = start().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).containsAll(Arrays.asList("雪夜追踪", "本周热播", "高分佳作", "合家欢")));

        RecyclerView list = page.findViewById(R.id.rv_column_list);
        // A header row per topic with its six most played videos, three to a row.
        assertEquals(21, list.getAdapter().getItemCount());
        // View type 1 marks a header row and type 2 a video row, as positions 0, 6 and 7 show.
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(2, list.getAdapter().getItemViewType(6));
        assertEquals(1, list.getAdapter().getItemViewType(7));
        // Position 1 is the first video under topic 1, which must be the most played title.
        assertEquals("长安小吏", text(list, 1, R.id.iv_column_list_title));
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        for (int tab : TABS) {
            assertEquals(View.VISIBLE, page.findViewById(tab).getVisibility());
        }
        ViewGroup banner = page.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner image arrives through Glide after the view exists, so the test waits for a
        // drawable instead of asserting one at once.
        waitFor(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);

        // In the default mode the launch opens no other screen.
        assertNull(shadowOf(page).getNextStartedActivity());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The launch started DownloadService exactly once; the second poll finds the queue empty.
        assertEquals(DownloadService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertNull(app.getNextStartedService());
    }

    @Test
    public void tapsOpenTheirScreens() throws Exception {
        PageActivity page = start().get();
        RecyclerView list = page.findViewById(R.id.rv_column_list);
        // Waits until all 21 rows are laid out as children, so the getChildAt indexes below match
        // adapter positions.
        waitFor(() -> list.getChildCount() == 21);

        // Child 1 is 长安小吏, the most played video, so the player gets its id 201.
        click(list.getChildAt(1));
        assertEquals("201", started(page, VideoActivity.class).getStringExtra("video_id"));
        click(list.getChildAt(0));
        Intent topic = started(page, ListActivity.class);
        assertEquals("1", topic.getStringExtra("temp_id"));
        assertEquals("本周热播", topic.getStringExtra("temp_name"));
        // A topic header passes is_class "0"; a category header on a tab passes "1", as the movie
        // tab check further down shows.
        assertEquals("0", topic.getStringExtra("is_class"));
        assertNull(topic.getStringExtra("fragment"));
        click(((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0));
        assertEquals("101", started(page, VideoActivity.class).getStringExtra("video_id"));

        click(page.findViewById(R.id.search));
        started(page, ToSearchActivity.class);
        click(page.findViewById(R.id.history));
        started(page, HistoryActivity.class);
        click(page.findViewById(R.id.download));
        // The download button opens ListActivity rather than its own activity, and chooses the
        // pane through the fragment extra.
        assertEquals("download", started(page, ListActivity.class).getStringExtra("fragment"));

        // An ad header's image shows, also on a row that held a header without one, and opens its address.
        VideoBean plain = new VideoBean();
        plain.setType(1);
        VideoBean ad = new VideoBean();
        ad.setType(1);
        ad.setAd("1");
        ad.setUrl("http://127.0.0.1:8081/ad");
        VideoAdapter adapter = new VideoAdapter(page, new ArrayList<>(Arrays.asList(plain, ad)));
        // Type 1 asks for a header holder. Binding the same holder first to the plain header and
        // then to the ad header works like a recycled row, so the ad image must become visible
        // again.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 1);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_columt_title_ads).getVisibility());
        click(holder.itemView.findViewById(R.id.tv_columt_title_ads));
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://127.0.0.1:8081/ad", web.getDataString());
    }

    @Test
    public void tabsShowTheirContentAndTvTabLeavesTheCurrentOne() throws Exception {
        PageActivity page = start().get();
        View root = page.getWindow().getDecorView();
        RecyclerView list = page.findViewById(R.id.rv_column_list);
        waitFor(() -> texts(root).contains("本周热播"));

        click(page.findViewById(R.id.menu_ustv_layout));
        waitFor(() -> texts(root).containsAll(Arrays.asList("国产剧", "欧美剧", "长安小吏")));
        // texts() skips invisible subtrees, so the home topics are missing here only if the tab
        // switch hid them.
        assertFalse(texts(root).contains("本周热播"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.category).getVisibility());

        click(page.findViewById(R.id.menu_film_layout));
        waitFor(() -> texts(root).containsAll(Arrays.asList("动作片", "喜剧片", "雪夜追踪")));
        assertFalse(texts(root).contains("国产剧"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.category).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.banner).getVisibility());

        // The TV tab opens the TV type browser; the movie tab stays current.
        click(page.findViewById(R.id.menu_tv_layout));
        // The TV tab launches an activity instead of switching content, so the movie tab's views
        // stay in place for the checks that follow.
        Intent tv = started(page, ListActivity.class);
        assertEquals("tvtype", tv.getStringExtra("fragment"));
        assertEquals("2", tv.getStringExtra("temp_id"));
        assertEquals("电视剧", tv.getStringExtra("temp_name"));
        click(page.findViewById(R.id.category));
        Intent type = started(page, ListActivity.class);
        assertEquals("type", type.getStringExtra("fragment"));
        assertEquals("1", type.getStringExtra("temp_id"));
        assertEquals("电影", type.getStringExtra("temp_name"));
        // Child 0 of the movie tab is a category header, so the opened list gets is_class "1".
        click(list.getChildAt(0));
        assertEquals("1", started(page, ListActivity.class).getStringExtra("is_class"));
        // The adapter is kept only for its identity: after the pull a new adapter replaces it, and
        // 动作片 still showing proves the movie tab was reloaded, not the home tab.
        Object movies = list.getAdapter();
        ((SmartRefreshLayout) page.findViewById(R.id.srl_column_full)).autoRefresh();
        waitFor(() -> list.getAdapter() != movies);
        assertTrue(texts(root).contains("动作片"));
        // The refresh started no activity.
        assertNull(shadowOf(page).getNextStartedActivity());

        click(page.findViewById(R.id.menu_user_layout));
        assertEquals(View.VISIBLE, page.findViewById(R.id.include_user).getVisibility());
        // The category button hides on the user tab.
        assertEquals(View.GONE, page.findViewById(R.id.category).getVisibility());
        click(page.findViewById(R.id.user_my_download));
        assertEquals("download", started(page, ListActivity.class).getStringExtra("fragment"));
    }

    @Test
    public void historyStripFollowsReturnsAndOpensThePlayerForItsId() throws Exception {
        ActivityController<PageActivity> controller = start();
        PageActivity page = controller.get();
        click(page.findViewById(R.id.menu_user_layout));
        // With no history stored, the user panel hides the history strip.
        assertEquals(View.GONE, page.findViewById(R.id.history_content).getVisibility());

        // Watched elsewhere (e.g. from search) while the page is paused.
        controller.pause();
        // The first entry has a VIDE-style id and the second a plain numeric id; the two kinds
        // open different players below.
        HistoryVideoStore.insertIfAbsent(new HistoryVideo(null, "VIDE100000000301", "江城往事",
                "", "", 0, 1, 30, 120, false));
        HistoryVideoStore.insertIfAbsent(new HistoryVideo(null, "101", "雪夜追踪", "", "", 0, 0,
                60, 120, false));
        // Only onResume can have refreshed the strip, since the entries were added while the page
        // was paused.
        controller.resume();

        GridView strip = page.findViewById(R.id.history_list);
        assertEquals(View.VISIBLE, page.findViewById(R.id.history_content).getVisibility());
        assertEquals(2, strip.getAdapter().getCount());
        // 雪夜追踪, inserted last, comes first in the strip.
        assertEquals("雪夜追踪", ((HistoryVideo) strip.getAdapter().getItem(0)).getVideoName());
        strip.performItemClick(null, 0, 0);
        // The numeric id 101 opens VideoActivity, while the VIDE id at position 1 opens
        // TvVideoActivity.
        assertEquals("101", started(page, VideoActivity.class).getStringExtra("video_id"));
        strip.performItemClick(null, 1, 1);
        assertEquals("VIDE100000000301", started(page, TvVideoActivity.class).getStringExtra("video_id"));
    }

    @Test
    public void refreshNoNetworkLayoutAndBackTwice() throws Exception {
        PageActivity page = start().get();
        View root = page.getWindow().getDecorView();
        RecyclerView list = page.findViewById(R.id.rv_column_list);
        SmartRefreshLayout refresh = page.findViewById(R.id.srl_column_full);
        View noNetwork = page.findViewById(R.id.no_network_layout);
        View user = page.findViewById(R.id.include_user);
        // The page must have finished its first load before going offline, or that load could
        // overwrite the no-network state.
        waitFor(() -> list.getAdapter() != null);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the real network info so it can be restored before the refresh button is tapped.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network looks offline, so the film tab tap shows the no-network layout.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(page.findViewById(R.id.menu_film_layout));
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        click(page.findViewById(R.id.refresh_cancel));
        assertEquals(View.GONE, noNetwork.getVisibility());

        // A pull reloads the tab and stops the spinner (the next pull is taken) on this path too.
        Object before = list.getAdapter();
        assertTrue(refresh.autoRefresh());
        // The pull reloads the movie tab even offline, and the no-network layout is shown again
        // afterwards.
        waitFor(() -> list.getAdapter() != before && texts(root).contains("动作片"));
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        // autoRefresh returns true only when a new refresh can begin, so waiting for true proves
        // the earlier spinner stopped.
        waitFor(refresh::autoRefresh);

        // The user panel lies above the layout, so the user tab stays usable.
        click(page.findViewById(R.id.menu_user_layout));
        ViewGroup frame = (ViewGroup) noNetwork.getParent();
        // A later child of the same frame is drawn above an earlier one, so the user panel covers
        // the no-network layout.
        assertTrue(frame.indexOfChild(user) > frame.indexOfChild(noNetwork));
        click(page.findViewById(R.id.menu_film_layout));
        shadowOf(cm).setActiveNetworkInfo(network);
        click(page.findViewById(R.id.refresh));
        // With the network back, the refresh button hides the layout and reloads the home topics.
        assertEquals(View.GONE, noNetwork.getVisibility());
        waitFor(() -> texts(root).contains("本周热播"));
        // The bottom bar's selected state returns to 0, matching the home content that was
        // reloaded.
        assertEquals(0, ((MainButtomView) page.findViewById(R.id.mbv_main_buttom)).getSelectState());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the hint toast; the page finishes on the
        // second.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(page.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void storedContentModeChoosesTabs() throws Exception {
        // Mode 1 shows the TV and user tabs only: the user panel, with the TV browser opened on
        // it. The other modes open on tab 0 with every tab.
        PrefUtils.setLayoutState(1);
        try {
            PageActivity page = start().get();
            // In mode 1 the launch itself opens the TV type browser.
            assertEquals("tvtype", started(page, ListActivity.class).getStringExtra("fragment"));
            assertEquals(View.VISIBLE, page.findViewById(R.id.include_user).getVisibility());
            for (int tab : TABS) {
                boolean shown = tab == R.id.menu_user_layout || tab == R.id.menu_tv_layout;
                assertEquals(shown ? View.VISIBLE : View.GONE, page.findViewById(tab).getVisibility());
            }
            for (long mode : new long[]{3, 4, 2}) {
                // setState on the live page changes tabs and panels at once, with no restart; the
                // asserts follow each call directly.
                StateController.setState(mode);
                assertEquals(View.GONE, page.findViewById(R.id.include_user).getVisibility());
                assertEquals(View.VISIBLE, page.findViewById(R.id.banner).getVisibility());
                for (int tab : TABS) {
                    assertEquals(View.VISIBLE, page.findViewById(tab).getVisibility());
                }
            }
        } finally {
            // Restores mode 2, which this loop shows to display every tab, so no later test starts
            // in mode 1.
            StateController.setState(2);
        }
    }


    /** Taps a view and runs what the tap posted (see StandInTest.enableButterKnifeClicks). */
    private static void click(View view) {
        view.performClick();
        // Runs whatever the tap posted to the main thread, such as the debounced click handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<PageActivity> start() {
        // Uses the same action and category as a launcher icon, so the page takes its launcher
        // path.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(PageActivity.class, launch).setup();
    }

    /** The next activity the page started, which must be of the given class. */
    private static Intent started(PageActivity page, Class<?> activity) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls walk the
        // launches in order.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Works only for positions that are laid out, because findViewHolderForAdapterPosition returns
     * null otherwise.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }

    private static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        collect(view, into);
        return into;
    }

    private static void collect(View view, List<String> into) {
        // Returning on any non-visible view also skips its whole subtree, even children that are
        // themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
