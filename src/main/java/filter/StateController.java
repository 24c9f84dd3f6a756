/*
 * Keeps one process-wide ContentFilter chosen by a numeric state from 1 to 4, and routes the
 * video-list and vod-index transforms and the banner, tab and first-page queries through it, so a
 * state change alters how all later data is shaped. A state can arrive as a number, a stored
 * preference, one of four ids or a name's hash code, and each path ends in setState. A nonzero
 * state is saved with PrefUtils and reported to the one registered listener.
 */
package filter;

import android.util.Log;

import java.util.List;

import nea.com.myttvshow.bean.TvIndexBean;
import nea.com.myttvshow.bean.VideoListBean;
import nea.com.myttvshow.bean.VodIndexBean;
import filter2.BasicContentFilter;
import filter2.ContentFilter;
import nea.com.myttvshow.filter2.DefaultContentFilter;
import filter2.ExtendedContentFilter;
import filter2.StrictContentFilter;
import nea.com.myttvshow.utils.PrefUtils;

public class StateController {
    
    /**
     * Starts as DefaultContentFilter, the filter state 2 also selects, so it applies before any
     * state is set.
     */
    private static ContentFilter currentState = new DefaultContentFilter();
    
    /**
     * Last state passed to setState; 0 until the first call.
     */
    private static long stateId = 0L;
    
    private static StateChangeListener stateListener = null;
    
    /**
     * Works on the bean's own list in place: clearing subList(0, 3) removes the first three
     * entries from the backing list, e.g. five entries leave the last two, and lists of three or
     * fewer come back unchanged. The current filter is not used here.
     */
    public static TvIndexBean filterTvIndex(TvIndexBean data) {
        List<TvIndexBean.DataBean.ListBean> list = data.getData().getList();
        
        if (list.size() > 3) {
            // remove first 3
            list.subList(0, 3).clear();
            data.getData().setList(list);
        }
        
        return data;
    }
    
    public static VideoListBean filterVideoList(VideoListBean data) {
        return currentState.trimVideoList(data);
    }
    
    public static VodIndexBean filterVodIndex(VodIndexBean data) {
        return currentState.filterByName(data);
    }
    
    /**
     * A stored 0 means nothing was saved and becomes state 2; any other stored value, even one
     * outside 1 to 4, is passed on and then falls to the default filter.
     */
    public static void refreshState() {
        long klass = PrefUtils.getLayoutState();
        
        // refresh state, 2 when none was stored
        setState((klass == 0L) ? 2L : klass);
    }
    
    /**
     * A value other than 1 to 4 selects DefaultContentFilter but is still kept as stateId.
     */
    public synchronized static void setState(long state) {
        Log.d("StateController", "setState: "
                + String.format("%d %d", stateId, state));
        
        stateId = state;
        
        if (1L == state) {
            currentState = new ExtendedContentFilter();
        } else if (2L == state) {
            currentState = new DefaultContentFilter();
        } else if (3L == state) {
            currentState = new StrictContentFilter();
        } else if (4L == state) {
            currentState = new BasicContentFilter();
        } else {
            // default
            currentState = new DefaultContentFilter();
        }
        
        // State 0 still switches the filter but is neither saved nor reported, so it leaves the
        // stored choice as it was.
        if (stateId != 0L) {
            PrefUtils.setLayoutState(stateId);
            
            if (stateListener != null) {
                stateListener.onStateChanged();
            }
        }
    }
    
    /**
     * A name whose hash code is not one of these four leaves the state as it is; a null name
     * throws.
     */
    public static void setStateByName(String name) {
        // selects the state by the name's hash code only
        switch (name.hashCode()) {
            case -1049540667: {
                setState(1L);
                break;
            }
            
            case -1049540666: {
                setState(2L);
                break;
            }
            
            case -1049540665: {
                setState(3L);
                break;
            }
            
            case -1049540664: {
                setState(4L);
                break;
            }
        }
    }
    
    /**
     * Holds one listener: a new call replaces the last one, and null removes it.
     */
    public static void setStateListener(StateChangeListener listener) {
        stateListener = listener;
    }
    
    public static VideoListBean transformVideoList(VideoListBean data) {
        return currentState.filterVideoList(data);
    }
    
    public static VodIndexBean transformVodIndex(VodIndexBean data) {
        return currentState.filterByAd(data);
    }
    
    /**
     * Ids 791 to 794 map in order to states 1 to 4, e.g. 793 selects StrictContentFilter; other
     * ids do nothing.
     */
    public static void setStateById(long id) {
        if (id == 791L) setState(1L);
        else if (id == 792L) setState(2L);
        else if (id == 793L) setState(3L);
        else if (id == 794L) setState(4L);
    }
    
    public static boolean isBannerShown() {
        return currentState.isBannerShown();
    }
    
    public static VodIndexBean transformVodIndexAlt(VodIndexBean data) {
        return currentState.filterByCid(data);
    }
    
    public static boolean isMainTabShown() {
        return currentState.isMainTabShown();
    }
    
    public static boolean isMovieTabShown() {
        return currentState.isMovieTabShown();
    }
    
    public static boolean isUsTvTabShown() {
        return currentState.isUsTvTabShown();
    }
    
    public static boolean isTvTabShown() {
        return currentState.isTvTabShown();
    }
    
    public interface StateChangeListener {
        void onStateChanged();
    }
    
    /**
     * Taken from the current filter, so the first page can change with the state.
     */
    public static int firstPage() {
        return currentState.getFirstPage();
    }
}
