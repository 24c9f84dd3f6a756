/*
 * Holds the three DAOs for one session. It copies each DAO's configuration from the master's map
 * and gives the copy its own identity scope. It then builds the DAO on that copy and registers the
 * DAO under its entity class, so generic session calls can route by entity type.
 */
package nea.com.myttvshow.sqlite;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding the DAOs of this schema.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadVideoDaoConfig;
    private final DaoConfig historyVideoDaoConfig;
    private final DaoConfig loadEachTsDaoConfig;

    private final DownloadVideoDao downloadVideoDao;
    private final HistoryVideoDao historyVideoDao;
    private final LoadEachTsDao loadEachTsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so the identity scope set next belongs to this session alone, since the map entry
        // is shared by every session the master creates; a DAO class missing from the map makes
        // get() return null and the clone() call throw.
        downloadVideoDaoConfig = daoConfigMap.get(DownloadVideoDao.class).clone();
        downloadVideoDaoConfig.initIdentityScope(type);

        historyVideoDaoConfig = daoConfigMap.get(HistoryVideoDao.class).clone();
        historyVideoDaoConfig.initIdentityScope(type);

        loadEachTsDaoConfig = daoConfigMap.get(LoadEachTsDao.class).clone();
        loadEachTsDaoConfig.initIdentityScope(type);

        // DAOs are built only after their configs hold an identity scope, because each DAO
        // receives its config at construction.
        downloadVideoDao = new DownloadVideoDao(downloadVideoDaoConfig, this);
        historyVideoDao = new HistoryVideoDao(historyVideoDaoConfig, this);
        loadEachTsDao = new LoadEachTsDao(loadEachTsDaoConfig, this);

        // Maps each entity class to its DAO, which AbstractDaoSession uses for its entity-typed
        // insert, update, delete and load calls.
        registerDao(DownloadVideo.class, downloadVideoDao);
        registerDao(HistoryVideo.class, historyVideoDao);
        registerDao(LoadEachTs.class, loadEachTsDao);
    }

    public DownloadVideoDao getDownloadVideoDao() {
        return downloadVideoDao;
    }

    public HistoryVideoDao getHistoryVideoDao() {
        return historyVideoDao;
    }

    public LoadEachTsDao getLoadEachTsDao() {
        return loadEachTsDao;
    }

}
