package api;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;

import okhttp3.Request;

/**
 * The app's HTTP client reports a request that cannot reach its server as an IOException.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void unreachableServerFailsWithIoError() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + port + "/vod/index").build();
        assertThrows(IOException.class, () -> ApiClient.buildHttpClient().newCall(request).execute());
    }
}
