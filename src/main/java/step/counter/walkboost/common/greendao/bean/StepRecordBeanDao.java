/*
 * Maps StepRecordBean to the STEP_RECORD_BEAN SQLite table for greenDAO. Static helpers create and
 * drop the table, bindValues writes an entity into a statement, and readEntity rebuilds one from a
 * cursor row. Column order is shared across the Properties ordinals, the CREATE statement, bind
 * positions 1 to 5 and cursor offsets 0 to 4, so an added or reordered field must change all of
 * them together. SQLite assigns the id of an inserted row, and it is copied back into the entity.
 */
package step.counter.walkboost.common.greendao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class StepRecordBeanDao extends AbstractDao<StepRecordBean, Long> {

    public static final String TABLENAME = "STEP_RECORD_BEAN";

    /**
     * Property ordinals are the column positions that readEntity reads. The id column is named _id
     * and the other columns are upper-cased field names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Start = new Property(1, long.class, "start", false, "START");
        public final static Property StepCount = new Property(2, long.class, "stepCount", false, "STEP_COUNT");
        public final static Property WalkTime = new Property(3, long.class, "walkTime", false, "WALK_TIME");
        public final static Property ConsumeStepCount = new Property(4, long.class, "consumeStepCount", false, "CONSUME_STEP_COUNT");
    }

    public StepRecordBeanDao(DaoConfig config) {
        super(config);
    }

    public StepRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists. With
        // false, creating an existing table fails in SQLite.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_RECORD_BEAN\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + "\"START\" INTEGER NOT NULL ,"
                + "\"STEP_COUNT\" INTEGER NOT NULL ,"
                + "\"WALK_TIME\" INTEGER NOT NULL ,"
                + "\"CONSUME_STEP_COUNT\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_RECORD_BEAN\"");
    }

    protected final void bindValues(DatabaseStatement stmt, StepRecordBean entity) {
        stmt.clearBindings();

        // A null id is left unbound, so _id receives NULL and AUTOINCREMENT assigns the next row
        // id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStart());
        stmt.bindLong(3, entity.getStepCount());
        stmt.bindLong(4, entity.getWalkTime());
        stmt.bindLong(5, entity.getConsumeStepCount());
    }

    public Long readKey(Cursor cursor, int index) {
        return cursor.isNull(index + 0) ? null : cursor.getLong(index + 0);
    }

    public StepRecordBean readEntity(Cursor cursor, int offset) {
        int index = offset + 0;
        // Offset is where this entity's columns begin in the cursor row, and the other fields
        // follow it in column order. A NULL _id becomes a null id.
        return new StepRecordBean(
                cursor.isNull(index) ? null : cursor.getLong(index), cursor.getLong(offset + 1), cursor.getLong(offset + 2), cursor.getLong(offset + 3), cursor.getLong(offset + 4));
    }

    public void readEntity(Cursor cursor, StepRecordBean entity, int offset) {
        int index = offset + 0;
        entity.setId(cursor.isNull(index) ? null : cursor.getLong(index));
        entity.setStart(cursor.getLong(offset + 1));
        entity.setStepCount(cursor.getLong(offset + 2));
        entity.setWalkTime(cursor.getLong(offset + 3));
        entity.setConsumeStepCount(cursor.getLong(offset + 4));
    }

    /**
     * Receives the SQLite row id after an insert, which for an INTEGER PRIMARY KEY column is the
     * _id value, and stores it on the entity.
     */
    protected final Long updateKeyAfterInsert(StepRecordBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(StepRecordBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public boolean hasKey(StepRecordBean entity) {
        return entity.getId() != null;
    }

    /**
     * True allows existing rows to be updated by key.
     */
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for the raw Android statement type.
     * Both bodies must stay identical.
     */
    protected final void bindValues(SQLiteStatement stmt, StepRecordBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStart());
        stmt.bindLong(3, entity.getStepCount());
        stmt.bindLong(4, entity.getWalkTime());
        stmt.bindLong(5, entity.getConsumeStepCount());
    }

}
