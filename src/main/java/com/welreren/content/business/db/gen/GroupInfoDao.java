/*
 * Maps GroupInfo objects to rows of the SQLite table group_info and back, as a greenDAO
 * AbstractDao keyed by the text feedId. createTable and dropTable manage the schema. The two
 * bindValues methods copy the 22 entity fields into statement parameters 1 to 22 for inserts and
 * updates, and the readEntity and readKey methods read them back from cursor columns offset+0 to
 * offset+21. One column order runs through Properties, createTable, the bind positions and the
 * cursor offsets. A column at ordinal n is bound at parameter n+1 and read at offset+n, so adding
 * or moving a field means changing every one of these places the same way.
 */
package com.welreren.content.business.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welreren.content.business.db.entity.forum.GroupInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Uses String as the key type because the only primary key column, FEED_ID, is TEXT. There is no
 * numeric row id key, which is why updateKeyAfterInsert ignores rowId.
 */
public class GroupInfoDao extends AbstractDao<GroupInfo, String> {

    /**
     * createTable and dropTable spell out "group_info" as a literal rather than using this
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "group_info";

    /**
     * Properties of entity GroupInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which is the cursor offset and one less than
         * the bind index. The fourth argument marks the primary key, and FeedId is the only
         * property with true there.
         */
        public final static Property FeedId = new Property(0, String.class, "feedId", true, "FEED_ID");
        public final static Property CreateTime = new Property(1, String.class, "createTime", false, "CREATE_TIME");
        public final static Property RegisteredApps = new Property(2, String.class, "registeredApps", false, "REGISTERED_APPS");
        public final static Property RegisteredGroupChats = new Property(3, String.class, "registeredGroupChats", false, "REGISTERED_GROUP_CHATS");
        public final static Property BackgroundId = new Property(4, String.class, "backgroundId", false, "BACKGROUND_ID");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property GroupVersion = new Property(6, String.class, "groupVersion", false, "GROUP_VERSION");
        public final static Property EnrollType = new Property(7, String.class, "enrollType", false, "ENROLL_TYPE");
        public final static Property MemberIsPublic = new Property(8, String.class, "memberIsPublic", false, "MEMBER_IS_PUBLIC");
        public final static Property BroadcastCategory = new Property(9, String.class, "broadcastCategory", false, "BROADCAST_CATEGORY");
        public final static Property BroadcastSubCategory = new Property(10, String.class, "broadcastSubCategory", false, "BROADCAST_SUB_CATEGORY");
        public final static Property GroupDes = new Property(11, String.class, "groupDes", false, "GROUP_DES");
        /**
         * Shares its name with the entity class GroupInfo. Inside Properties, an unqualified
         * GroupInfo therefore means this Property, not the type.
         */
        public final static Property GroupInfo = new Property(12, String.class, "groupInfo", false, "GROUP_INFO");
        public final static Property GroupMemberCount = new Property(13, String.class, "groupMemberCount", false, "GROUP_MEMBER_COUNT");
        public final static Property GroupMember = new Property(14, String.class, "groupMember", false, "GROUP_MEMBER");
        public final static Property GroupNo = new Property(15, String.class, "groupNo", false, "GROUP_NO");
        public final static Property IsSpecifyLocation = new Property(16, String.class, "isSpecifyLocation", false, "IS_SPECIFY_LOCATION");
        /**
         * Data1 to Data5 hold ordinals 17 to 21. They are bound at parameters 18 to 22 and read
         * from offset+17 to offset+21.
         */
        public final static Property Data1 = new Property(17, String.class, "data1", false, "DATA1");
        public final static Property Data2 = new Property(18, String.class, "data2", false, "DATA2");
        public final static Property Data3 = new Property(19, String.class, "data3", false, "DATA3");
        public final static Property Data4 = new Property(20, String.class, "data4", false, "DATA4");
        public final static Property Data5 = new Property(21, String.class, "data5", false, "DATA5");
    }


    /**
     * Builds the DAO from its table configuration alone, with no session passed to AbstractDao.
     */
    public GroupInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument form, but also hands the session to AbstractDao along with the
     * config.
     */
    public GroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL begins CREATE TABLE IF NOT EXISTS "group_info" and does
        // nothing if the table is already there. With false, SQLite reports an error when the
        // table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are declared in ordinal order, 0 to 21. Only FEED_ID is PRIMARY KEY NOT NULL.
        // Every other column is plain nullable TEXT, so an entity field left null is stored as SQL
        // NULL and read back as null.
        db.execSQL("CREATE TABLE " + constraint + "\"group_info\" (" + //
                "\"FEED_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: feedId
                "\"CREATE_TIME\" TEXT," + // 1: createTime
                "\"REGISTERED_APPS\" TEXT," + // 2: registeredApps
                "\"REGISTERED_GROUP_CHATS\" TEXT," + // 3: registeredGroupChats
                "\"BACKGROUND_ID\" TEXT," + // 4: backgroundId
                "\"STATUS\" TEXT," + // 5: status
                "\"GROUP_VERSION\" TEXT," + // 6: groupVersion
                "\"ENROLL_TYPE\" TEXT," + // 7: enrollType
                "\"MEMBER_IS_PUBLIC\" TEXT," + // 8: memberIsPublic
                "\"BROADCAST_CATEGORY\" TEXT," + // 9: broadcastCategory
                "\"BROADCAST_SUB_CATEGORY\" TEXT," + // 10: broadcastSubCategory
                "\"GROUP_DES\" TEXT," + // 11: groupDes
                "\"GROUP_INFO\" TEXT," + // 12: groupInfo
                "\"GROUP_MEMBER_COUNT\" TEXT," + // 13: groupMemberCount
                "\"GROUP_MEMBER\" TEXT," + // 14: groupMember
                "\"GROUP_NO\" TEXT," + // 15: groupNo
                "\"IS_SPECIFY_LOCATION\" TEXT," + // 16: isSpecifyLocation
                "\"DATA1\" TEXT," + // 17: data1
                "\"DATA2\" TEXT," + // 18: data2
                "\"DATA3\" TEXT," + // 19: data3
                "\"DATA4\" TEXT," + // 20: data4
                "\"DATA5\" TEXT);"); // 21: data5
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "group_info", which succeeds even
        // when the table is missing. With false, SQLite reports an error if there is no such
        // table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"group_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfo entity) {
        // Null fields below are skipped rather than bound. Clearing first resets every parameter
        // to NULL, so a reused statement cannot keep a value left over from the previous entity at
        // a skipped index.
        stmt.clearBindings();

        // A null feedId leaves parameter 1 as NULL. The NOT NULL primary key constraint then makes
        // SQLite reject the insert, so callers must set feedId before saving.
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(1, feedId);
        }

        // Each block follows the same rule: read the getter and bind at the property ordinal plus
        // one only when the value is non-null. Here createTime, at ordinal 1, goes to parameter 2.
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }

        String registeredApps = entity.getRegisteredApps();
        if (registeredApps != null) {
            stmt.bindString(3, registeredApps);
        }

        String registeredGroupChats = entity.getRegisteredGroupChats();
        if (registeredGroupChats != null) {
            stmt.bindString(4, registeredGroupChats);
        }

        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(5, backgroundId);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }

        String groupVersion = entity.getGroupVersion();
        if (groupVersion != null) {
            stmt.bindString(7, groupVersion);
        }

        String enrollType = entity.getEnrollType();
        if (enrollType != null) {
            stmt.bindString(8, enrollType);
        }

        String memberIsPublic = entity.getMemberIsPublic();
        if (memberIsPublic != null) {
            stmt.bindString(9, memberIsPublic);
        }

        String broadcastCategory = entity.getBroadcastCategory();
        if (broadcastCategory != null) {
            stmt.bindString(10, broadcastCategory);
        }

        String broadcastSubCategory = entity.getBroadcastSubCategory();
        if (broadcastSubCategory != null) {
            stmt.bindString(11, broadcastSubCategory);
        }

        String groupDes = entity.getGroupDes();
        if (groupDes != null) {
            stmt.bindString(12, groupDes);
        }

        // The groupInfo field, at ordinal 12, is bound at parameter 13. It is unrelated to the
        // entity type of the same name.
        String groupInfo = entity.getGroupInfo();
        if (groupInfo != null) {
            stmt.bindString(13, groupInfo);
        }

        String groupMemberCount = entity.getGroupMemberCount();
        if (groupMemberCount != null) {
            stmt.bindString(14, groupMemberCount);
        }

        String groupMember = entity.getGroupMember();
        if (groupMember != null) {
            stmt.bindString(15, groupMember);
        }

        String groupNo = entity.getGroupNo();
        if (groupNo != null) {
            stmt.bindString(16, groupNo);
        }

        String isSpecifyLocation = entity.getIsSpecifyLocation();
        if (isSpecifyLocation != null) {
            stmt.bindString(17, isSpecifyLocation);
        }

        // The generic data columns continue the same pattern. data1, at ordinal 17, is bound at
        // parameter 18, up to data5 at parameter 22, which is the last placeholder of the
        // 22-column statement.
        String data1 = entity.getData1();
        if (data1 != null) {
            stmt.bindString(18, data1);
        }

        String data2 = entity.getData2();
        if (data2 != null) {
            stmt.bindString(19, data2);
        }

        String data3 = entity.getData3();
        if (data3 != null) {
            stmt.bindString(20, data3);
        }

        String data4 = entity.getData4();
        if (data4 != null) {
            stmt.bindString(21, data4);
        }

        String data5 = entity.getData5();
        if (data5 != null) {
            stmt.bindString(22, data5);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfo entity) {
        // Resets every parameter to NULL for the same reason as in the DatabaseStatement version,
        // so skipped null fields cannot inherit stale values.
        stmt.clearBindings();

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(1, feedId);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }

        String registeredApps = entity.getRegisteredApps();
        if (registeredApps != null) {
            stmt.bindString(3, registeredApps);
        }

        String registeredGroupChats = entity.getRegisteredGroupChats();
        if (registeredGroupChats != null) {
            stmt.bindString(4, registeredGroupChats);
        }

        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(5, backgroundId);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }

        String groupVersion = entity.getGroupVersion();
        if (groupVersion != null) {
            stmt.bindString(7, groupVersion);
        }

        String enrollType = entity.getEnrollType();
        if (enrollType != null) {
            stmt.bindString(8, enrollType);
        }

        String memberIsPublic = entity.getMemberIsPublic();
        if (memberIsPublic != null) {
            stmt.bindString(9, memberIsPublic);
        }

        String broadcastCategory = entity.getBroadcastCategory();
        if (broadcastCategory != null) {
            stmt.bindString(10, broadcastCategory);
        }

        String broadcastSubCategory = entity.getBroadcastSubCategory();
        if (broadcastSubCategory != null) {
            stmt.bindString(11, broadcastSubCategory);
        }

        String groupDes = entity.getGroupDes();
        if (groupDes != null) {
            stmt.bindString(12, groupDes);
        }

        String groupInfo = entity.getGroupInfo();
        if (groupInfo != null) {
            stmt.bindString(13, groupInfo);
        }

        String groupMemberCount = entity.getGroupMemberCount();
        if (groupMemberCount != null) {
            stmt.bindString(14, groupMemberCount);
        }

        String groupMember = entity.getGroupMember();
        if (groupMember != null) {
            stmt.bindString(15, groupMember);
        }

        String groupNo = entity.getGroupNo();
        if (groupNo != null) {
            stmt.bindString(16, groupNo);
        }

        String isSpecifyLocation = entity.getIsSpecifyLocation();
        if (isSpecifyLocation != null) {
            stmt.bindString(17, isSpecifyLocation);
        }

        String data1 = entity.getData1();
        if (data1 != null) {
            stmt.bindString(18, data1);
        }

        String data2 = entity.getData2();
        if (data2 != null) {
            stmt.bindString(19, data2);
        }

        String data3 = entity.getData3();
        if (data3 != null) {
            stmt.bindString(20, data3);
        }

        String data4 = entity.getData4();
        if (data4 != null) {
            stmt.bindString(21, data4);
        }

        // data5 is the final parameter, 22. If a field were added after it, both bind methods
        // would need a 23rd parameter.
        String data5 = entity.getData5();
        if (data5 != null) {
            stmt.bindString(22, data5);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Checks for SQL NULL before reading so that a NULL column gives a Java null rather than
        // depending on the cursor's behaviour for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public GroupInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing the 22 column values straight to the GroupInfo
        // constructor. The argument order must therefore match that constructor's parameter order
        // as well as the column order. With offset 3, feedId comes from column 3 and data5 from
        // column 24.
        GroupInfo entity = new GroupInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // feedId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createTime
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // registeredApps
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // registeredGroupChats
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // backgroundId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupVersion
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // enrollType
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // memberIsPublic
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // broadcastCategory
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // broadcastSubCategory
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // groupDes
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // groupInfo
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // groupMemberCount
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // groupMember
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // groupNo
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // isSpecifyLocation
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // data1
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // data2
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // data3
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // data4
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // data5
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, GroupInfo entity, int offset) {
        // Every field is overwritten, including with null when its column is NULL, so nothing from
        // the entity's earlier state survives this call.
        entity.setFeedId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegisteredApps(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegisteredGroupChats(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBackgroundId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEnrollType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMemberIsPublic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBroadcastCategory(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBroadcastSubCategory(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGroupDes(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGroupInfo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGroupMemberCount(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGroupMember(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGroupNo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsSpecifyLocation(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setData1(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setData2(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setData3(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setData4(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setData5(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(GroupInfo entity, long rowId) {
        return entity.getFeedId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(GroupInfo entity) {
        // Returns null for a null entity instead of throwing. Otherwise it returns the feedId,
        // which may itself be null.
        if (entity != null) {
            return entity.getFeedId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(GroupInfo entity) {
        // Unlike getKey, this dereferences entity without a check, so it expects a non-null
        // argument. It reports false when feedId has not been set.
        return entity.getFeedId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update and refresh operations work on GroupInfo rows.
        // Those rows are located by their feedId key.
        return true;
    }

}
