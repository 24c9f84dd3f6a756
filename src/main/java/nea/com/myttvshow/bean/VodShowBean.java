/*
 * Holds one detail record: a top-level int code beside a DataBean that describes an item, its
 * groups in zu, and the entries of each group in ji. The nesting runs VodShowBean to DataBean to
 * ZuBean to JiBean, and each level owns a list of the next. DataBean mixes int counters with many
 * String fields, and JiBean adds playback state (curPlay, downType, realUrl) that the other levels
 * lack. The classes only store values; nothing validates or converts them.
 */
package nea.com.myttvshow.bean;

import java.util.List;

public class VodShowBean {

    /**
     * An int field starts at 0 and stays 0 until set, so a reader cannot tell a set 0 from a value
     * that was never set.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Most fields are Strings, including fields such as hits and dhits, while comment_count, look
     * and looktime are ints that default to 0; code that sums or compares the String ones must
     * parse them first, and Integer.parseInt throws NumberFormatException on a null or empty
     * value.
     */
    public static class DataBean {
        private String addtime;
        private String cid;
        private String cion;
        private String cname;
        private int comment_count;
        private String daoyan;
        private String dhits;
        private String diqu;
        private String fid;
        private String hits;
        private String id;
        private String info;
        private int look;
        private int looktime;
        private String name;
        private String pf;
        private String pic;
        private String shareurl;
        private String state;
        private String text;
        private String type;
        private String vip;
        private String year;
        private String yuyan;
        private String zhuyan;
        /**
         * The element type is left open, so elements can be any object; callers must cast each
         * one, and nothing here checks what they hold.
         */
        private List<?> tags;
        /**
         * Groups keep the order in which they were set, and the field is null until set.
         */
        private List<ZuBean> zu;

        public String getAddtime() {
            return addtime;
        }

        public String getCid() {
            return cid;
        }

        public String getCion() {
            return cion;
        }

        public String getCname() {
            return cname;
        }

        public int getComment_count() {
            return comment_count;
        }

        public String getDaoyan() {
            return daoyan;
        }

        public String getDhits() {
            return dhits;
        }

        public String getDiqu() {
            return diqu;
        }

        public String getFid() {
            return fid;
        }

        public String getHits() {
            return hits;
        }

        public String getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public int getLook() {
            return look;
        }

        public int getLooktime() {
            return looktime;
        }

        public String getName() {
            return name;
        }

        public String getPf() {
            return pf;
        }

        public String getPic() {
            return pic;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getState() {
            return state;
        }

        public List<?> getTags() {
            return tags;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public String getVip() {
            return vip;
        }

        public String getYear() {
            return year;
        }

        public String getYuyan() {
            return yuyan;
        }

        public String getZhuyan() {
            return zhuyan;
        }

        public List<ZuBean> getZu() {
            return zu;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setCion(String cion) {
            this.cion = cion;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public void setDaoyan(String daoyan) {
            this.daoyan = daoyan;
        }

        public void setDhits(String dhits) {
            this.dhits = dhits;
        }

        public void setDiqu(String diqu) {
            this.diqu = diqu;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setLook(int look) {
            this.look = look;
        }

        public void setLooktime(int looktime) {
            this.looktime = looktime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPf(String pf) {
            this.pf = pf;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTags(List<?> tags) {
            this.tags = tags;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public void setYuyan(String yuyan) {
            this.yuyan = yuyan;
        }

        public void setZhuyan(String zhuyan) {
            this.zhuyan = zhuyan;
        }

        public void setZu(List<ZuBean> zu) {
            this.zu = zu;
        }

        /**
         * count is stored apart from ji, and neither setter updates the other, so count can differ
         * from ji.size(); a group with count 20 may hold 3 entries.
         */
        public static class ZuBean {
            private int count;
            private int id;
            private String ly;
            private String name;

            private List<JiBean> ji;

            public int getCount() {
                return count;
            }

            public int getId() {
                return id;
            }

            public List<JiBean> getJi() {
                return ji;
            }

            public String getLy() {
                return ly;
            }

            public String getName() {
                return name;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setJi(List<JiBean> ji) {
                this.ji = ji;
            }

            public void setLy(String ly) {
                this.ly = ly;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * A new entry starts with curPlay false, downType 0 and realUrl false, while ext, name
             * and purl start null.
             */
            public static class JiBean {
                private boolean curPlay;
                private int downType = 0;
                private String ext;
                private int id;
                private String name;
                /**
                 * Only beRealUrl writes this field, and it only sets true; no method clears it, so
                 * once flagged an instance stays flagged.
                 */
                private boolean realUrl = false;
                private String purl;

                /**
                 * Calling it twice still leaves realUrl true, and it does not touch purl, so the
                 * flag and purl can go out of step.
                 */
                public void beRealUrl() {
                    this.realUrl = true;
                }

                public int getDownType() {
                    return downType;
                }

                public String getExt() {
                    return ext;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getPurl() {
                    return purl;
                }

                public boolean isCurPlay() {
                    return curPlay;
                }

                public boolean isRealUrl() {
                    return realUrl;
                }

                /**
                 * Sets only this entry; nothing clears curPlay on the other entries of the same
                 * group, so several entries can be true at once.
                 */
                public void setCurPlay(boolean curPlay) {
                    this.curPlay = curPlay;
                }

                /**
                 * Accepts any int, including negatives; no range is checked.
                 */
                public void setDownType(int downType) {
                    this.downType = downType;
                }

                public void setExt(String ext) {
                    this.ext = ext;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * Replacing purl leaves realUrl as it was, so a flag set for an earlier purl still
                 * reads true.
                 */
                public void setPurl(String purl) {
                    this.purl = purl;
                }
            }
        }
    }
}
