/*
 * Holds one watch-history entry: which video was played, its videoZuId and videoJiId pair, when it
 * was watched, how far playback got and whether it finished. HistoryVideoStore pages through these
 * entries newest first and finds them by videoId. Its insertIfAbsent refuses a second entry for a
 * videoId, so new progress is saved by deleting the old entry first. The fields are plain values
 * with no checks.
 */
package nea.com.myttvshow.sqlite;

public class HistoryVideo {

    /**
     * Boxed key, null until assigned; HistoryVideoStore.deleteById removes a row by this value.
     */
    private Long recordId;
    private String videoId;
    private String videoName;
    private String videoPicUrl;
    /**
     * Kept as text, and nothing here fixes its format.
     */
    private String watchTime;
    private int videoZuId;
    private int videoJiId;
    /**
     * No relation to playDuration is enforced, so progress may exceed duration or be negative.
     */
    private int playProgress;
    private int playDuration;
    private boolean isCompleted;

    public HistoryVideo() {

    }

    public HistoryVideo(Long recordId, String videoId, String videoName, String videoPicUrl, String watchTime, int videoZuId, int videoJiId, int playProgress, int playDuration, boolean isCompleted) {
        this.recordId = recordId;
        this.videoId = videoId;
        this.videoName = videoName;
        this.videoPicUrl = videoPicUrl;
        this.watchTime = watchTime;
        this.videoZuId = videoZuId;
        this.videoJiId = videoJiId;
        this.playProgress = playProgress;
        this.playDuration = playDuration;
        this.isCompleted = isCompleted;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setVideoZuId(int videoZuId) {
        this.videoZuId = videoZuId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * The setter and isCompleted expose the boolean property under the name completed, not
     * isCompleted.
     */
    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoJiId(int videoJiId) {
        this.videoJiId = videoJiId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public int getVideoZuId() {
        return videoZuId;
    }

    public int getVideoJiId() {
        return videoJiId;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public boolean isCompleted() {
        return isCompleted;
    }
}
