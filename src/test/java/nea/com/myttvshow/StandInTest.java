package nea.com.myttvshow;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.function.BiFunction;

import butterknife.internal.DebouncingOnClickListener;

import api.ApiClient;
import api.ApiService;
import backend.StandInServer;
import io.reactivex.Observable;

/**
 * Base of the Robolectric tests: points the app at the stand-in backend (the setting
 * nea.api.host) before any application is created, and waits on the main looper.
 */
public abstract class StandInTest {

    private Field swapped;
    private Object real;

    @BeforeClass
    public static void pointAtStandIn() {
        System.setProperty("nea.api.host", StandInServer.start());
    }

    /** ButterKnife's tap debounce is one static flag, left closed by a test ending on a tap. */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The database lives as long as the JVM: each test starts and ends with no watch history. */
    @Before
    @After
    public void emptyHistory() {
        ApiClient.getDao().getHistoryVideoDao().deleteAll();
    }

    /**
     * Until the test ends, puts a service in place of ApiClient's field whose named call answers
     * change(arguments, the stand-in's answer).
     */
    @SuppressWarnings("unchecked")
    protected void answering(String field, String call,
            BiFunction<Object[], Observable<Object>, Observable<?>> change) throws Exception {
        swapped = ApiClient.class.getDeclaredField(field);
        swapped.setAccessible(true);
        real = swapped.get(null);
        swapped.set(null, Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (proxy, method, args) -> method.getName().equals(call)
                        ? change.apply(args, (Observable<Object>) method.invoke(real, args)) : method.invoke(real, args)));
    }

    @After
    public void restoreService() throws Exception {
        if (swapped != null) {
            swapped.set(null, real);
        }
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
