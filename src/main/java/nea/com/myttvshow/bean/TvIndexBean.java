/*
 * Holds a nested response structure: a top-level object with a data member and a long _t, where
 * data carries an int total and a list of entries. Each entry keeps a long focus_date and string
 * fields such as id, title, url, image, year, actors, brief and count. Every class only stores
 * values through getters and setters, with no validation or conversion.
 */
package nea.com.myttvshow.bean;

import java.util.List;

public class TvIndexBean {

    /**
     * Null until setData runs, so callers must check it before reading total or list.
     */
    private DataBean data;
    /**
     * Stays 0 when never set.
     */
    private long _t;

    public DataBean getData() {
        return data;
    }

    public long get_t() {
        return _t;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void set_t(long _t) {
        this._t = _t;
    }

    /**
     * Static nested, so instances can be created and filled without an enclosing TvIndexBean.
     */
    public static class DataBean {

        /**
         * Kept separately from list; nothing here ties it to list.size(), so the two can differ.
         */
        private int total;
        /**
         * Null until setList is called.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        /**
         * Hands back the stored list object itself, so edits through it change this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Static nested entry type; its String fields default to null and focus_date to 0 until
         * set.
         */
        public static class ListBean {

            /**
             * The only numeric field of an entry, held as a long.
             */
            private long focus_date;
            private String id;
            private String title;
            private String url;
            private String image;
            private String area;
            private String year;
            private String actors;
            private String channel;
            private String brief;
            private String fc;
            private String sc;
            /**
             * Held as a String, so any numeric use needs parsing by the caller.
             */
            private String count;
            private String vsetid;

            public long getFocus_date() {
                return focus_date;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getImage() {
                return image;
            }

            public String getArea() {
                return area;
            }

            public String getYear() {
                return year;
            }

            public String getActors() {
                return actors;
            }

            public String getChannel() {
                return channel;
            }

            public String getBrief() {
                return brief;
            }

            public String getFc() {
                return fc;
            }

            public String getSc() {
                return sc;
            }

            public String getCount() {
                return count;
            }

            public String getVsetid() {
                return vsetid;
            }

            public void setFocus_date(long focus_date) {
                this.focus_date = focus_date;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setActors(String actors) {
                this.actors = actors;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public void setFc(String fc) {
                this.fc = fc;
            }

            public void setSc(String sc) {
                this.sc = sc;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setVsetid(String vsetid) {
                this.vsetid = vsetid;
            }
        }
    }
}
