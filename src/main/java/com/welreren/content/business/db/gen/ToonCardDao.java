/*
 * Maps ToonCard objects to the toon_card table through greenDAO's AbstractDao, keyed by the String
 * feedId instead of a generated number. The table has only two columns: FEED_ID at ordinal 0 and
 * USE_STATUS at ordinal 1, bound as parameters 1 and 2 and read from cursor columns offset and
 * offset+1. Because the key comes from the entity itself, the caller must set feedId before
 * inserting, and the row ID an insert returns is ignored.
 */
package com.welreren.content.business.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welreren.content.business.db.entity.ToonCard;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 本人名片(toon_card表), useStatus为1表示在用
 */
public class ToonCardDao extends AbstractDao<ToonCard, String> {

    public static final String TABLENAME = "toon_card";

    /**
     * Properties of entity ToonCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * FeedId is the primary key, so a plain insert of a second card with the same feedId
         * conflicts with the existing row.
         */
        public final static Property FeedId = new Property(0, String.class, "feedId", true, "FEED_ID");
        public final static Property UseStatus = new Property(1, String.class, "useStatus", false, "USE_STATUS");
    }


    public ToonCardDao(DaoConfig config) {
        super(config);
    }

    public ToonCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FEED_ID is TEXT PRIMARY KEY NOT NULL, so an entity whose feedId is null is bound as NULL
        // and its insert fails on the NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"toon_card\" (" + //
                "\"FEED_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: feedId
                "\"USE_STATUS\" TEXT);"); // 1: useStatus
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"toon_card\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ToonCard entity) {
        stmt.clearBindings();

        String feedId = entity.getFeedId();
        // Skipping a null feedId leaves the key parameter NULL, which the table rejects on insert.
        if (feedId != null) {
            stmt.bindString(1, feedId);
        }

        String useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindString(2, useStatus);
        }
    }

    /**
     * Same two bindings as the DatabaseStatement overload; keep them identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ToonCard entity) {
        stmt.clearBindings();

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(1, feedId);
        }

        String useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindString(2, useStatus);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as a string, matching the TEXT primary key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ToonCard readEntity(Cursor cursor, int offset) {
        ToonCard entity = new ToonCard( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // feedId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // useStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ToonCard entity, int offset) {
        // Overwrites both fields of an existing entity, including its key, from the same two
        // columns.
        entity.setFeedId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUseStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(ToonCard entity, long rowId) {
        // The key already lives in the entity's feedId, so the rowId passed in is not used and the
        // entity is left unchanged.
        return entity.getFeedId();
    }

    @Override
    public String getKey(ToonCard entity) {
        if (entity != null) {
            return entity.getFeedId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ToonCard entity) {
        // Requires a non-null entity; returns false while feedId is unset.
        return entity.getFeedId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
