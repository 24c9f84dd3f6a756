package nea.com.myttvshow.utils;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * In-memory cache of API answers keyed by the full request URL, read by LoggingInterceptor.
 * prefetch fetches a URL again in the background and stores its body, so the next request for the
 * same URL is answered at once (with the body of the last fetch). The cache lives as long as the
 * process and keeps the most recently used entries only.
 */
public class HttpCache {

    private static final int MAX_ENTRIES = 64;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final Map<String, byte[]> cache = new LinkedHashMap<String, byte[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    /**
     * URLs whose prefetch is still running, so one URL is fetched once at a time.
     */
    private static final Set<String> pending = new HashSet<>();

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpCache-prefetch");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * A plain client without the app's interceptor, so a prefetch does not trigger another.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static boolean hasCache(String url) {
        synchronized (cache) {
            return cache.containsKey(url);
        }
    }

    /**
     * Returns the cached body, or null when url is not cached.
     */
    public static byte[] readBytes(String url) {
        synchronized (cache) {
            return cache.get(url);
        }
    }

    /**
     * A complete 200 answer to request carrying body as JSON, as if it came from the network.
     */
    public static Response buildResponse(Request request, byte[] body) {
        long now = System.currentTimeMillis();
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .header("Content-Type", JSON.toString())
                .header("Content-Length", String.valueOf(body.length))
                .body(ResponseBody.create(JSON, body))
                .sentRequestAtMillis(now)
                .receivedResponseAtMillis(now)
                .build();
    }

    /**
     * Fetches url on a background thread and caches the body of a successful answer. Failures are
     * ignored and leave the cache as it was.
     */
    public static void prefetch(final String url) {
        synchronized (pending) {
            if (!pending.add(url)) {
                return;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        byte[] body = response.body().bytes();
                        synchronized (cache) {
                            cache.put(url, body);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    synchronized (pending) {
                        pending.remove(url);
                    }
                }
            }
        });
    }
}
