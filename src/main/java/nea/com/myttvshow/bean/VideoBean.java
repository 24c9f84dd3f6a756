package nea.com.myttvshow.bean;

/**
 * One row of the home grid, built in the app. type 1 is a cell header (id, title, ad, url, pic
 * and its 1-based position) and type 2 a video (bean).
 */
public class VideoBean {

    private int type;
    private int position;
    private String id;
    private String title;
    private String ad;
    private String url;
    private String pic;
    private VideoListBean.DataBean.VodBean bean;

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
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

    public VideoListBean.DataBean.VodBean getBean() {
        return bean;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setBean(VideoListBean.DataBean.VodBean bean) {
        this.bean = bean;
    }
}
