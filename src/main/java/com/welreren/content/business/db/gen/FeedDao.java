/*
 * Stores Feed objects in the feed table through greenDAO, keyed by a String feedId that the caller
 * supplies rather than a number the database assigns. Properties gives each of the thirteen
 * columns an ordinal; createTable lays them out in that order, both bindValues overloads bind each
 * at ordinal plus one, and both readEntity methods read each at offset plus ordinal. Because the
 * key is part of the entity, updateKeyAfterInsert ignores the SQLite row id and returns feedId.
 * Every column is TEXT except EXCHANGE_MODE, the only INTEGER, which is why only it is bound with
 * bindLong and read with getInt.
 */
package com.welreren.content.business.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welreren.content.business.db.entity.Feed;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 名片(feed表), 以feedId为键
 */
public class FeedDao extends AbstractDao<Feed, String> {

    /**
     * Matches the quoted name in createTable and dropTable; change all three together.
     */
    public static final String TABLENAME = "feed";

    /**
     * Properties of entity Feed.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key: ordinal 0, the true flag and a String type, matching this DAO's String
         * key type.
         */
        public final static Property FeedId = new Property(0, String.class, "feedId", true, "FEED_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property TitlePinYin = new Property(2, String.class, "titlePinYin", false, "TITLE_PIN_YIN");
        public final static Property Subtitle = new Property(3, String.class, "subtitle", false, "SUBTITLE");
        public final static Property AvatarId = new Property(4, String.class, "avatarId", false, "AVATAR_ID");
        /**
         * Version is TEXT, so SQL ordering on it compares strings, and "9" sorts after "10".
         */
        public final static Property Version = new Property(5, String.class, "version", false, "VERSION");
        public final static Property ConsumeLevel = new Property(6, String.class, "consumeLevel", false, "CONSUME_LEVEL");
        public final static Property ServiceLevel = new Property(7, String.class, "serviceLevel", false, "SERVICE_LEVEL");
        public final static Property SocialLevel = new Property(8, String.class, "socialLevel", false, "SOCIAL_LEVEL");
        public final static Property Keyword = new Property(9, String.class, "keyword", false, "KEYWORD");
        /**
         * The only non-String property. Its Integer type must agree with the INTEGER column, with
         * bindLong in bindValues and with getInt in readEntity.
         */
        public final static Property ExchangeMode = new Property(10, Integer.class, "exchangeMode", false, "EXCHANGE_MODE");
        public final static Property Tag = new Property(11, String.class, "tag", false, "TAG");
        public final static Property Reserved = new Property(12, String.class, "reserved", false, "RESERVED");
    }


    /**
     * Builds the DAO without a session.
     */
    public FeedDao(DaoConfig config) {
        super(config);
    }

    public FeedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // True adds IF NOT EXISTS so repeating the call is harmless; false throws when the table
        // is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FEED_ID is TEXT PRIMARY KEY NOT NULL, so each row needs a distinct, non-null feedId. A
        // plain insert of a feedId that already exists fails on the key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"feed\" (" + //
                "\"FEED_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: feedId
                "\"TITLE\" TEXT ," + // 1: title
                "\"TITLE_PIN_YIN\" TEXT ," + // 2: titlePinYin
                "\"SUBTITLE\" TEXT ," + // 3: subtitle
                "\"AVATAR_ID\" TEXT ," + // 4: avatarId
                "\"VERSION\" TEXT ," + // 5: version
                "\"CONSUME_LEVEL\" TEXT ," + // 6: consumeLevel
                "\"SERVICE_LEVEL\" TEXT ," + // 7: serviceLevel
                "\"SOCIAL_LEVEL\" TEXT ," + // 8: socialLevel
                "\"KEYWORD\" TEXT ," + // 9: keyword
                "\"EXCHANGE_MODE\" INTEGER ," + // 10: exchangeMode
                "\"TAG\" TEXT ," + // 11: tag
                "\"RESERVED\" TEXT);"); // 12: reserved
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // False leaves out IF EXISTS, so dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"feed\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Feed entity) {
        // The statement is reused, and null fields below are skipped rather than bound. Clearing
        // first stops a null title from inheriting the previous feed's title.
        stmt.clearBindings();

        // A null feedId stays unbound and reaches SQLite as NULL, which the NOT NULL key rejects,
        // so set feedId before inserting.
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(1, feedId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String titlePinYin = entity.getTitlePinYin();
        if (titlePinYin != null) {
            stmt.bindString(3, titlePinYin);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(4, subtitle);
        }

        String avatarId = entity.getAvatarId();
        if (avatarId != null) {
            stmt.bindString(5, avatarId);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }

        String consumeLevel = entity.getConsumeLevel();
        if (consumeLevel != null) {
            // Bind index 7 is consumeLevel's ordinal 6 plus one; each index here must equal its
            // property ordinal plus one.
            stmt.bindString(7, consumeLevel);
        }

        String serviceLevel = entity.getServiceLevel();
        if (serviceLevel != null) {
            stmt.bindString(8, serviceLevel);
        }

        String socialLevel = entity.getSocialLevel();
        if (socialLevel != null) {
            stmt.bindString(9, socialLevel);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(10, keyword);
        }

        Integer exchangeMode = entity.getExchangeMode();
        if (exchangeMode != null) {
            // bindLong takes a long, so the Integer unboxes and widens: 3 is stored as INTEGER 3.
            stmt.bindLong(11, exchangeMode);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(12, tag);
        }

        String reserved = entity.getReserved();
        if (reserved != null) {
            // Index 13 is the last parameter; reserved is ordinal 12.
            stmt.bindString(13, reserved);
        }
    }

    /**
     * Same bindings for the platform statement type. Keep both overloads identical, or the two
     * insert paths write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Feed entity) {
        stmt.clearBindings();

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(1, feedId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String titlePinYin = entity.getTitlePinYin();
        if (titlePinYin != null) {
            stmt.bindString(3, titlePinYin);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(4, subtitle);
        }

        String avatarId = entity.getAvatarId();
        if (avatarId != null) {
            stmt.bindString(5, avatarId);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }

        String consumeLevel = entity.getConsumeLevel();
        if (consumeLevel != null) {
            stmt.bindString(7, consumeLevel);
        }

        String serviceLevel = entity.getServiceLevel();
        if (serviceLevel != null) {
            stmt.bindString(8, serviceLevel);
        }

        String socialLevel = entity.getSocialLevel();
        if (socialLevel != null) {
            stmt.bindString(9, socialLevel);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(10, keyword);
        }

        Integer exchangeMode = entity.getExchangeMode();
        if (exchangeMode != null) {
            stmt.bindLong(11, exchangeMode);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(12, tag);
        }

        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(13, reserved);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key as a string from the first column of this entity's range; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Feed readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward: with offset 4, title comes from column 5 and
        // exchangeMode from column 14. Every NULL column maps to null, including EXCHANGE_MODE,
        // which stays a null Integer rather than 0.
        Feed entity = new Feed( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // feedId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // titlePinYin
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subtitle
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatarId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // version
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // consumeLevel
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // serviceLevel
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // socialLevel
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // keyword
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // exchangeMode
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tag
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // reserved
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Feed entity, int offset) {
        // Overwrites all thirteen fields of an existing instance in place, feedId included.
        entity.setFeedId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitlePinYin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubtitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatarId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setConsumeLevel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setServiceLevel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSocialLevel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setKeyword(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Reads the INTEGER column with getInt to match the Integer field; a NULL column leaves
        // the field null.
        entity.setExchangeMode(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReserved(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final String updateKeyAfterInsert(Feed entity, long rowId) {
        // rowId is unused because FEED_ID is a TEXT key, not an alias of the SQLite row id; the
        // key is the feedId already on the entity.
        return entity.getFeedId();
    }

    @Override
    public String getKey(Feed entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getFeedId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Feed entity) {
        // False means feedId was never set, and such an entity cannot be inserted because of the
        // NOT NULL key.
        return entity.getFeedId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows updates. They find the row by the entity's current feedId, so changing feedId on
        // a loaded entity and then updating targets a different row.
        return true;
    }

}
