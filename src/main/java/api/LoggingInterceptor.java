package api;

import com.c.a.f;

import nea.com.myttvshow.utils.HttpCache;
import nea.com.myttvshow.utils.StorageUtils;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.u;
import okhttp3.v;

import org.json.JSONObject;

public class LoggingInterceptor implements u {
    private void logBody(String url, byte[] body) {
        try {
            if (body != null && StorageUtils.isDebuggable()) {
                String strBody =new String(body);
                new JSONObject(strBody).toString();
                f.a("Request:%s", url);
                f.a("Response:%s", strBody);
                f.a(new String(body));
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a(e);
        }
    }

    @Override
    public ac a(u.a_2 chain) {
        aa request = chain.a();
        ac response = null;
        String url = request.a().toString();
        try {
            byte[] body = null;
            if (HttpCache.hasCache(url)) { //读缓存
                body = HttpCache.readBytes(url);
                response = HttpCache.buildResponse(request, body);
            } else {
                response = chain.a(request);
                body = response.h().d();
                v contentType = response.h().a();
                ad respBody = ad.a(contentType, body);
                response = response.i().a(respBody).a();
            }
            //预请求缓存
            HttpCache.prefetch(url);
            //显示返回的数据
            logBody(url, body);
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a(e);
        }
        return response;
    }
}
