/*
 * Unchecked exception that carries a numeric code, a detail text and an optional extra text; its
 * message is built from the code and the detail only.
 */
package api;

public class ApiException extends RuntimeException {
    private int code;
    private String detail;
    private String extra;

    public ApiException(int code, String detail) {
        this(code, detail, null);
    }

    public ApiException(int code, String detail, String extra) {
        super(formatMessage(code, detail, extra));
        this.code = code;
        this.detail = detail;
        this.extra = extra;
    }

    /**
     * Joins code and detail with a colon, e.g. code 404 and detail Not found give 404:Not found;
     * extra does not appear in the result.
     */
    public static String formatMessage(int code, String detail, String extra) {
        return code + ":" + detail;
    }
}
