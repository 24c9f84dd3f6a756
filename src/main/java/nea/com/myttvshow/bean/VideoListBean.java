package nea.com.myttvshow.bean;

import java.util.List;

/**
 * Answer of topic/index and type/index: a list of cells (topics or categories), each with its
 * videos. data is null when absent.
 */
public class VideoListBean extends BaseBean {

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
     * One cell. ad is "1" when the cell links to the third-party page in url. vod is null when
     * absent.
     */
    public static class DataBean {

        private String id;
        private String name;
        private String ad;
        private String url;
        private String pic;
        private List<VodBean> vod;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAd() {
            return ad;
        }

        public String getUrl() {
            return url;
        }

        public String getPic() {
            return pic;
        }

        public List<VodBean> getVod() {
            return vod;
        }

        public void setVod(List<VodBean> vod) {
            this.vod = vod;
        }

        /**
         * One video of a cell. Every field is a String and null when absent.
         */
        public static class VodBean {

            private String id;
            private String name;
            private String pic;
            private String hits;
            private String info;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getHits() {
                return hits;
            }

            public String getInfo() {
                return info;
            }
        }
    }
}
