/*
 * Maps HistoryVideo objects to the HISTORY_VIDEO table. createTable builds ten columns plus a
 * unique descending index on _id. bindValues writes an entity into a statement at parameter
 * ordinal+1, and readEntity rebuilds or refills one from a cursor at column offset+ordinal. Some
 * columns are filled from accessors with other names, so the pairing below, not the column names,
 * decides what each column holds.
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
 * DAO for table "HISTORY_VIDEO".
*/
public class HistoryVideoDao extends AbstractDao<HistoryVideo, Long> {

    public static final String TABLENAME = "HISTORY_VIDEO";

    /**
     * Properties of entity HistoryVideo.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property videoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public final static Property videoName = new Property(2, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property videoPicUrl = new Property(3, String.class, "videoPicUrl", false, "VIDEO_PIC_URL");
        public final static Property videoInfo = new Property(4, String.class, "videoInfo", false, "VIDEO_INFO");
        public final static Property videoZuId = new Property(5, int.class, "videoZuId", false, "VIDEO_ZU_ID");
        public final static Property videoJiId = new Property(6, int.class, "videoJiId", false, "VIDEO_JI_ID");
        public final static Property played = new Property(7, int.class, "played", false, "PLAYED");
        public final static Property total = new Property(8, int.class, "total", false, "TOTAL");
        /**
         * The boolean is stored in an INTEGER column as 1 or 0.
         */
        public final static Property state = new Property(9, boolean.class, "state", false, "STATE");
    }


    public HistoryVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse the id of the
        // highest deleted row for a new insert.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VIDEO_ID\" TEXT," + // 1: videoId
                "\"VIDEO_NAME\" TEXT," + // 2: videoName
                "\"VIDEO_PIC_URL\" TEXT," + // 3: videoPicUrl
                "\"VIDEO_INFO\" TEXT," + // 4: videoInfo
                "\"VIDEO_ZU_ID\" INTEGER NOT NULL ," + // 5: videoZuId
                "\"VIDEO_JI_ID\" INTEGER NOT NULL ," + // 6: videoJiId
                "\"PLAYED\" INTEGER NOT NULL ," + // 7: played
                "\"TOTAL\" INTEGER NOT NULL ," + // 8: total
                "\"STATE\" INTEGER NOT NULL );"); // 9: state
        // The same IF NOT EXISTS prefix applies to the index, so a repeated call with ifNotExists
        // true leaves both the table and the index untouched.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_HISTORY_VIDEO__id_DESC ON \"HISTORY_VIDEO\"" +
                " (\"_id\" DESC);");
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, HistoryVideo entity) {
        // Clearing leaves any field skipped below as NULL instead of the value bound for the
        // previous entity on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getRecordId();
        // With no id, parameter 1 stays NULL and SQLite assigns the row id on insert.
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
 
        // Column 5, VIDEO_INFO, receives getWatchTime(), and readEntity returns it through
        // setWatchTime, so that value round-trips through this column.
        String videoInfo = entity.getWatchTime();
        if (videoInfo != null) {
            stmt.bindString(5, videoInfo);
        }
        stmt.bindLong(6, entity.getVideoZuId());
        stmt.bindLong(7, entity.getVideoJiId());
        // PLAYED and TOTAL take getPlayProgress() and getPlayDuration() and are read back through
        // the matching setters.
        stmt.bindLong(8, entity.getPlayProgress());
        stmt.bindLong(9, entity.getPlayDuration());
        // completed is written as 1L for true and 0L for false.
        stmt.bindLong(10, entity.isCompleted() ? 1l: 0l);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, HistoryVideo entity) {
        // Mirrors the SQLiteStatement overload above through greenDAO's Database wrapper; the
        // indexes of both must stay in step.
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
 
        String videoInfo = entity.getWatchTime();
        if (videoInfo != null) {
            stmt.bindString(5, videoInfo);
        }
        stmt.bindLong(6, entity.getVideoZuId());
        stmt.bindLong(7, entity.getVideoJiId());
        stmt.bindLong(8, entity.getPlayProgress());
        stmt.bindLong(9, entity.getPlayDuration());
        stmt.bindLong(10, entity.isCompleted() ? 1l: 0l);
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so a NULL key reads as null, not as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HistoryVideo readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties ordinals; with offset 0, STATE is column 9, and a stored
        // 1 gives true while 0 gives false.
        HistoryVideo entity = new HistoryVideo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoPicUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videoInfo
            cursor.getInt(offset + 5), // videoZuId
            cursor.getInt(offset + 6), // videoJiId
            cursor.getInt(offset + 7), // played
            cursor.getInt(offset + 8), // total
            cursor.getShort(offset + 9) != 0 // state
        );
        return entity;
    }

    /**
     * Fills an existing entity from the row starting at column offset, column for column as
     * readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, HistoryVideo entity, int offset) {
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWatchTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoZuId(cursor.getInt(offset + 5));
        entity.setVideoJiId(cursor.getInt(offset + 6));
        entity.setPlayProgress(cursor.getInt(offset + 7));
        entity.setPlayDuration(cursor.getInt(offset + 8));
        // Any non-zero STATE value reads as completed; for example, 2 also becomes true.
        entity.setCompleted(cursor.getShort(offset + 9) != 0);
    }
    
    @Override
    public final Long updateKeyAfterInsert(HistoryVideo entity, long rowId) {
        // Copies the row id from the insert into the entity so later updates target that row.
        entity.setRecordId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HistoryVideo entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryVideo entity) {
        // Dereferences entity, so it must be non-null; a null id means the entity has no key.
        return entity.getRecordId() != null;
    }
    
}
