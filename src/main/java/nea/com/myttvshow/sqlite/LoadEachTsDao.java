/*
 * Maps LoadEachTs objects to the LOAD_EACH_TS table. createTable defines nine columns. bindValues
 * writes an entity into a statement at parameter ordinal+1, and readEntity rebuilds or refills one
 * at column offset+ordinal. Several columns are paired with accessors of other names, and writing
 * and reading use the same pairing, so each value returns to the field it came from.
 */
package nea.com.myttvshow.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOAD_EACH_TS".
*/
public class LoadEachTsDao extends AbstractDao<LoadEachTs, Long> {

    public static final String TABLENAME = "LOAD_EACH_TS";

    /**
     * Properties of entity LoadEachTs.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is tsId, but the entity exposes it through getRecordId and setRecordId.
         */
        public final static Property tsId = new Property(0, Long.class, "tsId", true, "_id");
        public final static Property videoLoadId = new Property(1, int.class, "videoLoadId", false, "VIDEO_LOAD_ID");
        public final static Property position = new Property(2, int.class, "position", false, "POSITION");
        public final static Property sum = new Property(3, int.class, "sum", false, "SUM");
        public final static Property tsLoadUrl = new Property(4, String.class, "tsLoadUrl", false, "TS_LOAD_URL");
        public final static Property tsName = new Property(5, String.class, "tsName", false, "TS_NAME");
        public final static Property tsSaveDir = new Property(6, String.class, "tsSaveDir", false, "TS_SAVE_DIR");
        public final static Property tsType = new Property(7, String.class, "tsType", false, "TS_TYPE");
        public final static Property tsState = new Property(8, int.class, "tsState", false, "TS_STATE");
    }


    public LoadEachTsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps ids from being reused after deletes; all four int columns are NOT
        // NULL because their values come from primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"LOAD_EACH_TS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tsId
                "\"VIDEO_LOAD_ID\" INTEGER NOT NULL ," + // 1: videoLoadId
                "\"POSITION\" INTEGER NOT NULL ," + // 2: position
                "\"SUM\" INTEGER NOT NULL ," + // 3: sum
                "\"TS_LOAD_URL\" TEXT," + // 4: tsLoadUrl
                "\"TS_NAME\" TEXT," + // 5: tsName
                "\"TS_SAVE_DIR\" TEXT," + // 6: tsSaveDir
                "\"TS_TYPE\" TEXT," + // 7: tsType
                "\"TS_STATE\" INTEGER NOT NULL );"); // 8: tsState
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LoadEachTs entity) {
        // Clearing makes any skipped null string bind as NULL rather than keep the prior entity's
        // value on this reused statement.
        stmt.clearBindings();
 
        Long tsId = entity.getRecordId();
        // A null tsId leaves parameter 1 NULL, so SQLite picks the row id on insert.
        if (tsId != null) {
            stmt.bindLong(1, tsId);
        }
        // VIDEO_LOAD_ID, POSITION and SUM take getDownloadId(), getTsIndex() and getTsSize();
        // readEntity fills setDownloadId, setTsIndex and setTsSize from the same columns.
        stmt.bindLong(2, entity.getDownloadId());
        stmt.bindLong(3, entity.getTsIndex());
        stmt.bindLong(4, entity.getTsSize());
 
        String tsLoadUrl = entity.getTsUrl();
        if (tsLoadUrl != null) {
            stmt.bindString(5, tsLoadUrl);
        }
 
        // TS_NAME holds getLocalPath(), TS_SAVE_DIR holds getLocalFileName() and TS_TYPE holds
        // getTsName(); the setters in readEntity use the same columns.
        String tsName = entity.getLocalPath();
        if (tsName != null) {
            stmt.bindString(6, tsName);
        }
 
        String tsSaveDir = entity.getLocalFileName();
        if (tsSaveDir != null) {
            stmt.bindString(7, tsSaveDir);
        }
 
        String tsType = entity.getTsName();
        if (tsType != null) {
            stmt.bindString(8, tsType);
        }
        // TS_STATE is always bound from the primitive getLoadState().
        stmt.bindLong(9, entity.getLoadState());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LoadEachTs entity) {
        // Same bindings as the overload above, through greenDAO's Database wrapper; both must
        // match index for index.
        stmt.clearBindings();
 
        Long tsId = entity.getRecordId();
        if (tsId != null) {
            stmt.bindLong(1, tsId);
        }
        stmt.bindLong(2, entity.getDownloadId());
        stmt.bindLong(3, entity.getTsIndex());
        stmt.bindLong(4, entity.getTsSize());
 
        String tsLoadUrl = entity.getTsUrl();
        if (tsLoadUrl != null) {
            stmt.bindString(5, tsLoadUrl);
        }
 
        String tsName = entity.getLocalPath();
        if (tsName != null) {
            stmt.bindString(6, tsName);
        }
 
        String tsSaveDir = entity.getLocalFileName();
        if (tsSaveDir != null) {
            stmt.bindString(7, tsSaveDir);
        }
 
        String tsType = entity.getTsName();
        if (tsType != null) {
            stmt.bindString(8, tsType);
        }
        stmt.bindLong(9, entity.getLoadState());
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Declares that stored LoadEachTs rows may be changed and written back with update calls.
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // NULL-checked so a missing key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LoadEachTs readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; with offset 2, tsId is column 2 and TS_STATE
        // is column 10.
        LoadEachTs entity = new LoadEachTs(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tsId
            cursor.getInt(offset + 1), // videoLoadId
            cursor.getInt(offset + 2), // position
            cursor.getInt(offset + 3), // sum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tsLoadUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tsName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tsSaveDir
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tsType
            cursor.getInt(offset + 8) // tsState
        );
        return entity;
    }

    /**
     * Fills an existing entity from the row starting at column offset, column for column as
     * readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, LoadEachTs entity, int offset) {
        // Uses the same column-to-setter pairing as bindValues; for example, TS_NAME goes back
        // into setLocalPath.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDownloadId(cursor.getInt(offset + 1));
        entity.setTsIndex(cursor.getInt(offset + 2));
        entity.setTsSize(cursor.getInt(offset + 3));
        entity.setTsUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocalPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocalFileName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTsName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLoadState(cursor.getInt(offset + 8));
    }
    
    @Override
    public final Long updateKeyAfterInsert(LoadEachTs entity, long rowId) {
        // Stores the inserted row id in the entity so later update and delete calls address that
        // row.
        entity.setRecordId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LoadEachTs entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoadEachTs entity) {
        // Requires a non-null entity; returns false until an id is set or assigned on insert.
        return entity.getRecordId() != null;
    }
    
}
