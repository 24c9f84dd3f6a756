/*
 * Entry point of the greenDAO schema: it registers the three DAO classes, creates their tables and
 * hands out DaoSession objects built from one shared per-DAO configuration map. A database is
 * opened through an OpenHelper subclass and wrapped in a DaoMaster, and newSession() then supplies
 * the DAOs.
 */
package nea.com.myttvshow.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and AbstractDaoMaster; SQLiteOpenHelper compares it with the
     * version stored in the database file to choose between create and upgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DownloadVideoDao.createTable(db, ifNotExists);
        HistoryVideoDao.createTable(db, ifNotExists);
        LoadEachTsDao.createTable(db, ifNotExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the database file is first created, so the tables cannot already
            // exist and IF NOT EXISTS is left out.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig entry to daoConfigMap, and newSession copies from
        // that map, so a DAO not registered here gets no configuration in any session.
        registerDaoClass(DownloadVideoDao.class);
        registerDaoClass(HistoryVideoDao.class);
        registerDaoClass(LoadEachTsDao.class);
    }
    
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
