package nea.com.myttvshow.bean;

/**
 * Common head of the tv backend's answers. code is 0 on success and reads as 0 when absent; msg is
 * null when absent.
 */
public class BaseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
