/*
 * Holds the parsed result of a response that pairs a list of video entries with one video-set
 * record, shaped for Gson as the @SerializedName import shows. Gson by default maps each JSON key
 * to the field of the same name, and only one field here overrides that. TvShowBean is the root,
 * each VideoBean is one element of its video list, and VideosetBean wraps a count plus a
 * VideosetInfoBean of details. No method checks or converts anything, so every value read back is
 * exactly what was parsed or last set, and a key the JSON lacks leaves its field null.
 */
package nea.com.myttvshow.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TvShowBean {

    /**
     * Null until set or parsed, while an empty JSON array gives an empty list instead, so code
     * that iterates it must handle both cases.
     */
    private List<VideoBean> video;

    /**
     * A single object, not a list, so Gson expects a JSON object at this key and fails to parse if
     * it finds an array there.
     */
    private VideosetBean videoset;

    /**
     * Returns the stored list itself, so changes a caller makes to it change this bean too.
     */
    public List<VideoBean> getVideo() {
        return video;
    }

    public VideosetBean getVideoset() {
        return videoset;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getVideo.
     */
    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }

    public void setVideoset(VideosetBean videoset) {
        this.videoset = videoset;
    }

    /**
     * Every field is a String, so values such as len or order stay text and are never parsed here;
     * compared as text, "10" comes before "9".
     */
    public static class VideoBean {
        private String desc;
        private String em;
        private String fc;
        private String img;
        private String len;
        private String order;
        private String ptime;
        private String sc;
        private String t;
        private String tc;
        private String type;
        private String url;
        private String vid;
        private String vsid;

        public String getDesc() {
            return desc;
        }

        public String getEm() {
            return em;
        }

        public String getFc() {
            return fc;
        }

        public String getImg() {
            return img;
        }

        public String getLen() {
            return len;
        }

        public String getOrder() {
            return order;
        }

        public String getPtime() {
            return ptime;
        }

        public String getSc() {
            return sc;
        }

        public String getT() {
            return t;
        }

        public String getTc() {
            return tc;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getVid() {
            return vid;
        }

        public String getVsid() {
            return vsid;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEm(String em) {
            this.em = em;
        }

        public void setFc(String fc) {
            this.fc = fc;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLen(String len) {
            this.len = len;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setPtime(String ptime) {
            this.ptime = ptime;
        }

        public void setSc(String sc) {
            this.sc = sc;
        }

        public void setT(String t) {
            this.t = t;
        }

        public void setTc(String tc) {
            this.tc = tc;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setVsid(String vsid) {
            this.vsid = vsid;
        }
    }

    /**
     * Nothing ties count to the size of the video list, and both are set separately, so the two
     * can disagree.
     */
    public static class VideosetBean {
        private String count;

        // The details arrive under the JSON key "0".
        @SerializedName("0")
        private VideosetInfoBean info;

        public String getCount() {
            return count;
        }

        /**
         * A Java field cannot be named "0", which is why the annotation maps it; without the
         * annotation Gson would look for a key named info and leave this null.
         */
        public VideosetInfoBean getInfo() {
            return info;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * Replaces the whole details object; passing null clears it, and Gson serialization would
         * then leave out the "0" key, since Gson skips null fields by default.
         */
        public void setInfo(VideosetInfoBean info) {
            this.info = info;
        }

        /**
         * All details are raw strings with no parsing or defaults, so a key missing from the JSON
         * leaves its field null and getters such as getName or getImg return null.
         */
        public static class VideosetInfoBean {
            private String bj;
            private String cd;
            private String desc;
            private String dy;
            private String enname;
            private String fcl;
            private String fl;
            private String img;
            private String js;
            private String name;
            private String nf;
            private String playdesc;
            private String relvsid;
            private String sbpd;
            private String sbsj;
            private String type;
            private String url;
            private String vsid;
            private String yz;
            private String zcr;
            private String zy;

            public String getBj() {
                return bj;
            }

            public String getCd() {
                return cd;
            }

            public String getDesc() {
                return desc;
            }

            public String getDy() {
                return dy;
            }

            public String getEnname() {
                return enname;
            }

            public String getFcl() {
                return fcl;
            }

            public String getFl() {
                return fl;
            }

            public String getImg() {
                return img;
            }

            public String getJs() {
                return js;
            }

            public String getName() {
                return name;
            }

            public String getNf() {
                return nf;
            }

            public String getPlaydesc() {
                return playdesc;
            }

            public String getRelvsid() {
                return relvsid;
            }

            public String getSbpd() {
                return sbpd;
            }

            public String getSbsj() {
                return sbsj;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getVsid() {
                return vsid;
            }

            public String getYz() {
                return yz;
            }

            public String getZcr() {
                return zcr;
            }

            public String getZy() {
                return zy;
            }

            public void setBj(String bj) {
                this.bj = bj;
            }

            public void setCd(String cd) {
                this.cd = cd;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setDy(String dy) {
                this.dy = dy;
            }

            public void setEnname(String enname) {
                this.enname = enname;
            }

            public void setFcl(String fcl) {
                this.fcl = fcl;
            }

            public void setFl(String fl) {
                this.fl = fl;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setJs(String js) {
                this.js = js;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNf(String nf) {
                this.nf = nf;
            }

            public void setPlaydesc(String playdesc) {
                this.playdesc = playdesc;
            }

            public void setRelvsid(String relvsid) {
                this.relvsid = relvsid;
            }

            public void setSbpd(String sbpd) {
                this.sbpd = sbpd;
            }

            public void setSbsj(String sbsj) {
                this.sbsj = sbsj;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVsid(String vsid) {
                this.vsid = vsid;
            }

            public void setYz(String yz) {
                this.yz = yz;
            }

            public void setZcr(String zcr) {
                this.zcr = zcr;
            }

            public void setZy(String zy) {
                this.zy = zy;
            }
        }
    }
}
