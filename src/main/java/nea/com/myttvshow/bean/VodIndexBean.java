package nea.com.myttvshow.bean;

import java.util.List;

/**
 * Answer of vod/index: a page of videos. SearchPresenter also builds one from TV search hits.
 * data is null when absent.
 */
public class VodIndexBean extends BaseBean {

    private List<DataBean> data;

    /**
     * Returns the stored list, not a copy; the filters edit it in place.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One video. Every field is a String and null when absent. ad is "0" for a video and "1" for a
     * third-party link held in url; pic2 is the wide banner picture.
     */
    public static class DataBean {

        private String id;
        private String name;
        private String pic;
        private String pic2;
        private String pf;
        private String hits;
        private String info;
        private String state;
        private String ad;
        private String url;
        private String cid;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getPic2() {
            return pic2;
        }

        public String getPf() {
            return pf;
        }

        public String getHits() {
            return hits;
        }

        public String getInfo() {
            return info;
        }

        public String getState() {
            return state;
        }

        public String getAd() {
            return ad;
        }

        public String getUrl() {
            return url;
        }

        public String getCid() {
            return cid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPf(String pf) {
            this.pf = pf;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }
    }
}
