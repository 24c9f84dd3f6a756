package nea.com.myttvshow.sqlite;

import java.util.List;

import api.ApiClient;
import org.a.a.d.i;

public class LoadEachTsStore {

    /**
     * 指定下载任务的全部 TS 分片
     */
    public static List<LoadEachTs> listByDownloadId(int downloadId) {
        return ApiClient.getDao().getLoadEachTsDao().e()
                .a(LoadEachTsDao.Properties.videoLoadId.a(downloadId), new i[0])
                .a().b();
    }

    /**
     * 批量插入 TS 分片记录
     */
    public static void insertAll(List<LoadEachTs> list) {
        ApiClient.getDao().getLoadEachTsDao().a(list);
    }

    /**
     * 更新 TS 分片记录
     */
    public static void updateSegment(LoadEachTs ts) {
        ApiClient.getDao().getLoadEachTsDao().e(ts);
    }

    /**
     * 指定下载任务中状态 != 4 的 TS 分片
     */
    public static List<LoadEachTs> listUnfinishedByDownloadId(int downloadId) {
        // Both conditions go on the same builder, so a segment must belong to this task and have a
        // state other than 4.
        org.a.a.d.g<LoadEachTs> qb = ApiClient.getDao().getLoadEachTsDao().e();
        qb.a(LoadEachTsDao.Properties.tsState.b(4), new i[0]);
        qb.a(LoadEachTsDao.Properties.videoLoadId.a(downloadId), new i[0]);
        return qb.c();
    }

    /**
     * 统计某任务的 TS 分片总数
     */
    public static long countByDownloadId(int downloadId) {
        // The count is returned as a long, not an int.
        return ApiClient.getDao().getLoadEachTsDao().e()
                .a(LoadEachTsDao.Properties.videoLoadId.a(downloadId), new i[0])
                .d();
    }

    /**
     * 删除某个下载任务的所有 TS 分片记录
     */
    public static void deleteByDownloadId(int downloadId) {
        LoadEachTsDao dao = ApiClient.getDao().getLoadEachTsDao();
        List<LoadEachTs> tsList = dao.e()
                .a(LoadEachTsDao.Properties.videoLoadId.a(downloadId), new i[0])
                .a().b();
        // A null result leaves the table unchanged.
        if (tsList != null) {
            dao.b(tsList);
        }
    }
}
