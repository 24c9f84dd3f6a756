/*
 * Process-wide registry of active downloaders keyed by their ids. addTask registers and starts a
 * downloader only when its id is not already present, so duplicate adds are ignored. pauseTask,
 * startTask and removeTask do nothing for unknown ids. Downloaders remove themselves here once
 * their download finishes.
 */
package nea.com.myttvshow.download;

import android.util.SparseArray;

public class DownloadManager {

    private SparseArray<Downloadable> downloaders;

    public DownloadManager() {
        downloaders = new SparseArray<>();
    }

    /**
     * The holder class creates the single instance on the first getInstance call, relying on Java
     * class initialisation.
     */
    private static final class InstanceHolder {
        private static final DownloadManager instance = new DownloadManager();
    }

    public static DownloadManager getInstance() {
        return InstanceHolder.instance;
    }

    public void addTask(Downloadable downloadable) {
        // The key comes from getId, so the downloader must already be initialised with its
        // download id before it is added.
        if (downloaders.get(downloadable.getId()) == null) {
            downloaders.put(downloadable.getId(), downloadable);
            downloadable.start();
        }
    }

    public void pauseTask(int id) {
        if (downloaders.get(id) != null) {
            downloaders.get(id).pause();
        }
    }

    public void startTask(int id) {
        if (downloaders.get(id) != null) {
            downloaders.get(id).start();
        }
    }

    public void removeTask(int id) {
        if (downloaders.get(id) != null) {
            downloaders.remove(id);
        }
    }
}
