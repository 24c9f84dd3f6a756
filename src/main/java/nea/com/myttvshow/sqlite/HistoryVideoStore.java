/*
 * Static helpers over greenDAO's HistoryVideoDao for the watch history. Entries are paged 100 at a
 * time, highest id first, and looked up by videoId. To replace an entry's progress, a caller runs
 * updateHistory, which deletes any entry for that videoId, and then insertIfAbsent, which inserts
 * only when none is left.
 */
package nea.com.myttvshow.sqlite;

import java.util.List;

import api.ApiClient;

public class HistoryVideoStore {


    /**
     * 视频历史记录（按 id 排序，分页加载，每页 100 条）
     *
     * @param page 页码，从 1 开始
     */
    public static List<HistoryVideo> getHistoryPage(int page) {
        HistoryVideoDao dao = ApiClient.getDao().getHistoryVideoDao();
        // Pages below 1, including 0 and negative values, are clamped to 1.
        int start = page < 1 ? 1 : page;
        // Example: page 3 gives offset 100 * (3 - 1) = 200, which returns rows 201 to 300 in
        // descending id order.
        int offset = 100 * (start - 1);
        return dao.queryBuilder()
                .orderDesc(HistoryVideoDao.Properties.id)
                .offset(offset)
                .limit(100)
                .list();
    }

    /**
     * Alias for getHistoryPage, with the same clamping.
     */
    public static List<HistoryVideo> getPage(int page) {
        return getHistoryPage(page);
    }

    /**
     * 按 videoId 查找历史记录
     *
     * @return 返回 符合的 HistoryVideo 或 null
     */
    public static HistoryVideo findByVideoId(String videoId) {
        // unique() gives null when nothing matches, and greenDAO throws if two rows share the
        // videoId.
        return ApiClient.getDao().getHistoryVideoDao().queryBuilder()
                .where(HistoryVideoDao.Properties.videoId.eq(videoId))
                .build().unique();
    }

    /**
     * 按记录 ID 删除历史记录
     */
    public static void deleteById(Long id) {
        ApiClient.getDao().getHistoryVideoDao().deleteByKey(id);
    }

    /**
     * 删除历史记录
     */
    public static void deleteHistory(HistoryVideo history) {
        ApiClient.getDao().getHistoryVideoDao().delete(history);
    }

    /**
     * 删除该视频（videoId）已有的记录，让随后的 insertIfAbsent 插入带新进度的记录
     */
    public static void updateHistory(HistoryVideo history) {
        HistoryVideo existing = findByVideoId(history.getVideoId());
        if (existing != null) {
            deleteHistory(existing);
        }
    }

    /**
     * 若 videoId 已存在则跳过，否则插入
     *
     * @return 插入的 rowId；预先存在时返回 -1L
     */
    public static long insertIfAbsent(HistoryVideo model) {
        HistoryVideo existing = findByVideoId(model.getVideoId());
        if (existing == null) {
            return ApiClient.getDao().getHistoryVideoDao().insert(model);
        }
        return -1L;
    }
}
