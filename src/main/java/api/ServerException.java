/*
 * ApiException subtype for server errors, with the same code:detail message.
 */
package api;

public class ServerException extends ApiException {

    public ServerException(int code, String msg) {
        super(code, msg);
    }
}
