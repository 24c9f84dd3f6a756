/*
 * Holds one response whose data object carries several independent lists of plain strings next to
 * a list of ListBean id and name pairs. The class inherits whatever BaseBean declares and adds
 * only the data field with its accessors. Every accessor returns or stores the reference as given,
 * so unset lists read as null and no list is copied.
 */
package nea.com.myttvshow.bean;

import java.util.List;

public class TypeListsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The string lists are independent of each other and of list; no code here keeps their sizes
     * or order in step, and any of them can be null while the others are filled.
     */
    public static class DataBean {
        private List<String> diqu;
        private List<String> letter;
        private List<ListBean> list;
        private List<String> pageid;
        private List<String> type;
        private List<String> year;
        private List<String> yuyan;

        public List<String> getDiqu() {
            return diqu;
        }

        public List<String> getLetter() {
            return letter;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<String> getPageid() {
            return pageid;
        }

        public List<String> getType() {
            return type;
        }

        public List<String> getYear() {
            return year;
        }

        public List<String> getYuyan() {
            return yuyan;
        }

        public void setDiqu(List<String> diqu) {
            this.diqu = diqu;
        }

        public void setLetter(List<String> letter) {
            this.letter = letter;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPageid(List<String> pageid) {
            this.pageid = pageid;
        }

        public void setType(List<String> type) {
            this.type = type;
        }

        public void setYear(List<String> year) {
            this.year = year;
        }

        public void setYuyan(List<String> yuyan) {
            this.yuyan = yuyan;
        }

        /**
         * id stays a String, so an id such as "007" keeps its leading zeros and is not equal to
         * "7".
         */
        public static class ListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
