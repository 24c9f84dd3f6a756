/*
 * Declares the boolean visibility switches, a first-page number, and methods that take a
 * VideoListBean or VodIndexBean and return a filtered one.
 */
package filter2;

import nea.com.myttvshow.bean.VideoListBean;
import nea.com.myttvshow.bean.VodIndexBean;

public interface ContentFilter {
    boolean isTvTabShown();
    int getFirstPage();
    VideoListBean trimVideoList(VideoListBean bean);
    VideoListBean filterVideoList(VideoListBean bean);
    boolean isBannerShown();
    VodIndexBean filterByAd(VodIndexBean bean);
    boolean isMainTabShown();
    VodIndexBean filterByName(VodIndexBean bean);
    boolean isUsTvTabShown();
    VodIndexBean filterByCid(VodIndexBean bean);
    boolean isMovieTabShown();
}
