package nea.com.myttvshow.sqlite;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nea.com.myttvshow.StandInTest;

/** The players' saveProgress: updateHistory, then insertIfAbsent for the same video. */
@RunWith(RobolectricTestRunner.class)
public class HistoryUpdateTest extends StandInTest {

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
