/*
 * Sets up process-wide services before any screen runs. The static block registers the default
 * pull-to-refresh header and footer factories on SmartRefreshLayout when the class loads.
 * attachBaseContext installs MultiDex before onCreate. onCreate then initializes, in order, the
 * Audience Network ads SDK, the logger, ApiClient, PrefUtils, the file downloader and
 * AppSessionManager. It calls StorageUtils.migrateCache last, after all the other helpers are set
 * up.
 */
package nea.com.myttvshow;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import api.ApiClient;
import nea.com.myttvshow.utils.AppSessionManager;
import nea.com.myttvshow.utils.PrefUtils;
import nea.com.myttvshow.utils.StorageUtils;
import nea.com.myttvshow.widgets.DefaultHeader;

public class NeaApplication extends Application {

    static {
        // This lives in a static block so the factories are registered when the class loads,
        // before any SmartRefreshLayout asks for a default header or footer. Both the header and
        // the footer use SpinnerStyle.Translate, so they move with the content instead of sitting
        // behind it.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new DefaultHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    /**
     * Registers FileDownloader with a URL-connection creator whose connect and read timeouts are
     * both 15000 ms (15 s). Nothing takes effect until commit() runs.
     */
    void initFileDownloader(Application app) {
        FileDownloader.setupOnApplicationOnCreate(app)
                .connectionCreator(new FileDownloadUrlConnection.Creator(
                        new FileDownloadUrlConnection.Configuration().connectTimeout(15000).readTimeout(15000)))
                .commit();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so that classes in secondary dex files can
        // load once onCreate starts calling into the libraries.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter());
        ApiClient.init(this);
        PrefUtils.getInstance(this);
        initFileDownloader(this);
        AppSessionManager.initialize(this);
        StorageUtils.migrateCache();

    }
}
