/*
 * Holds a two-level list of categories. Each DataBean in data has an order, stype, title and type
 * plus its own list of ItemsBean children, and each child repeats order, stype and title with no
 * type and no further nesting. There is no logic, so values come back exactly as set and unset
 * fields read as null.
 */
package nea.com.myttvshow.bean;

import java.util.List;

public class TvTypeListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * order is a String, so sorting these entries by it compares text, where "10" comes before
     * "2"; nothing here parses it to a number.
     */
    public static class DataBean {
        private String order;
        private String stype;
        private String title;
        private String type;

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getOrder() {
            return order;
        }

        public String getStype() {
            return stype;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setStype(String stype) {
            this.stype = stype;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Leaf entry with no items list, so the nesting stops at two levels.
         */
        public static class ItemsBean {
            private String order;
            private String stype;
            private String title;

            public String getOrder() {
                return order;
            }

            public String getStype() {
                return stype;
            }

            public String getTitle() {
                return title;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public void setStype(String stype) {
                this.stype = stype;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
