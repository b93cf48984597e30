/*
 * Reads and writes Category_Sub objects as rows of the category_sub table through greenDAO, keyed
 * by an auto-assigned Long id. It follows the same layout rule as the category DAO, but with ten
 * columns: Properties fixes each column's ordinal, createTable declares the columns in that order,
 * bindValues binds each at ordinal plus one, and readEntity reads each at offset plus ordinal.
 * CATEGORY_ID is plain TEXT with no foreign key or index, so the database itself never checks that
 * it names an existing category row.
 */
package com.welreren.content.business.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welreren.content.business.db.entity.Category_Sub;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 圈子子分类(category_sub表)
 */
public class Category_SubDao extends AbstractDao<Category_Sub, Long> {

    /**
     * The table name that greenDAO uses for this DAO's statements. createTable and dropTable spell
     * it out again, so all three must change together.
     */
    public static final String TABLENAME = "category_sub";

    /**
     * Properties of entity Category_Sub.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0, column _id, matching the Long key type of this DAO.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Holds the parent category's id as text; no constraint in createTable ties it to the
         * category table.
         */
        public final static Property CategoryId = new Property(1, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property SubCategoryId = new Property(2, String.class, "subCategoryId", false, "SUB_CATEGORY_ID");
        public final static Property SubName = new Property(3, String.class, "subName", false, "SUB_NAME");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        /**
         * TEXT column, so SQL ordering compares strings and "10" comes before "2".
         */
        public final static Property DisplayOrder = new Property(6, String.class, "displayOrder", false, "DISPLAY_ORDER");
        /**
         * RECOMMEND_STATUS is TEXT like STATUS; any value, including null, is stored exactly as
         * given.
         */
        public final static Property RecommendStatus = new Property(7, String.class, "recommendStatus", false, "RECOMMEND_STATUS");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(9, String.class, "updateTime", false, "UPDATE_TIME");
    }


    public Category_SubDao(DaoConfig config) {
        super(config);
    }

    public Category_SubDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // True adds IF NOT EXISTS so repeat calls succeed; false makes a second call fail on the
        // existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Ten columns, indexed 0 to 9 in the trailing notes; _id is the auto-incrementing row id,
        // so an insert with no id gets a fresh one.
        db.execSQL("CREATE TABLE " + constraint + "\"category_sub\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATEGORY_ID\" TEXT ," + // 1: categoryId
                "\"SUB_CATEGORY_ID\" TEXT ," + // 2: subCategoryId
                "\"SUB_NAME\" TEXT ," + // 3: subName
                "\"TYPE\" TEXT ," + // 4: type
                "\"STATUS\" TEXT ," + // 5: status
                "\"DISPLAY_ORDER\" TEXT ," + // 6: displayOrder
                "\"RECOMMEND_STATUS\" TEXT ," + // 7: recommendStatus
                "\"CREATE_TIME\" TEXT ," + // 8: createTime
                "\"UPDATE_TIME\" TEXT);"); // 9: updateTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // False omits IF EXISTS, so dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"category_sub\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Category_Sub entity) {
        // Clears the previous entity's values; otherwise a skipped null field would be written
        // with stale data from the last bind.
        stmt.clearBindings();

        // Left unbound when null so SQLite assigns the row id during insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(2, categoryId);
        }

        String subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindString(3, subCategoryId);
        }

        String subName = entity.getSubName();
        if (subName != null) {
            stmt.bindString(4, subName);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }

        String displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindString(7, displayOrder);
        }

        String recommendStatus = entity.getRecommendStatus();
        if (recommendStatus != null) {
            stmt.bindString(8, recommendStatus);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }

        // updateTime is ordinal 9, so its bind index is 10, the last of the ten parameters.
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(10, updateTime);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the platform statement. Any column added to one
     * must be added to the other at the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Category_Sub entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(2, categoryId);
        }

        String subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindString(3, subCategoryId);
        }

        String subName = entity.getSubName();
        if (subName != null) {
            stmt.bindString(4, subName);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }

        String displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindString(7, displayOrder);
        }

        String recommendStatus = entity.getRecommendStatus();
        if (recommendStatus != null) {
            stmt.bindString(8, recommendStatus);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(10, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key comes from the first column of this entity's range; NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Category_Sub readEntity(Cursor cursor, int offset) {
        // Reads ten consecutive columns starting at offset: with offset 2, subCategoryId is column
        // 4 and updateTime column 11. NULL columns become null fields.
        Category_Sub entity = new Category_Sub( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // categoryId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subCategoryId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // displayOrder
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // recommendStatus
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Category_Sub entity, int offset) {
        // Refreshes an existing instance in place, so references to it see the new values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubCategoryId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDisplayOrder(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRecommendStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdateTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(Category_Sub entity, long rowId) {
        // The row id SQLite returned becomes the entity's id, since _id is an alias of the row id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Category_Sub entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Category_Sub entity) {
        // False until an id is set or assigned by insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so rows of this table may be updated as well as inserted and deleted.
        return true;
    }

}
