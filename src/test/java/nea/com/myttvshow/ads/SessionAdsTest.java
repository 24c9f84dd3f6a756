package nea.com.myttvshow.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

import nea.com.myttvshow.StandInTest;
import nea.com.myttvshow.activity.PageActivity;
import nea.com.myttvshow.utils.AppSessionManager;

@RunWith(RobolectricTestRunner.class)
public class SessionAdsTest extends StandInTest {

    @Before
    public void newSessionManagerForThisApplication() throws Exception {
        // The manager is a process-wide singleton kept from the first Application of this JVM;
        // each test has a new Application, which the manager must watch.
        Field application = AppSessionManager.class.getDeclaredField("application");
        application.setAccessible(true);
        if (application.get(null) != RuntimeEnvironment.getApplication()) {
            Field instance = AppSessionManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            AppSessionManager.initialize(RuntimeEnvironment.getApplication());
        }
        ShadowLog.clear();
    }

    private static int sessions() {
        return ShadowLog.getLogsForTag("FacebookInterstitialAd").size();
    }

    private static int admobFailures() {
        return ShadowLog.getLogsForTag("Interstitial").size();
    }

    private static ActivityController<PageActivity> launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(PageActivity.class, launch).setup();
    }

    @Test
    public void homeScreenStartOpensOneSessionThatFallsBackToAdmob() throws Exception {
        ActivityController<PageActivity> page = launch();
        waitFor(() -> admobFailures() == 1);
        assertEquals(1, sessions());
        assertEquals(false, page.get().isFinishing());
    }

    @Test
    public void secondStartOpensNoSessionWithinThirtyMinutes() throws Exception {
        ActivityController<PageActivity> page = launch();
        waitFor(() -> admobFailures() == 1);
        // A new start inside the 30 minutes opens none.
        page.pause().stop();
        page.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        assertEquals(1, sessions());

        // After the window a return from a pause opens the next session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        page.pause().resume();
        waitFor(() -> admobFailures() == 2);
        assertEquals(2, sessions());
    }
}
