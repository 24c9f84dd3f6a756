/*
 * Checks under Robolectric that the manifest's application is NeaApplication and that, once it
 * exists, ApiClient hands out both services and a DAO with a history table.
 */
package nea.com.myttvshow;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class NeaApplicationTest extends StandInTest {

    @Test
    public void manifestApplicationSetsUpApiClientAndDatabase() {
        // Robolectric creates the manifest's application before the test body runs.
        assertTrue(RuntimeEnvironment.getApplication() instanceof NeaApplication);
        assertNotNull(ApiClient.getApi());
        assertNotNull(ApiClient.getCntvApi());
        assertNotNull(ApiClient.getDao());
        assertNotNull(ApiClient.getDao().getHistoryVideoDao());
    }
}
