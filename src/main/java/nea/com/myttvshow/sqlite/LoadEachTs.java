/*
 * Holds one TS segment of a download task: which task it belongs to, its position and size, the
 * URL it is fetched from, where it is stored locally and its load state. LoadEachTsStore fetches,
 * counts, updates and deletes these segments for each task. The class is a plain holder, and its
 * setters store whatever they are given.
 */
package nea.com.myttvshow.sqlite;

public class LoadEachTs {

    private Long recordId;
    /**
     * Number of the task this segment belongs to; LoadEachTsStore looks up segments per task by
     * this number.
     */
    private int downloadId;
    /**
     * Position of the segment in its task; listByDownloadId does not sort, so any code that needs
     * segments in order must sort by this index.
     */
    private int tsIndex;
    private int tsSize;

    private String tsUrl;
    private String localPath;
    private String localFileName;
    /**
     * tsName is set only from the table: by the full constructor and by LoadEachTsDao.readEntity.
     */
    private String tsName;
    /**
     * Load state of the segment, with no check on the values.
     */
    private int loadState;

    public LoadEachTs() {

    }

    /**
     * Assigns every column in declaration order; neighbouring parameters share types, so argument
     * order matters.
     */
    public LoadEachTs(Long recordId, int downloadId, int tsIndex, int tsSize, String tsUrl, String localPath, String localFileName, String tsName, int loadState) {
        this.recordId = recordId;
        this.downloadId = downloadId;
        this.tsIndex = tsIndex;
        this.tsSize = tsSize;
        this.tsUrl = tsUrl;
        this.localPath = localPath;
        this.localFileName = localFileName;
        this.tsName = tsName;
        this.loadState = loadState;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setTsUrl(String tsUrl) {
        this.tsUrl = tsUrl;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setTsIndex(int tsIndex) {
        this.tsIndex = tsIndex;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getTsIndex() {
        return tsIndex;
    }

    public void setTsSize(int tsSize) {
        this.tsSize = tsSize;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public int getTsSize() {
        return tsSize;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public String getTsUrl() {
        return tsUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public String getTsName() {
        return tsName;
    }

    public void setTsName(String tsName) {
        this.tsName = tsName;
    }

    public int getLoadState() {
        return loadState;
    }
}
