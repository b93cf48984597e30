/*
 * Maps MyGroup objects, each an auto-incremented id plus a feedId and a type string, to rows of
 * the my_group table through greenDAO's AbstractDao. The Properties ordinals fix the column order
 * used by createTable, both bind overloads and both readers: ordinal n is parameter n+1 and cursor
 * column offset+n. An insert that leaves the id null gets a SQLite row ID, which
 * updateKeyAfterInsert writes back into the entity.
 */
package com.welreren.content.business.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welreren.content.business.db.entity.MyGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 我的群组(my_group表)
 */
public class MyGroupDao extends AbstractDao<MyGroup, Long> {

    /**
     * Must match the table name spelled literally in createTable and dropTable.
     */
    public static final String TABLENAME = "my_group";

    /**
     * Properties of entity MyGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key; FeedId and Type are plain columns at ordinals 1 and 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
    }


    public MyGroupDao(DaoConfig config) {
        super(config);
    }

    public MyGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FEED_ID and TYPE are nullable and have no uniqueness rule, so the same feedId and type
        // pair may appear in several rows that differ only in _id.
        db.execSQL("CREATE TABLE " + constraint + "\"my_group\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FEED_ID\" TEXT ," + // 1: feedId
                "\"TYPE\" TEXT);"); // 2: type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"my_group\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyGroup entity) {
        // Clearing resets all three parameters to NULL. A null id then lets SQLite assign the key,
        // and a null feedId or type is stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
    }

    /**
     * Binds the same three parameter indices as the DatabaseStatement overload; the two must stay
     * in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyGroup entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyGroup readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order id, feedId, type; for example, with offset 2, type is
        // read from cursor column 4.
        MyGroup entity = new MyGroup( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyGroup entity, int offset) {
        // Overwrites all three fields of an existing entity, including its id, from the same
        // columns the constructor form reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyGroup entity, long rowId) {
        // rowId is the new _id, so it is copied into the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyGroup entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyGroup entity) {
        // The entity must be non-null here, unlike in getKey; a null id means the row has not been
        // stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
