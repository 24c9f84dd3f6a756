/*
 * Holds one video download record: the video, its videoZuId and videoJiId pair, where it is
 * fetched from and saved, and how far it has got. DownloadVideoStore reads and writes these
 * records through greenDAO. It treats downloadState 4 as finished and looks records up either by
 * downloadId or by the videoId, videoZuId, videoJiId triple. The class does no checks, and every
 * setter stores its argument as given.
 */
package nea.com.myttvshow.sqlite;

public class DownloadVideo {

    /**
     * Boxed so it can be null, as the no-arg constructor leaves it; toString prints it under the
     * label id.
     */
    private Long recordId;
    private String videoId;
    private String videoName;
    private String videoPicUrl;
    private String videoType;
    /**
     * This is kept as free text; markFinishedWithSize stores whatever String it is given.
     */
    private String videoSize;
    /**
     * Task number that DownloadVideoStore uses to find, finish and delete records; LoadEachTsStore
     * fetches and removes TS segments per task by the same kind of number.
     */
    private int downloadId;
    /**
     * With videoId and videoJiId this forms the triple that DownloadVideoStore.insertIfAbsent
     * checks before inserting, so a second record for the same triple is refused.
     */
    private int videoZuId;
    private int videoJiId;

    private String downloadSelect;
    private String downloadUrl;
    private String downloadFilePath;
    /**
     * DownloadVideoStore treats 4 as finished and does not tell any other values apart, so all of
     * them count as unfinished.
     */
    private int downloadState;
    /**
     * Stored as given with no range check.
     */
    private float downloadProgress;
    private String downloadTime;

    public DownloadVideo() {

    }

    /**
     * Assigns every column in declaration order; the three int ids sit next to each other, so
     * swapped arguments would compile and store wrong values without any error.
     */
    public DownloadVideo(Long recordId, String videoId, String videoName, String videoPicUrl, String videoType, String videoSize, int downloadId, int videoZuId, int videoJiId, String downloadSelect, String downloadUrl, String downloadFilePath, int downloadState, float downloadProgress, String downloadTime) {
        this.recordId = recordId;
        this.videoId = videoId;
        this.videoName = videoName;
        this.videoPicUrl = videoPicUrl;
        this.videoType = videoType;
        this.videoSize = videoSize;
        this.downloadId = downloadId;
        this.videoZuId = videoZuId;
        this.videoJiId = videoJiId;
        this.downloadSelect = downloadSelect;
        this.downloadUrl = downloadUrl;
        this.downloadFilePath = downloadFilePath;
        this.downloadState = downloadState;
        this.downloadProgress = downloadProgress;
        this.downloadTime = downloadTime;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setDownloadProgress(float downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoZuId(int videoZuId) {
        this.videoZuId = videoZuId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoJiId(int videoJiId) {
        this.videoJiId = videoJiId;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setDownloadSelect(String downloadSelect) {
        this.downloadSelect = downloadSelect;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getVideoZuId() {
        return videoZuId;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    public int getVideoJiId() {
        return videoJiId;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public String getDownloadSelect() {
        return downloadSelect;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadFilePath() {
        return downloadFilePath;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public float getDownloadProgress() {
        return downloadProgress;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    @Override
    public String toString() {
        // Lists every field for logging and quotes the string values; a null string prints as
        // 'null' inside the quotes.
        return "DownloadVideo{" +
                "id=" + recordId +
                ", videoId='" + videoId + '\'' +
                ", videoName='" + videoName + '\'' +
                ", videoPicUrl='" + videoPicUrl + '\'' +
                ", videoType='" + videoType + '\'' +
                ", videoSize='" + videoSize + '\'' +
                ", downloadId=" + downloadId +
                ", videoZuId=" + videoZuId +
                ", videoJiId=" + videoJiId +
                ", downloadSelect='" + downloadSelect + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", downloadFilePath='" + downloadFilePath + '\'' +
                ", downloadState=" + downloadState +
                ", downloadProgress=" + downloadProgress +
                ", downloadTime='" + downloadTime + '\'' +
                '}';
    }
}
