package nea.com.myttvshow.bean;

/**
 * One cell of a filter row on the category screens. id is the value sent to the API (may be ""),
 * message is the label shown, and type is 1 for the selected cell and 0 otherwise.
 */
public class VideoTypeBean {

    private String id;
    private int type;
    private String message;

    public VideoTypeBean(String id, int type, String message) {
        this.id = id;
        this.type = type;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public void setType(int type) {
        this.type = type;
    }
}
