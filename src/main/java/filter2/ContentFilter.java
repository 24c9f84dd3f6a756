package filter2;

import nea.com.myttvshow.bean.VideoListBean;
import nea.com.myttvshow.bean.VodIndexBean;

/**
 * The implementations shown edit the given bean's lists in place and return that same bean.
 */
public interface ContentFilter {
    boolean isSupported();
    int getMode();
    VideoListBean trimVideoList(VideoListBean bean);
    VideoListBean filterVideoList(VideoListBean bean);
    boolean isVideoListTrimmed();
    VodIndexBean filterByAd(VodIndexBean bean);
    boolean isAdFiltered();
    VodIndexBean filterByName(VodIndexBean bean);
    boolean isNameFiltered();
    VodIndexBean filterByCid(VodIndexBean bean);
    boolean isCidFiltered();
}
