/*
 * Static helpers around the greenDAO DownloadVideoDao, reached through ApiClient.getDao(), for the
 * download list. Records are found either by downloadId or by the videoId, videoZuId, videoJiId
 * triple, and state 4 separates finished tasks from unfinished ones. insertIfAbsent checks the
 * triple before it inserts. The mark methods load a record by downloadId, set state 4 and write
 * the row back with update. Each call goes straight to the database and nothing is cached.
 */
package nea.com.myttvshow.sqlite;

import java.util.List;

import api.ApiClient;

public class DownloadVideoStore {


    /**
     * 已存在同一 videoId + videoZuId + videoJiId 的记录则不再插入
     *
     * @return 插入的 rowId；预先存在时返回 -1L
     */
    public static long insertIfAbsent(DownloadVideo model) {
        // Example: with a record for ("v1", 2, 5) already stored, this returns -1 and writes
        // nothing; ("v1", 2, 6) would be inserted.
        DownloadVideo existing = findByVideo(model.getVideoId(), model.getVideoZuId(), model.getVideoJiId());
        if (existing != null) {
            return -1L;
        }
        return ApiClient.getDao().getDownloadVideoDao().insert(model);
    }

    /**
     * 所有未完成的下载任务（downloadState != 4）
     */
    public static List<DownloadVideo> getUnfinishedDownloads() {
        return ApiClient.getDao().getDownloadVideoDao().queryBuilder()
                .where(DownloadVideoDao.Properties.downloadState.notEq(4))
                .build().list();
    }

    /**
     * 指定 videoId 下所有已完成的下载记录（downloadState == 4）
     */
    public static List<DownloadVideo> getFinishedByVideoId(String videoId) {
        return ApiClient.getDao().getDownloadVideoDao().queryBuilder()
                .where(DownloadVideoDao.Properties.videoId.eq(videoId))
                .where(DownloadVideoDao.Properties.downloadState.eq(4))
                .build().list();
    }

    /**
     * 按 downloadId 查找下载记录
     *
     * @return 返回 符合的 DownloadVideo 或 null
     */
    public static DownloadVideo getByDownloadId(int downloadId) {
        // unique() gives null when no row matches, and greenDAO throws if more than one row shares
        // the downloadId.
        return ApiClient.getDao().getDownloadVideoDao().queryBuilder()
                .where(DownloadVideoDao.Properties.downloadId.eq(downloadId))
                .build().unique();
    }

    /**
     * 将状态置为 4（完成），并写入 videoSize
     */
    public static void markFinishedWithSize(int downloadId, String videoSize) {
        DownloadVideoDao dao = ApiClient.getDao().getDownloadVideoDao();
        DownloadVideo m = dao.queryBuilder()
                .where(DownloadVideoDao.Properties.downloadId.eq(downloadId))
                .build().unique();
        // An unknown downloadId does nothing; the size string is written exactly as passed, with
        // no parsing.
        if (m != null) {
            m.setDownloadState(4);
            m.setVideoSize(videoSize);
            dao.update(m);
        }
    }

    /**
     * 判断某个 (videoId, videoZuId, videoJiId) 是否已存在下载记录
     */
    public static boolean hasVideo(String videoId, int zuId, int jiId) {
        // Same query as findByVideo, reduced to a yes-or-no presence test.
        return ApiClient.getDao().getDownloadVideoDao().queryBuilder()
                .where(DownloadVideoDao.Properties.videoId.eq(videoId))
                .where(DownloadVideoDao.Properties.videoZuId.eq(zuId))
                .where(DownloadVideoDao.Properties.videoJiId.eq(jiId))
                .build().unique() != null;
    }

    /**
     * 未完成下载任务数量（状态 != 4）
     */
    public static int countUnfinished() {
        List<DownloadVideo> list = ApiClient.getDao().getDownloadVideoDao().queryBuilder()
                .where(DownloadVideoDao.Properties.downloadState.notEq(4))
                .build().list();
        // Counts by loading the matching rows and taking the list size; the null check yields 0 as
        // well.
        return list != null ? list.size() : 0;
    }

    /**
     * 按 videoId + videoZuId + videoJiId 查找单条下载记录
     */
    public static DownloadVideo findByVideo(String videoId, int zuId, int jiId) {
        // The three where clauses are joined with AND, so all three values must match.
        return ApiClient.getDao().getDownloadVideoDao().queryBuilder()
                .where(DownloadVideoDao.Properties.videoId.eq(videoId))
                .where(DownloadVideoDao.Properties.videoZuId.eq(zuId))
                .where(DownloadVideoDao.Properties.videoJiId.eq(jiId))
                .build().unique();
    }

    /**
     * 将状态置为 4（完成）
     */
    public static void markFinished(int downloadId) {
        DownloadVideoDao dao = ApiClient.getDao().getDownloadVideoDao();
        DownloadVideo m = dao.queryBuilder()
                .where(DownloadVideoDao.Properties.downloadId.eq(downloadId))
                .build().unique();
        if (m != null) {
            // Unlike markFinishedWithSize, this leaves videoSize as it was.
            m.setDownloadState(4);
            dao.update(m);
        }
    }

    /**
     * 更新下载记录
     */
    public static void updateVideo(DownloadVideo model) {
        // greenDAO updates the row by its key, so the model must carry the recordId of a row that
        // already exists.
        ApiClient.getDao().getDownloadVideoDao().update(model);
    }

    /**
     * 所有已完成下载任务（状态 == 4）
     */
    public static List<DownloadVideo> getFinishedDownloads() {
        return ApiClient.getDao().getDownloadVideoDao().queryBuilder()
                .where(DownloadVideoDao.Properties.downloadState.eq(4))
                .build().list();
    }

    /**
     * 按 downloadId 删除下载记录
     */
    public static void deleteByDownloadId(int downloadId) {
        DownloadVideoDao dao = ApiClient.getDao().getDownloadVideoDao();
        DownloadVideo existMo = dao.queryBuilder()
                .where(DownloadVideoDao.Properties.downloadId.eq(downloadId))
                .build().unique();
        if (existMo != null) {
            // Only the download row is removed; TS segment rows for the same task go through
            // LoadEachTsStore.deleteByDownloadId.
            dao.delete(existMo);
        }
    }
}
