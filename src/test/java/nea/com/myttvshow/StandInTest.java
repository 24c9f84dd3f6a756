package nea.com.myttvshow;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;

import java.util.concurrent.Callable;

import backend.StandInServer;

/**
 * Base of the Robolectric tests: points the app at the stand-in backend (the setting
 * nea.api.host) before any application is created, and waits on the main looper.
 */
public abstract class StandInTest {

    @BeforeClass
    public static void pointAtStandIn() {
        System.setProperty("nea.api.host", StandInServer.start());
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads first). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not reached in time", condition.call());
    }
}
