/*
 * Checks the home-grid video-list filters by building VideoListBean objects from short cell specs
 * and comparing a short text form of the result. list() turns specs such as "1:10" into JSON and
 * parses it with Gson. cells() turns the filtered bean back into text such as "1:0-1-2 2:0", so
 * each assertion reads as spec in, cell text out.
 */
package filter2;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import nea.com.myttvshow.bean.VideoListBean;
import nea.com.myttvshow.filter2.DefaultContentFilter;

/**
 * The home grid's list trims: at most six videos per cell, on cells with more and with fewer.
 */
public class ContentFilterTest {

    @Test
    public void trimsKeepTheFirstSixVideosAndShortCellsWhole() {
        // Every mode shares one trimming rule: a 10-video cell comes back as ids 0 to 5, and a
        // 3-video cell comes back whole, through both trimVideoList and filterVideoList.
        ContentFilter[] filters = {new DefaultContentFilter(), new BasicContentFilter(), new StrictContentFilter()};
        for (ContentFilter filter : filters) {
            assertEquals("1:0-1-2-3-4-5 2:0-1-2", cells(filter.trimVideoList(list("1:10", "2:3"))));
            assertEquals("1:0-1-2-3-4-5 2:0-1-2", cells(filter.filterVideoList(list("1:10", "2:3"))));
        }
        // The strict mode also drops cell 17 from the category lists.
        assertEquals("1:0-1", cells(new StrictContentFilter().filterVideoList(list("17:8", "1:2"))));
    }

    @Test
    public void extendedModeKeepsFirstAndLastCellAndTheLastSixVideosReversed() {
        ExtendedContentFilter filter = new ExtendedContentFilter();
        // Of five one-video cells only the first and last stay, and a single cell is kept once,
        // not twice.
        assertEquals("1:0 5:0", cells(filter.trimVideoList(list("1:1", "2:1", "3:1", "4:1", "5:1"))));
        assertEquals("1:0", cells(filter.trimVideoList(list("1:1"))));
        // Of cells 1, 17, 2, 6 and 14, only 1 and 2 come back; cell 1's ids 0..9 are cut to the
        // last six, 4..9, listed in reverse.
        assertEquals("1:9-8-7-6-5-4 2:2-1-0",
                cells(filter.filterVideoList(list("1:10", "17:1", "2:3", "6:7", "14:2"))));
    }

    /** Cells given as "id:number of videos"; video ids count from 0. */
    private static VideoListBean list(String... cells) {
        // For list("1:2") this builds
        // {"code":0,"data":[{"id":"1","vod":[{"id":"0"},{"id":"1"}]}]}; a count of 0 gives an
        // empty vod array.
        StringBuilder json = new StringBuilder("{\"code\":0,\"data\":[");
        for (int i = 0; i < cells.length; i++) {
            String[] cell = cells[i].split(":");
            json.append(i > 0 ? "," : "").append("{\"id\":\"").append(cell[0]).append("\",\"vod\":[");
            for (int v = 0; v < Integer.parseInt(cell[1]); v++) {
                json.append(v > 0 ? "," : "").append("{\"id\":\"").append(v).append("\"}");
            }
            json.append("]}");
        }
        return new Gson().fromJson(json.append("]}").toString(), VideoListBean.class);
    }

    /** "id:video-video ..." of each cell. */
    private static String cells(VideoListBean bean) {
        List<String> out = new ArrayList<>();
        for (VideoListBean.DataBean cell : bean.getData()) {
            List<String> ids = new ArrayList<>();
            for (VideoListBean.DataBean.VodBean vod : cell.getVod()) {
                ids.add(vod.getId());
            }
            // A cell with no videos prints as "id:" because the join of an empty list is empty.
            out.add(cell.getId() + ":" + String.join("-", ids));
        }
        return String.join(" ", out);
    }
}
