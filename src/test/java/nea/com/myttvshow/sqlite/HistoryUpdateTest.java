package nea.com.myttvshow.sqlite;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ApiClient;
import nea.com.myttvshow.StandInTest;

/** The players' saveProgress: updateHistory, then insertIfAbsent for the same video. */
@RunWith(RobolectricTestRunner.class)
public class HistoryUpdateTest extends StandInTest {

    /** The database outlives a test (ApiClient keeps it open): no rows from or for other tests. */
    @Before
    @After
    public void emptyHistory() {
        ApiClient.getDao().getHistoryVideoDao().deleteAll();
    }

    @Test
    public void updateThenInsertStoresTheNewProgressOfThatVideoOnly() {
        HistoryVideoStore.insertIfAbsent(row("update-a", 0, 0));
        HistoryVideoStore.insertIfAbsent(row("update-b", 1, 500));

        HistoryVideo later = row("update-a", 3, 42000);
        HistoryVideoStore.updateHistory(later);
        HistoryVideoStore.insertIfAbsent(later);

        // unique() would throw on a second row of the video
        HistoryVideo a = HistoryVideoStore.findByVideoId("update-a");
        assertEquals(3, a.getVideoJiId());
        assertEquals(42000, a.getPlayProgress());
        assertEquals(500, HistoryVideoStore.findByVideoId("update-b").getPlayProgress());
    }

    private static HistoryVideo row(String videoId, int ji, int progress) {
        HistoryVideo row = new HistoryVideo();
        row.setVideoId(videoId);
        row.setVideoJiId(ji);
        row.setPlayProgress(progress);
        return row;
    }
}
