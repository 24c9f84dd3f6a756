package nea.com.myttvshow.bean;

/**
 * Play info of one TV episode. hls_url is the address of its master playlist, null when absent.
 */
public class TvJiBean {

    private String hls_url;

    public String getHls_url() {
        return hls_url;
    }
}
