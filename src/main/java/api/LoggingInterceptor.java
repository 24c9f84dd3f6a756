/*
 * Serves a request from HttpCache when a cached body exists for its URL, and otherwise sends it
 * over the network and buffers the body so it can be read twice. On either path it then asks
 * HttpCache to prefetch the URL, and in debuggable builds it logs the body if that parses as a
 * JSON object.
 */
package api;

import com.orhanobut.logger.Logger;

import nea.com.myttvshow.utils.HttpCache;
import nea.com.myttvshow.utils.StorageUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;

import org.json.JSONObject;

public class LoggingInterceptor implements Interceptor {
    /**
     * The JSONObject constructor throws on anything that is not a JSON object, so such bodies go
     * to the catch before anything is logged; a null body or a non-debuggable build logs nothing.
     */
    private void logBody(String url, byte[] body) {
        try {
            if (body != null && StorageUtils.isDebuggable()) {
                String strBody =new String(body);
                new JSONObject(strBody).toString();
                Logger.d("Request:%s", url);
                Logger.d("Response:%s", strBody);
                Logger.json(new String(body));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        Response response = null;
        String url = request.url().toString();
        try {
            byte[] body = null;
            if (HttpCache.hasCache(url)) { //读缓存
                body = HttpCache.readBytes(url);
                response = HttpCache.buildResponse(request, body);
            } else {
                response = chain.proceed(request);
                // bytes() uses up the network body, so a new body with the same content type is
                // built from the buffered bytes for the caller.
                body = response.body().bytes();
                MediaType contentType = response.body().contentType();
                ResponseBody respBody = ResponseBody.create(contentType, body);
                response = response.newBuilder().body(respBody).build();
            }
            //预请求缓存
            HttpCache.prefetch(url);
            //显示返回的数据
            logBody(url, body);
        } catch (Exception e) {
            // Failures are printed and then rethrown unchanged, so callers still get the original
            // exception.
            e.printStackTrace();
            throw e;
        }
        return response;
    }
}
