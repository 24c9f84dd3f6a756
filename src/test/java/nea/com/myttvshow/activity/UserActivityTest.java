package nea.com.myttvshow.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nea.com.myttvshow.R;
import nea.com.myttvshow.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest extends StandInTest {

    private static UserActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class);
        return Robolectric.buildActivity(UserActivity.class, intent).setup().get();
    }

    private static Intent tap(UserActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.history_list);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void userPanelShowsHistoryStripOpensPlayersAndDownloads() throws Exception {
        HistoryActivityTest.watched("101", "雪夜追踪", 0, 30, 120);
        HistoryActivityTest.watched("VSET100000000301", "江城往事", 2, 60, 120);
        UserActivity activity = open();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        GridView grid = activity.findViewById(R.id.history_list);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_content).getVisibility());
        assertEquals(2, grid.getChildCount());
        View newest = grid.getChildAt(0);
        assertEquals("江城往事", ((TextView) newest.findViewById(R.id.history_name)).getText().toString());
        assertEquals("第3集", ((TextView) newest.findViewById(R.id.history_ji)).getText().toString());
        assertEquals("50%", ((TextView) newest.findViewById(R.id.history_progress)).getText().toString());

        Intent tv = tap(activity, 0);
        assertEquals(TvVideoActivity.class.getName(), tv.getComponent().getClassName());
        assertEquals("VSET100000000301", tv.getStringExtra("video_id"));
        Intent vod = tap(activity, 1);
        assertEquals(VideoActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals("101", vod.getStringExtra("video_id"));

        activity.findViewById(R.id.user_my_download).performClick();
        Intent downloads = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), downloads.getComponent().getClassName());
        assertEquals("download", downloads.getStringExtra("fragment"));
    }

    @Test
    public void noHistoryHidesTheStrip() {
        UserActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.history_content).getVisibility());
    }
}
