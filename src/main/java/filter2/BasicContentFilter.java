/*
 * Applies the lightest filtering. Every visibility switch returns true and the first page is 1.
 * Both video-list methods cap each cell at its first six videos, filterByAd drops index entries
 * whose ad field is not "0", and the name and cid filters hand the bean back untouched. Each
 * method edits the lists inside the given bean in place and returns that same bean.
 */
package filter2;

import java.util.List;

import nea.com.myttvshow.bean.VideoListBean;
import nea.com.myttvshow.bean.VodIndexBean;

public class BasicContentFilter implements ContentFilter {

    @Override
    public boolean isTvTabShown() {
        return true;
    }

    @Override
    public int getFirstPage() {
        return 1;
    }

    @Override
    public VideoListBean trimVideoList(VideoListBean bean) {    //返回全部主题列表
        List<VideoListBean.DataBean> cells=bean.getData();
        // The index-based loop writes each cell back at its own position, so the number and order
        // of cells never change here.
        for (int i=0;i<cells.size();i++){
            VideoListBean.DataBean cell=cells.get(i);   //获取该主题的列表内容
            List<VideoListBean.DataBean.VodBean> videos=cell.getVod();  //获取该主题的视频列表

            // A cell of six or fewer stays as it is. Clearing the view shortens the cell's own list.
            if (videos.size() > 6) videos.subList(6,videos.size()).clear();    //取消第六个以外的视频内容
            cell.setVod(videos);
            cells.set(i,cell);
        }
        bean.setData(cells);
        return bean;
    }

    @Override
    public VodIndexBean filterByName(VodIndexBean bean) {
        return bean;
    }

    @Override
    public boolean isBannerShown() {
        return true;
    }

    @Override
    public VideoListBean filterVideoList(VideoListBean bean) {
        List<VideoListBean.DataBean> cells=bean.getData();
        for (int i=0;i<cells.size();i++){
            VideoListBean.DataBean cell=cells.get(i);
            List<VideoListBean.DataBean.VodBean> videos=cell.getVod();

            // Does the same trim as trimVideoList; neither method removes whole cells.
            if (videos.size() > 6) videos.subList(6,videos.size()).clear();
            cell.setVod(videos);
            cells.set(i,cell);
        }
        bean.setData(cells);
        return bean;
    }

    @Override
    public VodIndexBean filterByAd(VodIndexBean bean) { //去掉广告
        List<VodIndexBean.DataBean> d=bean.getData();
        for (int i=0;i<d.size();i++){
            // An ad value of exactly "0" keeps the entry, and any other string drops it.
            if (!d.get(i).getAd().equals("0")){ //去掉广告
                d.remove(i);
                // Stepping i back after remove makes the next pass read the element that slid into
                // slot i. With ad values "1", "1", "0", both leading entries go.
                i--;
            }
        }
        bean.setData(d);
        return bean;
    }

    @Override
    public boolean isMainTabShown() {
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

    @Override
    public boolean isUsTvTabShown() {
        return true;
    }
}
