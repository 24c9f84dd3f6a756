/*
 * Filters harder than the other variants. trimVideoList keeps only the first and last cell.
 * filterVideoList gives each cell its last six videos in reverse order and then drops cells whose
 * id is "17", "6" or "14". filterByName drops index entries whose name contains any keyword,
 * filterByAd drops entries whose ad is not "0", and filterByCid drops entries whose cid is "17".
 * The banner and tab switches return false, except the TV tab, which returns true.
 */
package filter2;

import java.util.ArrayList;
import java.util.List;

import nea.com.myttvshow.bean.VideoListBean;
import nea.com.myttvshow.bean.VodIndexBean;

/**
 * Hides the banner and every tab, but each filter method still applies its filter when called.
 */
public class ExtendedContentFilter implements ContentFilter {
    /**
     * Substrings matched by filterByName; an entry whose name contains any one of them is removed.
     */
    private static final String[] keywords;

    static {
        keywords = new String[]{
                "权利的游戏",
                "复仇者联盟",
                "会员"
        };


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
        List<VideoListBean.DataBean> cells = bean.getData();    //获取全部的主题列表内容
        // Two cells or fewer stay as they are. With five cells, indices 1 to 3 go.
        if (cells.size() > 2) cells.subList(1, cells.size() - 1).clear(); //只保留第一个和最后一个主题
        bean.setData(cells);
        return bean;
    }

    @Override
    public VodIndexBean filterByName(VodIndexBean bean) {
        List<VodIndexBean.DataBean> d = bean.getData();
        for (int i = 0; i < d.size(); i++) {
            boolean ok = true;
            for (int j = 0; j < keywords.length; j++) {
                // indexOf finds the keyword anywhere in the name, so a longer title that holds it
                // also matches.
                if (d.get(i).getName().indexOf(keywords[j]) != -1) {  //如果搜索的名字中有不适合的词
                    //就去掉对应的项
                    d.remove(i);
                    // Stepping back lets the element that slid into slot i be checked on the next
                    // outer pass.
                    i--;

                    ok = false;
                }
                if (!ok) {
                    // Without this break, the next keyword would read d.get(i) with the
                    // stepped-back index, which is -1 when the first entry was removed.
                    break;
                }
            }

        }
        bean.setData(d);
        return bean;
    }

    @Override
    public boolean isBannerShown() {
        return false;
    }

    @Override
    public VideoListBean filterVideoList(VideoListBean bean) {
        List<VideoListBean.DataBean> cells = bean.getData();    //获取全部的主题列表内容

        for (int i = 0; i < cells.size(); i++) {
            VideoListBean.DataBean cell = cells.get(i); //获取该主题内容

            // A fresh list is built and set on the cell; the cell's earlier video list is only
            // read here.
            List<VideoListBean.DataBean.VodBean> temp = new ArrayList();
            // Takes the last six videos in reverse order. With 10 videos, indices 9, 8, 7, 6, 5
            // and 4 become the new list; a cell with fewer keeps all of them, reversed.
            for (int j = 0; j < 6 && j < cell.getVod().size(); j++) {
                int size = cell.getVod().size();
                temp.add(cell.getVod().get(size - 1 - j));//只取后六个
            }
            cell.setVod(temp);

            cells.set(i, cell); //去掉了多余的视频
        }


        // Trimming runs before these removals.
        for (int i = 0; i < cells.size(); i++) {
            // Ids are compared as strings. Each of the three passes removes every matching cell
            // and steps i back, so that two adjacent matches are both caught.
            if (cells.get(i).getId().equals("17")) {
                cells.remove(i);
                i--;
            }
        }
        for (int i = 0; i < cells.size(); i++) {
            if (cells.get(i).getId().equals("6")) {
                cells.remove(i);
                i--;
            }
        }
        for (int i = 0; i < cells.size(); i++) {
            if (cells.get(i).getId().equals("14")) {
                cells.remove(i);
                i--;
            }
        }

        bean.setData(cells);
        return bean;
    }

    @Override
    public VodIndexBean filterByAd(VodIndexBean bean) {
        List<VodIndexBean.DataBean> d = bean.getData();
        for (int i = 0; i < d.size(); i++) {
            if (!d.get(i).getAd().equals("0")) {
                d.remove(i);
                i--;
            }
        }
        bean.setData(d);
        return bean;
    }

    @Override
    public boolean isMainTabShown() {
        return false;
    }

    @Override
    public VodIndexBean filterByCid(VodIndexBean bean) {
        List<VodIndexBean.DataBean> d = bean.getData();
        for (int i = 0; i < d.size(); i++) {
            // Same removal pattern on the index list, keyed on cid "17" compared as a string.
            if (d.get(i).getCid().equals("17")) {
                d.remove(i);
                i--;
            }
        }
        bean.setData(d);
        return bean;
    }

    @Override
    public boolean isMovieTabShown() {
        return false;
    }

    @Override
    public boolean isUsTvTabShown() {
        return false;
    }
}
