/*
 * Fetches the HLS playlist of a stored download, follows nested playlists, and turns the final
 * playlist into LoadEachTs records for each segment plus a rewritten local playlist. start puts
 * every path under StoragePaths.cacheDir plus the download id and loads the DownloadVideo; the
 * playlist download then calls parseM3u8 from its completed callback, which either downloads a
 * nested playlist or hands off to parseSegments. Parsing runs on ExecutorHolder's executor, and
 * parseSegments saves the records and calls OnFinishListener.onFinish there. All downloads share
 * retryCount, so at most four download attempts are made per instance.
 */
package nea.com.myttvshow.download.task;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import nea.com.myttvshow.executor.ExecutorHolder;
import nea.com.myttvshow.sqlite.DownloadVideo;
import nea.com.myttvshow.sqlite.DownloadVideoStore;
import nea.com.myttvshow.sqlite.LoadEachTs;
import nea.com.myttvshow.sqlite.LoadEachTsStore;
import nea.com.myttvshow.utils.StoragePaths;

public class M3u8Downloader {
    
    private String baseUrl = "";

    /**
     * Set by start; each path lies inside dirPath, the cache dir followed by the download id.
     */
    private String localM3u8Path;
    
    private String srcM3u8Path;
    private  String keyPath;
    
    private String dirPath;

    /**
     * Counts playlist attempts, nested-playlist redirects and key downloads together; start does
     * not reset it.
     */
    private int retryCount = 0;
    /**
     * Task tag that carries the step to run once the playlist file is on disk.
     */
    class ParseTrigger {

        public void onM3u8Downloaded() {
            parseM3u8();
        }

    }

    /**
     * Download M3U8 with retries
     */
    private void downloadM3u8Retry() {

        // Values 0 to 3 pass, so the fourth attempt is the last; after that nothing starts and the
        // finish listener is never called.
        if (retryCount++ < 4) {
            // The old playlist, source copy and key are deleted before each attempt so a file from
            // an earlier attempt or playlist is not parsed.
            clearOldFiles();
            FileDownloader.getImpl().create(source.getDownloadUrl()).setPath(localM3u8Path)
                    .setTag(new ParseTrigger())
                    .setListener(new FileDownloadListener() {
                        @Override
                        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        public void error(BaseDownloadTask task, Throwable e) {
                            // Retries the current source URL, which for a nested playlist is
                            // already the redirected one.
                            downloadM3u8Retry();
                        }

                        @Override
                        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        public void completed(BaseDownloadTask task) {
                            ((ParseTrigger)task.getTag()).onM3u8Downloaded();
                        }

                        @Override
                        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        public void warn(BaseDownloadTask task) {

                        }
                    })
                    .start();
        }
    }

    private void downloadFile(String url) {

        // Shares the counter, so attempts already spent on playlists leave fewer for the key.
        if (retryCount++ < 4) {
            FileDownloader.getImpl().create(url).setPath(keyPath)
                    .setListener(new FileDownloadListener() {
                        @Override
                        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        public void error(BaseDownloadTask task, Throwable e) {
                            // Retries with the task's own URL, the key URL passed in.
                            downloadFile(task.getUrl());
                        }

                        @Override
                        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        public void completed(BaseDownloadTask task) {
                            // Only stored: the playlist that named the key is parsed already.
                        }

                        @Override
                        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        public void warn(BaseDownloadTask task) {

                        }
                    })
                    .start();
        }
    }


    private void saveRecords(List<LoadEachTs> records) {
        LoadEachTsStore.insertAll(records);
    }

    protected int index;
    
    private DownloadVideo source;
    
    private OnFinishListener listener;
    
    public interface OnFinishListener {
        
        void onFinish();
    }

    /**
     * Accepts a playlist line only if dirPath joined with it resolves to a path strictly inside
     * dirPath, e.g. ../x.ts and an empty line fail; an I/O error also counts as outside.
     */
    private boolean isInsideDir(String relativePath) {
        try {
            String base = new File(dirPath).getCanonicalPath();
            String target = new File(dirPath, relativePath).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Splitting drops trailing empty pieces, so a/b/ gives b, while / gives an empty array and so
     * the empty string.
     */
    private String lastPathSegment(String url) {
        String[] arr = url.split("\\/");

        if (arr.length >= 1) {
            return arr[arr.length - 1];
        }

        return "";
    }

    /**
     * Creates the download folder if needed so the downloader can write into it.
     */
    private void clearOldFiles() {
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        File localM3u8File = new File(localM3u8Path);
        if (localM3u8File.exists()) {
            localM3u8File.delete();
        }

        File srcM3u8File = new File(srcM3u8Path);
        if (srcM3u8File.exists()) {
            srcM3u8File.delete();
        }

        File keyFile = new File(keyPath);
        if (keyFile.exists()) {
            keyFile.delete();
        }
    }

    /**
     * Parse downloaded index.m3u8; only the first non-comment line decides what happens next
     *
     */
    private void parseM3u8() {
        ExecutorHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try (BufferedReader bReader = new BufferedReader(
                            new InputStreamReader(new FileInputStream(new File(localM3u8Path)), "UTF-8"))) {
                    String line;
                    while ((line = bReader.readLine()) != null) {
                        // Only the first non-comment line is examined; every branch below returns
                        // after it.
                        if (line.startsWith("#")) {
                            continue;
                        }

                        // The query is cut off before the check, so sub.m3u8?t=1 counts as a
                        // nested playlist.
                        if (line.split("\\?")[0].endsWith(".m3u8")) {
                            String downloadUrl = source.getDownloadUrl();
                            // This local index hides the download id field.
                            int index;

                            if (line.startsWith("http")) {
                                index = 0;
                            } else if (line.startsWith("/")) {
                                index = downloadUrl.indexOf("/", 8);
                            } else {
                                index = downloadUrl.lastIndexOf("/");
                                line = "/" + line;
                            }

                            String baseUrl = downloadUrl.substring(0, index);
                            // The source URL is replaced in memory, so parseSegments later
                            // resolves segment URLs against the nested playlist.
                            source.setDownloadUrl(baseUrl + line);
                            downloadM3u8Retry();

                            return;
                        }

                        // A .ts line and any other line both lead to parseSegments; a playlist
                        // with no non-comment line ends without parsing or calling the finish
                        // listener.
                        if (line.endsWith(".ts")) {
                            parseSegments();
                            return;
                        } else {
                            parseSegments();
                        }
                        return;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    private void parseSegments() {
        ExecutorHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String line = "";
                // Segment numbers start at 1, so the last one equals the segment count set after
                // the loop.
                int count = 1;
                StringBuilder sb = new StringBuilder();
                List<LoadEachTs> list = new ArrayList<>(1000);
                try {
                    BufferedReader bReader = new BufferedReader(
                            new InputStreamReader(new FileInputStream(new File(localM3u8Path)), "UTF-8"));
                    
                    while ((line = bReader.readLine()) != null) {
                        if (!line.startsWith("#")) {
                            // Lines rejected here are also left out of the rewritten playlist.
                            if (!isInsideDir(line)) {
                                continue;
                            }
                            String downloadUrl = line.startsWith("http") ? line : new URL(new URL(source
                                    .getDownloadUrl()), line)
                                    .toString();

                            // The rewritten playlist names each segment by its last path segment
                            // only.
                            sb.append(lastPathSegment(line)).append("\r\n");


                            LoadEachTs load = new LoadEachTs();
                            load.setTsIndex(count++);
                            load.setDownloadId(index);
                            // DownloadQueueTask saves each segment at the local file name, a slash
                            // and this local path, i.e. inside dirPath at the line's own path.
                            load.setLocalPath(line);
                            load.setTsUrl(downloadUrl);
                            load.setLocalFileName(dirPath);
                            load.setLoadState(0);

                            list.add(load);
                        } else if (line.startsWith("#EXT-X-KEY") && line.contains("URI=")) {
                            // point the key URI at the local copy (attributes after it stay) and
                            // fetch the remote key, resolved against the playlist's address
                            int end = line.indexOf('\"', line.lastIndexOf("URI=") + 5);
                            // The URI value must be in double quotes: with
                            // METHOD=AES-128,URI="k.bin" the part from URI= to the closing quote
                            // becomes URI="key.key".
                            String local = line.substring(0, line.lastIndexOf("URI=")) + "URI=\"key.key\"" + line.substring(end + 1);
                            sb.append(local + "\r\n");
                            // Skipping the five characters of URI= and the opening quote leaves
                            // k.bin.
                            String remote = line.substring(line.lastIndexOf("URI=") + 5, end);
                            if (remote != null && !TextUtils.isEmpty(remote)) {
                                // The key is saved to keyPath, the key.key file the rewritten line
                                // points to.
                                downloadFile(new URL(new URL(source.getDownloadUrl()), remote).toString());
                            }
                        } else {
                            sb.append(line + "\r\n");
                        }
                    }
                    bReader.close();
                    // Every record gets the total, e.g. three segments each get tsSize 3.
                    for (LoadEachTs load : list) {
                        load.setTsSize(list.size());
                    }
                    // The downloaded playlist is replaced by the rewritten lines, each ended by
                    // CRLF and encoded in the platform default charset.
                    try {
                        File indexM3u8File = new File(localM3u8Path);
                        if (indexM3u8File.exists()) {
                            indexM3u8File.delete();
                        }

                        if (indexM3u8File.createNewFile()) {
                            FileOutputStream fileOutputStream = new FileOutputStream(indexM3u8File);
                            fileOutputStream.write(sb.toString().getBytes());
                            fileOutputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Runs even after an I/O error, so onFinish is called with whatever records were
                // gathered, possibly none, from inside the executor task.
                saveRecords(list);
                listener.onFinish();
            }
        });
    }
    
    /**
     * The id both names the folder, e.g. cacheDir followed by 7 for id 7, and is stored in every
     * segment record.
     */
    public void start(int index, OnFinishListener listener) {
        this.index = index;
        localM3u8Path = StoragePaths.cacheDir + this.index + "/index.m3u8";
        srcM3u8Path = StoragePaths.cacheDir + this.index + "/index_src.m3u8";
        keyPath = StoragePaths.cacheDir + this.index + "/key.key";
        dirPath = StoragePaths.cacheDir + this.index;
        this.listener = listener;

        source = DownloadVideoStore.getByDownloadId(this.index);

        // With no stored video nothing is downloaded and the finish listener is never called.
        if (source != null) {
            downloadM3u8Retry();
        }
    }
}
