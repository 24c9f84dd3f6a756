/*
 * Maps DownloadVideo objects to rows of the DOWNLOAD_VIDEO table for greenDAO. createTable defines
 * 15 columns whose order matches the Properties ordinals. bindValues writes an entity into a
 * prepared statement at parameter ordinal+1, and the two readEntity methods read a cursor row back
 * at column offset+ordinal. The row id assigned on insert is copied into the entity by
 * updateKeyAfterInsert, and getKey and hasKey expose it to AbstractDao for updates and deletes.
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
 * DAO for table "DOWNLOAD_VIDEO".
*/
public class DownloadVideoDao extends AbstractDao<DownloadVideo, Long> {

    public static final String TABLENAME = "DOWNLOAD_VIDEO";

    /**
     * Properties of entity DownloadVideo.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key on column _id; every Property ordinal equals the column's
         * position in createTable and its bind index minus one, so adding a column means changing
         * Properties, createTable, both bindValues and both readEntity methods in the same order.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property videoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public final static Property videoName = new Property(2, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property videoPicUrl = new Property(3, String.class, "videoPicUrl", false, "VIDEO_PIC_URL");
        public final static Property videoType = new Property(4, String.class, "videoType", false, "VIDEO_TYPE");
        public final static Property videoSize = new Property(5, String.class, "videoSize", false, "VIDEO_SIZE");
        /**
         * int-typed properties map to NOT NULL columns because a Java primitive cannot hold null.
         */
        public final static Property downloadId = new Property(6, int.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property videoZuId = new Property(7, int.class, "videoZuId", false, "VIDEO_ZU_ID");
        public final static Property videoJiId = new Property(8, int.class, "videoJiId", false, "VIDEO_JI_ID");
        public final static Property downloadSelect = new Property(9, String.class, "downloadSelect", false, "DOWNLOAD_SELECT");
        public final static Property downloadUrl = new Property(10, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property downloadFilePath = new Property(11, String.class, "downloadFilePath", false, "DOWNLOAD_FILE_PATH");
        public final static Property downloadState = new Property(12, int.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property downloadProgress = new Property(13, float.class, "downloadProgress", false, "DOWNLOAD_PROGRESS");
        public final static Property downloadTime = new Property(14, String.class, "downloadTime", false, "DOWNLOAD_TIME");
    }


    public DownloadVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "DOWNLOAD_VIDEO"
        // (...), which does nothing when the table is already there; with false it fails on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite hand out ids that are never reused, even after the row
        // with the highest id is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" TEXT," + // 1: videoId
                "\"VIDEO_NAME\" TEXT," + // 2: videoName
                "\"VIDEO_PIC_URL\" TEXT," + // 3: videoPicUrl
                "\"VIDEO_TYPE\" TEXT," + // 4: videoType
                "\"VIDEO_SIZE\" TEXT," + // 5: videoSize
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 6: downloadId
                "\"VIDEO_ZU_ID\" INTEGER NOT NULL ," + // 7: videoZuId
                "\"VIDEO_JI_ID\" INTEGER NOT NULL ," + // 8: videoJiId
                "\"DOWNLOAD_SELECT\" TEXT," + // 9: downloadSelect
                "\"DOWNLOAD_URL\" TEXT," + // 10: downloadUrl
                "\"DOWNLOAD_FILE_PATH\" TEXT," + // 11: downloadFilePath
                "\"DOWNLOAD_STATE\" INTEGER NOT NULL ," + // 12: downloadState
                "\"DOWNLOAD_PROGRESS\" REAL NOT NULL ," + // 13: downloadProgress
                "\"DOWNLOAD_TIME\" TEXT);"); // 14: downloadTime
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DownloadVideo entity) {
        // Clearing first matters because the statement is reused: a null field below is skipped
        // rather than bound, and only the clear makes that parameter NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getRecordId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next row id, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(3, videoName);
        }
 
        String videoPicUrl = entity.getVideoPicUrl();
        if (videoPicUrl != null) {
            stmt.bindString(4, videoPicUrl);
        }
 
        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(5, videoType);
        }
 
        String videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindString(6, videoSize);
        }
        // Primitive fields are always bound, so these NOT NULL columns always receive a value.
        stmt.bindLong(7, entity.getDownloadId());
        stmt.bindLong(8, entity.getVideoZuId());
        stmt.bindLong(9, entity.getVideoJiId());
 
        String downloadSelect = entity.getDownloadSelect();
        if (downloadSelect != null) {
            stmt.bindString(10, downloadSelect);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(11, downloadUrl);
        }
 
        String downloadFilePath = entity.getDownloadFilePath();
        if (downloadFilePath != null) {
            stmt.bindString(12, downloadFilePath);
        }
        stmt.bindLong(13, entity.getDownloadState());
        // The float progress is widened to double for the REAL column and narrowed again by
        // getFloat on read; for example, 0.5f round-trips exactly.
        stmt.bindDouble(14, entity.getDownloadProgress());
 
        String downloadTime = entity.getDownloadTime();
        if (downloadTime != null) {
            stmt.bindString(15, downloadTime);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DownloadVideo entity) {
        // Same bindings as the SQLiteStatement overload above, through greenDAO's Database
        // wrapper; both must use the same getters at the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(3, videoName);
        }
 
        String videoPicUrl = entity.getVideoPicUrl();
        if (videoPicUrl != null) {
            stmt.bindString(4, videoPicUrl);
        }
 
        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(5, videoType);
        }
 
        String videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindString(6, videoSize);
        }
        stmt.bindLong(7, entity.getDownloadId());
        stmt.bindLong(8, entity.getVideoZuId());
        stmt.bindLong(9, entity.getVideoJiId());
 
        String downloadSelect = entity.getDownloadSelect();
        if (downloadSelect != null) {
            stmt.bindString(10, downloadSelect);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(11, downloadUrl);
        }
 
        String downloadFilePath = entity.getDownloadFilePath();
        if (downloadFilePath != null) {
            stmt.bindString(12, downloadFilePath);
        }
        stmt.bindLong(13, entity.getDownloadState());
        stmt.bindDouble(14, entity.getDownloadProgress());
 
        String downloadTime = entity.getDownloadTime();
        if (downloadTime != null) {
            stmt.bindString(15, downloadTime);
        }
    }

    /**
     * Returning true tells greenDAO that stored entities of this type may be changed and written
     * back with update calls.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, checked with isNull first so a NULL id reads as null rather
        // than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DownloadVideo readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 3 the id is column 3 and
        // downloadTime is column 17; the constructor argument order must follow the Properties
        // ordinals.
        DownloadVideo entity = new DownloadVideo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoPicUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videoType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // videoSize
            cursor.getInt(offset + 6), // downloadId
            cursor.getInt(offset + 7), // videoZuId
            cursor.getInt(offset + 8), // videoJiId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // downloadSelect
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // downloadUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // downloadFilePath
            cursor.getInt(offset + 12), // downloadState
            cursor.getFloat(offset + 13), // downloadProgress
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // downloadTime
        );
        return entity;
    }

    /**
     * Fills an existing entity from the cursor row whose columns start at offset; same columns
     * and null handling as readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, DownloadVideo entity, int offset) {
        // Writing through setters changes the passed instance instead of creating a new one, so
        // other references to it see the reloaded values.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoSize(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDownloadId(cursor.getInt(offset + 6));
        entity.setVideoZuId(cursor.getInt(offset + 7));
        entity.setVideoJiId(cursor.getInt(offset + 8));
        entity.setDownloadSelect(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDownloadUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDownloadFilePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDownloadState(cursor.getInt(offset + 12));
        entity.setDownloadProgress(cursor.getFloat(offset + 13));
        entity.setDownloadTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }
    
    @Override
    public final Long updateKeyAfterInsert(DownloadVideo entity, long rowId) {
        // rowId is the value SQLite returned from the insert; writing it back lets later update
        // and delete calls find the row, and hasKey then returns true.
        entity.setRecordId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DownloadVideo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadVideo entity) {
        // Unlike getKey, this dereferences entity, so it must not be null; an entity whose id is
        // still null has no key.
        return entity.getRecordId() != null;
    }
    
}
