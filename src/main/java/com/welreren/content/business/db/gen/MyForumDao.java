/*
 * Maps MyForum objects to rows of the my_forum SQLite table through greenDAO's AbstractDao, keyed
 * by an auto-incremented Long. The Properties ordinals fix the column order, and createTable, both
 * bindValues overloads and both readEntity methods must repeat it exactly: ordinal n is SQL
 * parameter n+1 on write and cursor column offset+n on read. Writes flow from entity through
 * bindValues into a statement, and reads flow from a cursor through readEntity into an entity.
 * When an insert leaves the id null, SQLite assigns one, and updateKeyAfterInsert copies it back
 * into the entity.
 */
package com.welreren.content.business.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welreren.content.business.db.entity.forum.MyForum;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 我的圈子(my_forum表): 每个名片加入的圈子及其状态
 */
public class MyForumDao extends AbstractDao<MyForum, Long> {

    /**
     * Table name for this DAO; createTable and dropTable spell the same name literally rather than
     * reading this constant, so all three must change together.
     */
    public static final String TABLENAME = "my_forum";

    /**
     * Properties of entity MyForum.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, entity field name, primary-key flag and
         * column name. The ordinal is the position used for binding and reading, so inserting a
         * column in the middle shifts every later index in this class. Only Id is the primary key,
         * and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property CardFeedId = new Property(2, String.class, "cardFeedId", false, "CARD_FEED_ID");
        public final static Property GroupName = new Property(3, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupLogo = new Property(4, String.class, "groupLogo", false, "GROUP_LOGO");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property PermissionType = new Property(6, Integer.class, "permissionType", false, "PERMISSION_TYPE");
        public final static Property MemberCount = new Property(7, Integer.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property BackgroundId = new Property(8, String.class, "backgroundId", false, "BACKGROUND_ID");
        public final static Property OperateTime = new Property(9, String.class, "operateTime", false, "OPERATE_TIME");
        /**
         * ReadedNum and UpdateTime are Long while the other counters are Integer, and the bind and
         * read code below uses getLong or getInt to match; changing a type here means changing
         * those calls too.
         */
        public final static Property ReadedNum = new Property(10, Long.class, "readedNum", false, "READED_NUM");
        public final static Property UnReadNum = new Property(11, Integer.class, "unReadNum", false, "UN_READ_NUM");
        public final static Property ShowStatus = new Property(12, Integer.class, "showStatus", false, "SHOW_STATUS");
        public final static Property ToonType = new Property(13, String.class, "toonType", false, "TOON_TYPE");
        public final static Property CreateTime = new Property(14, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(15, Long.class, "updateTime", false, "UPDATE_TIME");
        /**
         * PinYin has the last ordinal, 16, so bindValues binds it as parameter 17 and readEntity
         * reads it from column offset + 16.
         */
        public final static Property PinYin = new Property(16, String.class, "pinYin", false, "PIN_YIN");
    }


    /**
     * Builds the DAO from its table configuration alone, with no DaoSession.
     */
    public MyForumDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant that also ties the DAO to the DaoSession that created it.
     */
    public MyForumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists; with
        // false, a second call fails because the table is already present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are declared in ordinal order. Because _id is INTEGER PRIMARY KEY AUTOINCREMENT,
        // an insert that leaves it NULL gets a fresh row ID that SQLite does not reuse. Every
        // other column is nullable, so an unset field is stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"my_forum\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FEED_ID\" TEXT ," + // 1: feedId
                "\"CARD_FEED_ID\" TEXT ," + // 2: cardFeedId
                "\"GROUP_NAME\" TEXT ," + // 3: groupName
                "\"GROUP_LOGO\" TEXT ," + // 4: groupLogo
                "\"STATUS\" TEXT ," + // 5: status
                "\"PERMISSION_TYPE\" INTEGER ," + // 6: permissionType
                "\"MEMBER_COUNT\" INTEGER ," + // 7: memberCount
                "\"BACKGROUND_ID\" TEXT ," + // 8: backgroundId
                "\"OPERATE_TIME\" TEXT ," + // 9: operateTime
                "\"READED_NUM\" INTEGER ," + // 10: readedNum
                "\"UN_READ_NUM\" INTEGER ," + // 11: unReadNum
                "\"SHOW_STATUS\" INTEGER ," + // 12: showStatus
                "\"TOON_TYPE\" TEXT ," + // 13: toonType
                "\"CREATE_TIME\" TEXT ," + // 14: createTime
                "\"UPDATE_TIME\" INTEGER ," + // 15: updateTime
                "\"PIN_YIN\" TEXT);"); // 16: pinYin
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS form lets callers drop a table that may never have been created; without
        // it, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"my_forum\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyForum entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below is written as
        // NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so _id stays NULL and SQLite picks the key. A non-null id is
        // written as given and, on insert, must not clash with an existing row.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }

        String cardFeedId = entity.getCardFeedId();
        if (cardFeedId != null) {
            stmt.bindString(3, cardFeedId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }

        String groupLogo = entity.getGroupLogo();
        if (groupLogo != null) {
            stmt.bindString(5, groupLogo);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }

        Integer permissionType = entity.getPermissionType();
        if (permissionType != null) {
            // Integer fields go through bindLong and are widened to long, because the statement
            // has no int binder; readEntity narrows them back with getInt.
            stmt.bindLong(7, permissionType);
        }

        Integer memberCount = entity.getMemberCount();
        if (memberCount != null) {
            stmt.bindLong(8, memberCount);
        }

        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(9, backgroundId);
        }

        String operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindString(10, operateTime);
        }

        Long readedNum = entity.getReadedNum();
        if (readedNum != null) {
            stmt.bindLong(11, readedNum);
        }

        Integer unReadNum = entity.getUnReadNum();
        if (unReadNum != null) {
            stmt.bindLong(12, unReadNum);
        }

        Integer showStatus = entity.getShowStatus();
        if (showStatus != null) {
            stmt.bindLong(13, showStatus);
        }

        String toonType = entity.getToonType();
        if (toonType != null) {
            stmt.bindString(14, toonType);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(15, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(16, updateTime);
        }

        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(17, pinYin);
        }
    }

    /**
     * Binds the same seventeen parameters as the DatabaseStatement overload, but on a raw Android
     * SQLiteStatement. The two overloads must stay identical, or the two write paths would put
     * values into different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyForum entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }

        String cardFeedId = entity.getCardFeedId();
        if (cardFeedId != null) {
            stmt.bindString(3, cardFeedId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }

        String groupLogo = entity.getGroupLogo();
        if (groupLogo != null) {
            stmt.bindString(5, groupLogo);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }

        Integer permissionType = entity.getPermissionType();
        if (permissionType != null) {
            stmt.bindLong(7, permissionType);
        }

        Integer memberCount = entity.getMemberCount();
        if (memberCount != null) {
            stmt.bindLong(8, memberCount);
        }

        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(9, backgroundId);
        }

        String operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindString(10, operateTime);
        }

        Long readedNum = entity.getReadedNum();
        if (readedNum != null) {
            stmt.bindLong(11, readedNum);
        }

        Integer unReadNum = entity.getUnReadNum();
        if (unReadNum != null) {
            stmt.bindLong(12, unReadNum);
        }

        Integer showStatus = entity.getShowStatus();
        if (showStatus != null) {
            stmt.bindLong(13, showStatus);
        }

        String toonType = entity.getToonType();
        if (toonType != null) {
            stmt.bindString(14, toonType);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(15, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(16, updateTime);
        }

        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(17, pinYin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, where offset is the cursor index of this entity's first
        // column. The isNull check turns a SQL NULL into null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyForum readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must match
        // the column order. Each column is checked with isNull so that NULL stays null in the
        // boxed field. For example, if this entity's columns start at cursor column 5, pinYin is
        // read from column 21.
        MyForum entity = new MyForum( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cardFeedId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupLogo
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // permissionType
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // memberCount
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // backgroundId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // operateTime
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // readedNum
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // unReadNum
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // showStatus
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // toonType
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // createTime
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // updateTime
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // pinYin
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyForum entity, int offset) {
        // Refills an existing entity in place instead of creating one, overwriting every field
        // including the id. It reads the same columns in the same order as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCardFeedId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupLogo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPermissionType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMemberCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBackgroundId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOperateTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReadedNum(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setUnReadNum(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setShowStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setToonType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUpdateTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setPinYin(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyForum entity, long rowId) {
        // Receives the row ID SQLite returned for the insert; for this table _id is the rowid, so
        // the value is stored into the entity and returned as its key. When the id was bound
        // explicitly, rowId equals that id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyForum entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyForum entity) {
        // Unlike getKey, this requires a non-null entity. It returns false when the id is unset,
        // which greenDAO's save treats as needing an insert rather than an update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type are mutable, so it may
        // write the generated key back into them after an insert.
        return true;
    }

}
