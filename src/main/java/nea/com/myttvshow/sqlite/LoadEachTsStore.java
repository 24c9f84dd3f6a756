/*
 * Static helpers over greenDAO's LoadEachTsDao for the TS segments of download tasks. Every query
 * filters the videoLoadId property against the given downloadId, and the unfinished query also
 * leaves out tsState 4. Bulk insert and bulk delete each run in one transaction.
 */
package nea.com.myttvshow.sqlite;

import java.util.List;

import api.ApiClient;

public class LoadEachTsStore {

    /**
     * 指定下载任务的全部 TS 分片
     */
    public static List<LoadEachTs> listByDownloadId(int downloadId) {
        // The query has no orderBy, so results come back in no fixed order.
        return ApiClient.getDao().getLoadEachTsDao().queryBuilder()
                .where(LoadEachTsDao.Properties.videoLoadId.eq(downloadId))
                .build().list();
    }

    /**
     * 批量插入 TS 分片记录
     */
    public static void insertAll(List<LoadEachTs> list) {
        // insertInTx runs all the inserts in one transaction, so a failure part-way rolls the
        // whole list back.
        ApiClient.getDao().getLoadEachTsDao().insertInTx(list);
    }

    /**
     * 更新 TS 分片记录
     */
    public static void updateSegment(LoadEachTs ts) {
        ApiClient.getDao().getLoadEachTsDao().update(ts);
    }

    /**
     * 指定下载任务中状态 != 4 的 TS 分片
     */
    public static List<LoadEachTs> listUnfinishedByDownloadId(int downloadId) {
        org.greenrobot.greendao.query.QueryBuilder<LoadEachTs> qb = ApiClient.getDao().getLoadEachTsDao().queryBuilder();
        qb.where(LoadEachTsDao.Properties.tsState.notEq(4));
        // Both where calls on the same builder are joined with AND.
        qb.where(LoadEachTsDao.Properties.videoLoadId.eq(downloadId));
        return qb.list();
    }

    /**
     * 统计某任务的 TS 分片总数
     */
    public static long countByDownloadId(int downloadId) {
        // Counts in SQL without loading any rows.
        return ApiClient.getDao().getLoadEachTsDao().queryBuilder()
                .where(LoadEachTsDao.Properties.videoLoadId.eq(downloadId))
                .count();
    }

    /**
     * 删除某个下载任务的所有 TS 分片记录
     */
    public static void deleteByDownloadId(int downloadId) {
        LoadEachTsDao dao = ApiClient.getDao().getLoadEachTsDao();
        // Rows are loaded first because deleteInTx takes entities; an empty list deletes nothing.
        List<LoadEachTs> tsList = dao.queryBuilder()
                .where(LoadEachTsDao.Properties.videoLoadId.eq(downloadId))
                .build().list();
        if (tsList != null) {
            dao.deleteInTx(tsList);
        }
    }
}
