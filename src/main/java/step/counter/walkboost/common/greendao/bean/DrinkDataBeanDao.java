/*
 * Maps DrinkDataBean objects to rows of the DRINK_DATA_BEAN table for greenDAO's AbstractDao.
 * bindValues fills statement slots 1 to 6 and readEntity reads cursor offsets 0 to 5, both in the
 * column order createTable declares. updateKeyAfterInsert stores the new row id on the bean. Every
 * column except the key is NOT NULL, matching the bean's primitive fields, so only the id needs a
 * null check.
 */
package step.counter.walkboost.common.greendao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DRINK_DATA_BEAN" (greenDAO 3 generated style).
 */
public class DrinkDataBeanDao extends AbstractDao<DrinkDataBean, Long> {

    public static final String TABLENAME = "DRINK_DATA_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The ordinals 1 to 5 follow the bean's constructor order, which readEntity relies on when
         * it passes cursor columns straight to that constructor.
         */
        public final static Property DrinkPosition = new Property(1, int.class, "drinkPosition", false, "DRINK_POSITION");
        public final static Property DrinkState = new Property(2, int.class, "drinkState", false, "DRINK_STATE");
        public final static Property ExamineDrinkState = new Property(3, int.class, "examineDrinkState", false, "EXAMINE_DRINK_STATE");
        public final static Property DrinkTime = new Property(4, long.class, "drinkTime", false, "DRINK_TIME");
        public final static Property ExamineCanDrinkTime = new Property(5, long.class, "examineCanDrinkTime", false, "EXAMINE_CAN_DRINK_TIME");
    }

    public DrinkDataBeanDao(DaoConfig config) {
        super(config);
    }

    public DrinkDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false the statement throws when the table already exists;
     * DaoMaster.OpenHelper.onCreate passes false.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_DATA_BEAN\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"DRINK_POSITION\" INTEGER NOT NULL ,"
                + "\"DRINK_STATE\" INTEGER NOT NULL ,"
                + "\"EXAMINE_DRINK_STATE\" INTEGER NOT NULL ,"
                + "\"DRINK_TIME\" INTEGER NOT NULL ,"
                + "\"EXAMINE_CAN_DRINK_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_DATA_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkDataBean entity) {
        // Clearing first puts NULL in slot 1 when this entity's id is null, rather than the
        // previous entity's id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, so SQLite assigns a fresh row id on insert.
            stmt.bindLong(1, id);
        }
        // The int fields are widened to long for binding and read back with getInt, so stored
        // values stay within int range.
        stmt.bindLong(2, entity.getDrinkPosition());
        stmt.bindLong(3, entity.getDrinkState());
        stmt.bindLong(4, entity.getExamineDrinkState());
        stmt.bindLong(5, entity.getDrinkTime());
        stmt.bindLong(6, entity.getExamineCanDrinkTime());
    }

    /**
     * Binds the same slots as the DatabaseStatement overload above; the two must be kept
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkDataBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDrinkPosition());
        stmt.bindLong(3, entity.getDrinkState());
        stmt.bindLong(4, entity.getExamineDrinkState());
        stmt.bindLong(5, entity.getDrinkTime());
        stmt.bindLong(6, entity.getExamineCanDrinkTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key cell, since getLong alone would give 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DrinkDataBean readEntity(Cursor cursor, int offset) {
        // Columns 1 to 5 are read without isNull checks because they are NOT NULL.
        return new DrinkDataBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getLong(offset + 4),
                cursor.getLong(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, DrinkDataBean entity, int offset) {
        // Fills an existing bean in place from the row at offset, overwriting all six fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDrinkPosition(cursor.getInt(offset + 1));
        entity.setDrinkState(cursor.getInt(offset + 2));
        entity.setExamineDrinkState(cursor.getInt(offset + 3));
        entity.setDrinkTime(cursor.getLong(offset + 4));
        entity.setExamineCanDrinkTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DrinkDataBean entity, long rowId) {
        // Writing the row id back makes hasKey true, so a later update of the same object targets
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DrinkDataBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DrinkDataBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
