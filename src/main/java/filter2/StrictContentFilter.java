/*
 * Keeps every tab and the banner on and starts at page 1, while filtering more than the basic
 * variant. filterByName drops index entries containing the single keyword, filterByAd drops
 * entries whose ad is not "0", and filterByCid drops entries whose cid is "17". filterVideoList
 * removes cells with id "17" and then caps each remaining cell at six videos, while trimVideoList
 * only caps. All changes are made in place on the bean passed in.
 */
package filter2;

import java.util.List;

import nea.com.myttvshow.bean.VideoListBean;
import nea.com.myttvshow.bean.VodIndexBean;

public class StrictContentFilter implements ContentFilter {
    private static final String[] keywords;

    static {
        // A single-entry keyword list; the loop in filterByName works for any length.
        keywords = new String[]{"会员"};


    }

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
        List<VideoListBean.DataBean> cells=bean.getData();
        for (int i=0;i<cells.size();i++){
            VideoListBean.DataBean cell=cells.get(i);
            List<VideoListBean.DataBean.VodBean> videos=cell.getVod();

            // subList(6, size).clear() removes from the cell's own list in place. A cell of six or
            // fewer stays as it is.
            if (videos.size() > 6) videos.subList(6,videos.size()).clear();
            cell.setVod(videos);
            cells.set(i,cell);
        }
        bean.setData(cells);
        return bean;
    }

    @Override
    public VodIndexBean filterByName(VodIndexBean bean) {
        List<VodIndexBean.DataBean> d=bean.getData();
        for (int i=0;i<d.size();i++){
            boolean ok=true;
            for (int j=0;j<keywords.length;j++){
                // A hit removes entry i, steps i back and breaks the keyword loop. Otherwise
                // d.get(i) would be read again with a stale or negative index.
                if (d.get(i).getName().indexOf(keywords[j])!=-1){
                    d.remove(i);
                    i--;
                    ok=false;
                }
                if (!ok){
                    break;
                }
            }

        }
        bean.setData(d);
        return bean;
    }

    @Override
    public boolean isBannerShown() {
        return true;
    }

    @Override
    public VideoListBean filterVideoList(VideoListBean bean) {
        List<VideoListBean.DataBean> cells=bean.getData();
        // Cells with id "17" are dropped before trimming.
        for (int i=0;i<cells.size();i++){
            if (cells.get(i).getId().equals("17")){
                cells.remove(i);
                // Stepping back keeps adjacent matches from slipping through: with ids "17", "17",
                // "3", both of the first two go.
                i--;
            }
        }
        for (int i=0;i<cells.size();i++){
            VideoListBean.DataBean cell=cells.get(i);
            List<VideoListBean.DataBean.VodBean> videos=cell.getVod();

            if (videos.size() > 6) videos.subList(6,videos.size()).clear();
            cell.setVod(videos);
            cells.set(i,cell);
        }
        bean.setData(cells);
        return bean;
    }

    @Override
    public VodIndexBean filterByAd(VodIndexBean bean) {
        List<VodIndexBean.DataBean> d=bean.getData();
        for (int i=0;i<d.size();i++){
            // Entries are kept only when ad is exactly the string "0".
            if (!d.get(i).getAd().equals("0")){
                d.remove(i);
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
        List<VodIndexBean.DataBean> d=bean.getData();
        for (int i=0;i<d.size();i++){
            // cid is compared as a string, so only the text "17" matches.
            if (d.get(i).getCid().equals("17")){
                d.remove(i);
                i--;
            }
        }
        bean.setData(d);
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
