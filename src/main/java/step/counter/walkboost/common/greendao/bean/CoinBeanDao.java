/*
 * Maps CoinBean objects to rows of the COIN_BEAN table for greenDAO's AbstractDao, which drives
 * inserts, loads and updates through these overrides. bindValues fills statement slots 1 to 5, and
 * readEntity and readKey take cursor columns offset+0 to offset+4, both in the column order
 * createTable declares. After an insert, updateKeyAfterInsert puts the row id on the bean. The
 * Properties ordinals, table columns, bind slots and cursor offsets must all change together.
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
 * DAO for table "COIN_BEAN" (greenDAO 3 generated style).
 */
public class CoinBeanDao extends AbstractDao<CoinBean, Long> {

    public static final String TABLENAME = "COIN_BEAN";

    public static class Properties {
        /**
         * Ordinal 0 marks the key column. Each ordinal equals the column's place in createTable
         * and the cursor offset that readEntity uses for it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Coin = new Property(1, long.class, "coin", false, "COIN");
        public final static Property OrderDes = new Property(2, String.class, "orderDes", false, "ORDER_DES");
        public final static Property OrderChileDes = new Property(3, String.class, "orderChileDes", false, "ORDER_CHILE_DES");
        public final static Property OrderDT = new Property(4, String.class, "orderDT", false, "ORDER_DT");
    }

    public CoinBeanDao(DaoConfig config) {
        super(config);
    }

    public CoinBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COIN_BEAN\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"COIN\" INTEGER NOT NULL ,"
                + "\"ORDER_DES\" TEXT,"
                + "\"ORDER_CHILE_DES\" TEXT,"
                + "\"ORDER_DT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COIN_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CoinBean entity) {
        // Clearing first leaves every slot not bound below as NULL, rather than a value kept from
        // the entity bound before on a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id binds nothing, so the key column gets NULL and SQLite assigns a fresh row id,
        // for example 8 once ids up to 7 have been used.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The coin is bound unconditionally because its column is NOT NULL and the field is a
        // primitive.
        stmt.bindLong(2, entity.getCoin());
        String orderDes = entity.getOrderDes();
        if (orderDes != null) {
            stmt.bindString(3, orderDes);
        }
        String orderChileDes = entity.getOrderChileDes();
        if (orderChileDes != null) {
            stmt.bindString(4, orderChileDes);
        }
        String orderDT = entity.getOrderDT();
        if (orderDT != null) {
            stmt.bindString(5, orderDT);
        }
    }

    /**
     * The same binding for the platform's SQLiteStatement, slot for slot; a change to one overload
     * must go into the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CoinBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCoin());
        String orderDes = entity.getOrderDes();
        if (orderDes != null) {
            stmt.bindString(3, orderDes);
        }
        String orderChileDes = entity.getOrderChileDes();
        if (orderChileDes != null) {
            stmt.bindString(4, orderChileDes);
        }
        String orderDT = entity.getOrderDT();
        if (orderDT != null) {
            stmt.bindString(5, orderDT);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key cell rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CoinBean readEntity(Cursor cursor, int offset) {
        return new CoinBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, CoinBean entity, int offset) {
        // Overwrites every field of an existing bean, setting the id to null for a NULL key, so no
        // earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCoin(cursor.getLong(offset + 1));
        entity.setOrderDes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderChileDes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrderDT(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(CoinBean entity, long rowId) {
        // Copying the row id into the bean lets a later update or delete of the same object find
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CoinBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CoinBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
