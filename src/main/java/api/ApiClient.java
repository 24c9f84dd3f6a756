package api;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import c.n;

import java.util.Collections;

import nea.com.myttvshow.sqlite.DaoMaster;
import nea.com.myttvshow.sqlite.DaoSession;
import nea.com.myttvshow.sqlite.DatabaseHelper;

import okhttp3.af;
import okhttp3.h;
import okhttp3.k;
import okhttp3.x;

/*
Holds the ApiService instances for each backend and the app database session.
 */
public class ApiClient {

    private static final k httpClient = new k.a_2(k.b)
                .a(true)
                .a(af.TLS_1_2, af.TLS_1_1, af.TLS_1_0)
                .a(h.aX,
                        h.bb,

                        h.ai,
                        h.az,
                        h.ay,
                        h.aI,
                        h.aJ,
                        h.aw,
                        h.aG,
                        h.G,
                        h.F,
                        h.K)
                .a();

    private static boolean needsInit = true;
    private static ApiService tvApi = null;
    private static ApiService cboxApi = null;
    private static ApiService cntvApi = null;
    private static ApiService searchApi = null;
    private static ApiService vdnApi = null;
    private static DaoMaster sqliteHelper;
    private static Application application;
    private static DaoSession dao = null;
    private static SQLiteDatabase writableDb = null;

    /**
     * Creates a Retrofit-backed ApiService for the given base URL.
     */
    public static ApiService createService(String baseUrl) {
        x client = buildHttpClient();
        n retroBuilder = new n.a_2()
                .a(baseUrl)
                .a(c.b.a.a_2.a())
                .a(c.a.a.h.a())
                .a(client)
                .a();
        return retroBuilder.a(ApiService.class);
    }

    /**
     * Builds the HTTP Client to be used in the retrofit instances upon creation.
     */
    public static x buildHttpClient() {
        x.a_2 httpBuilder = new x.a_2();
        if (Build.VERSION.SDK_INT < 21){
            httpBuilder.a(Collections.singletonList(httpClient));
        }
        httpBuilder.a(new LoggingInterceptor());
        return httpBuilder.a();
    }

    /**
     * Initialize the API instances of app-specific retrofit calls
     */
    public static synchronized void init(Application application) {
        if (tvApi == null) {
            needsInit = false;
            tvApi = createService("https://api.video-site.example/index.php/app/android/");
            cboxApi = createService("http://cbox.cntv.cn/");
            cntvApi = createService("http://api.cntv.cn/");
            searchApi = createService("http://so.cntv.cn/");
            vdnApi = createService("https://vdn.apps.cntv.cn/");

            ApiClient.application = application;

            if (writableDb == null) {
                writableDb = new DatabaseHelper(ApiClient.application, "nea_tv_db", null).getWritableDatabase();
                sqliteHelper = new DaoMaster(writableDb);

                dao = sqliteHelper.newSession();
            }
        }
    }

    public static synchronized ApiService getApi() {
        return tvApi;
    }

    public static synchronized ApiService getCboxApi() {
        return cboxApi;
    }

    public static synchronized ApiService getCntvApi() {
        return cntvApi;
    }
    public static synchronized ApiService getSearchApi() {
        return searchApi;
    }

    public static synchronized ApiService getVdnApi() {
        return vdnApi;
    }

    public static Application getApplication() {
        return application;
    }

    public static synchronized DaoSession getDao() {
        return dao;
    }
}
