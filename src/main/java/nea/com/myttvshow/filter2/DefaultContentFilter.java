package nea.com.myttvshow.filter2;

import java.util.List;

import filter2.ContentFilter;
import nea.com.myttvshow.bean.VideoListBean;
import nea.com.myttvshow.bean.VodIndexBean;

/**
 * Mode 2, the default when no state is stored: the ordinary app. Every flag is on, so the home
 * screen shows the banner and every tab; lists start at page 1. The list filters only trim each
 * cell to its first six videos (cells with fewer stay as they are); the item filters keep every
 * item.
 */
public class DefaultContentFilter implements ContentFilter {

    private static final int VIDEOS_PER_CELL = 6;

    @Override
    public boolean isTvTabShown() {
        return true;
    }

    @Override
    public int getFirstPage() {
        return 1;
    }

    @Override
    public VideoListBean trimVideoList(VideoListBean bean) {
        return trimCells(bean);
    }

    @Override
    public VideoListBean filterVideoList(VideoListBean bean) {
        return trimCells(bean);
    }

    @Override
    public boolean isBannerShown() {
        return true;
    }

    @Override
    public VodIndexBean filterByAd(VodIndexBean bean) {
        return bean;
    }

    @Override
    public boolean isMainTabShown() {
        return true;
    }

    @Override
    public VodIndexBean filterByName(VodIndexBean bean) {
        return bean;
    }

    @Override
    public boolean isUsTvTabShown() {
        return true;
    }

    @Override
    public VodIndexBean filterByCid(VodIndexBean bean) {
        return bean;
    }

    @Override
    public boolean isMovieTabShown() {
        return true;
    }

    /**
     * Shortens, in place, every cell holding more than six videos; no cell is removed.
     */
    private static VideoListBean trimCells(VideoListBean bean) {
        for (VideoListBean.DataBean cell : bean.getData()) {
            List<VideoListBean.DataBean.VodBean> videos = cell.getVod();
            if (videos != null && videos.size() > VIDEOS_PER_CELL) {
                videos.subList(VIDEOS_PER_CELL, videos.size()).clear();
            }
        }
        return bean;
    }
}
