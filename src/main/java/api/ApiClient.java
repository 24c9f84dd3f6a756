/*
 * Builds one Retrofit-backed ApiService per backend base URL and opens the app's SQLite session,
 * keeping all of them in static fields. init must run first: it creates the five services and the
 * database session once, and the getters return null until it has run. Each service gets its own
 * OkHttpClient from buildHttpClient, which always adds LoggingInterceptor and, on devices below
 * API level 21, limits connections to the TLS versions and cipher suites in tlsSpec. A system
 * property can send every backend to another host, for services created after it is set.
 */
package api;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import retrofit2.Retrofit;

import java.util.Collections;

import nea.com.myttvshow.sqlite.DaoMaster;
import nea.com.myttvshow.sqlite.DaoSession;
import nea.com.myttvshow.sqlite.DatabaseHelper;

import okhttp3.TlsVersion;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

/*
Holds the ApiService instances for each backend and the app database session.
 */
public class ApiClient {

    /**
     * Used only below API level 21 by buildHttpClient; it offers TLS 1.0 to 1.2 with TLS
     * extensions on, and only the cipher suites listed.
     */
    private static final ConnectionSpec tlsSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .supportsTlsExtensions(true)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,

                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_RC4_128_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_RC4_128_SHA,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA)
                .build();

    private static boolean needsInit = true;
    /**
     * Set by init and null before it; the getters below only return them.
     */
    private static ApiService tvApi = null;
    private static ApiService cboxApi = null;
    private static ApiService cntvApi = null;
    private static ApiService searchApi = null;
    private static ApiService vdnApi = null;
    private static DaoMaster daoMaster;
    private static Application application;
    private static DaoSession dao = null;
    /**
     * Writable database handle that init opens at most once; the DaoMaster and the DaoSession both
     * wrap this same handle.
     */
    private static SQLiteDatabase writableDb = null;

    /**
     * Creates a Retrofit-backed ApiService for the given base URL.
     */
    public static ApiService createService(String baseUrl) {
        String host = System.getProperty("nea.api.host");
        if (host != null) {
            // The setting nea.api.host (e.g. http://127.0.0.1:8800) replaces the scheme, host and
            // port of every backend; the paths stay.
            baseUrl = baseUrl.replaceFirst("^https?://[^/]+", host.replaceAll("/+$", ""));
        }
        // A new client is built per service, so the backends share no connection pool and no
        // interceptor instance.
        OkHttpClient client = buildHttpClient();
        // Gson turns JSON bodies into the bean types, and the RxJava 2 adapter lets ApiService
        // methods return Observable; Retrofit needs the base URL to end in a slash, as each one
        // passed by init does.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        return retrofit.create(ApiService.class);
    }

    /**
     * Builds the HTTP Client to be used in the retrofit instances upon creation.
     */
    public static OkHttpClient buildHttpClient() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // Below API level 21 only tlsSpec is allowed; from 21 up OkHttp's default connection specs
        // apply.
        if (Build.VERSION.SDK_INT < 21){
            httpBuilder.connectionSpecs(Collections.singletonList(tlsSpec));
        }
        // Added as an application interceptor, so a response served from HttpCache by
        // LoggingInterceptor never reaches the network.
        httpBuilder.addInterceptor(new LoggingInterceptor());
        return httpBuilder.build();
    }

    /**
     * Initialize the API instances of app-specific retrofit calls
     */
    public static synchronized void init(Application application) {
        // The null check on tvApi turns later calls into no-ops, even with a different
        // Application; synchronized keeps two threads from building the services twice.
        if (tvApi == null) {
            needsInit = false;
            tvApi = createService("https://api.video-site.example/index.php/app/android/");
            cboxApi = createService("http://cbox.cntv.cn/");
            cntvApi = createService("http://api.cntv.cn/");
            searchApi = createService("http://so.cntv.cn/");
            vdnApi = createService("https://vdn.apps.cntv.cn/");

            // Stored before the database is opened because DatabaseHelper is built from it.
            ApiClient.application = application;

            // The database nea_tv_db is opened once, and the master and session are built on that
            // one handle.
            if (writableDb == null) {
                writableDb = new DatabaseHelper(ApiClient.application, "nea_tv_db", null).getWritableDatabase();
                daoMaster = new DaoMaster(writableDb);

                dao = daoMaster.newSession();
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

    /**
     * Returns null until init has stored the Application.
     */
    public static Application getApplication() {
        return application;
    }

    public static synchronized DaoSession getDao() {
        return dao;
    }
}
