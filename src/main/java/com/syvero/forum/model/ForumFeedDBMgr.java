/*
 * Reads and writes the my_forum table, where each row pairs a FeedId with a CardFeedId and carries
 * permission type, status, operate time, background id and bubble counters, and joins it with the
 * feed table to produce GroupFeed lists. A lazily created singleton captures the SQLCipher
 * database handle and two greenDAO accessors from DBManager once, at construction; destroy drops
 * them and the instance so the next getInstance rebuilds from DBManager. Most reads are hand-built
 * SQL: buildSql emits a fixed 20-column join and cursor2Feed maps it by position, so the two must
 * change together. Inserts share one six-column statement whose placeholders bindVaules fills in a
 * fixed order. Batch writers run their loops inside a transaction, and addGroupFeeds and
 * updateGroupBubble(List) also serialize on the AbstractDao class lock.
 */
package com.syvero.forum.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.forum.bean.GroupFeed;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.TNPPluginBubble;
import com.syvero.forum.utils.StrUtils;
import com.syvero.tlog.TLog;
import com.welreren.content.business.db.BaseDBMgr;
import com.welreren.content.business.db.DBAccess;
import com.welreren.content.business.db.DBManager;
import com.welreren.content.business.db.entity.forum.GroupInfo;
import com.welreren.content.business.db.entity.forum.MyForum;
import com.welreren.content.business.db.gen.DaoSession;
import com.welreren.content.business.db.gen.FeedDao;
import com.welreren.content.business.db.gen.GroupInfoDao;
import com.welreren.content.business.db.gen.MyForumDao;
import com.welreren.content.business.db.gen.ToonCardDao;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.util.DBUtils;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

/**
 * Most raw-SQL methods return early with null, 0, false or nothing when mDb is null, while the
 * greenDAO-backed methods depend on the accessors being non-null instead.
 */
public class ForumFeedDBMgr implements BaseDBMgr {
    /**
     * Taken from DBManager in the constructor and never refreshed; a null here turns most methods
     * into no-ops.
     */
    private SQLiteDatabase mDb;
    /**
     * Accessor for GroupInfo rows keyed by String; it stays null when DBManager had no session, so
     * addOrUpdateGroupInfo and getToonGroupByFeedId would then throw NullPointerException.
     */
    private DBAccess<GroupInfo, String> groupAcess;
    /**
     * Accessor for MyForum entities keyed by Long, whose property column names the raw SQL uses
     * against my_forum; without a session getGroupCount and getCradFeedIdListByFeedId throw, while
     * the two find methods catch the error and return null.
     */
    private DBAccess<MyForum, Long> myGroupAcess;
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ForumFeedDBMgr instance = null;

    @Override
    public void destroy() {
        mDb = null;
        groupAcess = null;
        myGroupAcess = null;
        instance = null;
    }

    public static ForumFeedDBMgr getInstance() {
        // The outer check skips the lock once an instance exists; the inner check stops two
        // threads that both saw null from each constructing one.
        if (instance == null) {
            synchronized (ForumFeedDBMgr.class) {
                if (instance == null) {
                    instance = new ForumFeedDBMgr();
                }
            }
        }
        return instance;
    }

    private ForumFeedDBMgr() {
        // Both handles are read only here, so later changes in DBManager are not seen until
        // destroy clears the singleton.
        DaoSession session = DBManager.getInstance().getSession();
        mDb = DBManager.getInstance().getDatabase();
        // Without a session the accessors stay null while mDb may still be set, so the raw-SQL
        // methods keep working.
        if (session != null) {
            groupAcess = new DBAccess<>(session.getGroupInfoDao());
            myGroupAcess = new DBAccess<>(session.getMyForumDao());
        }
        // Registers this object with DBManager under the class name.
        DBManager.getInstance().addCache(ForumFeedDBMgr.class.getName(), this);
    }


    /**
     * Returns 1 when there is no database or no row matches with Status "1"; otherwise reads the
     * first row's PermissionType and returns 3 when it is the string "1" and 2 for any other
     * value, including null. Errors while reading the cursor are logged and leave the result at 1,
     * but an error from the query call itself is not caught.
     */
    public int getGroupAspect(String groupFeedId, String cardFeedId) {
        int aspect = 1;
        if (mDb == null) {
            return aspect;
        }
        String selection = MyForumDao.Properties.FeedId.columnName + "=? AND "
                +  MyForumDao.Properties.CardFeedId.columnName + "=? AND " +  MyForumDao.Properties.Status.columnName + "=? ";
        String[] selectionargs = new String[]{cardFeedId, groupFeedId, "1"};
        // Only PermissionType is fetched, so index 0 below is that column.
        Cursor cursor = mDb.query("my_forum",
                new String[]{MyForumDao.Properties.PermissionType.columnName},
                selection, selectionargs, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String admin = cursor.getString(0);
                    // Example: a stored PermissionType of "1" gives 3; "2" or "3" gives 2.
                    boolean isCreateGroup = "1".equals(admin);
                    if (isCreateGroup) {
                        aspect = 3;
                    } else {
                        aspect = 2;
                    }
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "getGroupAspect is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return aspect;
    }

    /**
     * Returns null for a missing database or an empty feedid. Picks one row with this FeedId and
     * Status "1", ordered by PermissionType ascending and then UpdateTime newest first, so the
     * lowest permission type wins and ties go to the most recent update.
     */
    public MyForumBean getGroupMaxAspect(String feedid) {
        MyForumBean forumBean = null;
        if (mDb == null || TextUtils.isEmpty(feedid)) {
            return forumBean;
        }
        String selection = MyForumDao.Properties.FeedId.columnName + "=? AND "
                + MyForumDao.Properties.Status.columnName + "=?";

        String order = MyForumDao.Properties.PermissionType.columnName + " ASC, "
                + MyForumDao.Properties.UpdateTime.columnName + " DESC";

        // Passing null for the columns selects every column, so the numeric indices below depend
        // on the column order of my_forum; the limit "0,1" means offset 0, one row.
        Cursor cursor = mDb.query("my_forum", null, selection, new String[]{feedid, "1"},
                null, null, order, "0,1");

        try {
            if (cursor != null) {
                // With the limit the loop body runs at most once; when no row matches, forumBean
                // stays null and null is returned.
                while (cursor.moveToNext()) {
                    forumBean = new MyForumBean();
                    // Empty or null text columns are stored in the bean as empty strings rather
                    // than null.
                    forumBean.setGroupFeedId(TextUtils.isEmpty(cursor.getString(1)) ? "" : cursor.getString(1));
                    forumBean.setCardFeedId(TextUtils.isEmpty(cursor.getString(2)) ? "" : cursor.getString(2));
                    forumBean.setGroupName(TextUtils.isEmpty(cursor.getString(3)) ? "" : cursor.getString(3));
                    forumBean.setGroupLogo(TextUtils.isEmpty(cursor.getString(4)) ? "" : cursor.getString(4));
                    String status = cursor.getString(5);
                    // Status is read as text; anything empty or non-numeric becomes -1 instead of
                    // letting parseInt throw.
                    if (!TextUtils.isEmpty(status) && StrUtils.isNumeric(status)) {
                        forumBean.setStatus(Integer.parseInt(status));
                    } else {
                        forumBean.setStatus(-1);
                    }

                    // Read as long and narrowed to int, so values outside the int range wrap.
                    int permissionType = (int) cursor.getLong(6);
                    forumBean.setPermissionType(permissionType);
                    forumBean.setGroupMemberCount((int) cursor.getLong(7));
                    // Columns 8 to 14 are not read; 15 and 16 supply update time and pinyin.
                    forumBean.setUpdateTime(cursor.getLong(15));
                    forumBean.setPinyin(cursor.getString(16));
                }
            }

        } catch (Exception e) {
            TLog.logE("database", "getGroupAspect is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return forumBean;
    }

    /**
     * True when at least one my_forum row has both this FeedId and this CardFeedId. It always
     * queries mDb, even when addOrUpdateMyGroup was handed another database, and returns false
     * without one, which sends that caller down its insert path.
     */
    private boolean IsExist(String feedId, String cardFeedId) {
        if (mDb == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder(" where ");
        sb.append(MyForumDao.Properties.FeedId.columnName).append("=\'").append(feedId).append("\'");
        sb.append(" AND ");
        sb.append(MyForumDao.Properties.CardFeedId.columnName).append("=\'").append(cardFeedId).append("\'");
        // Only the Id column is selected; existence is decided purely by whether a first row
        // exists.
        StringBuilder sql = DBUtils.buildSelectSql("my_forum", sb.toString(),
                MyForumDao.Properties.Id.columnName);
        Cursor cursor = mDb.rawQuery(sql.toString(), null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            TLog.logE("database", "IsFeedExist is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Deletes every my_forum row; execSQL is not wrapped in a try, so a database error reaches the
     * caller.
     */
    public void clear() {
        if (mDb == null) {
            return;
        }
        String sql = "delete from " + "my_forum";
        mDb.execSQL(sql);
    }

    /**
     * Inserts, in one transaction, each non-null feed whose isDel is "1"; all others are skipped.
     * Returns true only when every element was inserted: for 5 feeds with one null and one isDel
     * "0", res ends at 3, the three inserts commit, and the result is false. An empty list returns
     * true, a null mDb returns false, and a null list throws at size().
     */
    public boolean addGroupFeeds(List<GroupFeed> groupFeed) {
        int size = groupFeed.size();
        int res = 0;

        // This method and updateGroupBubble(List) lock on the same class object, so these two
        // batch writers never run at the same time.
        synchronized (AbstractDao.class) {
            String sql = null;
            if (mDb == null) {
                return false;
            } else {
                mDb.beginTransaction();
                try {
                    // One statement is compiled for the whole batch; the column order here fixes
                    // the placeholder numbers bindVaules fills, 1 OperateTime through 6 Status.
                    sql = DBUtils.buildInsertSql("my_forum", MyForumDao.Properties.OperateTime.columnName,
                            MyForumDao.Properties.PermissionType.columnName, MyForumDao.Properties.BackgroundId.columnName, MyForumDao.Properties.FeedId.columnName,
                            MyForumDao.Properties.CardFeedId.columnName, MyForumDao.Properties.Status.columnName).toString();
                    SQLiteStatement statement = mDb.compileStatement(sql);

                    for (int i = 0; i < size; i++) {
                        GroupFeed feed = groupFeed.get(i);
                        if (feed != null) {
                            if (TextUtils.equals(feed.getIsDel(), "1")) {
                                // bindVaules clears the previous row's bindings and binds this
                                // feed before each insert.
                                statement = bindVaules(statement, feed);
                                statement.executeInsert();
                                res++;
                            }
                        }
                    }
                    statement.close();
                    mDb.setTransactionSuccessful();
                } catch (Exception e) {
                    // On any failure setTransactionSuccessful is skipped, so endTransaction rolls
                    // back every insert of this call; res still counts the rows inserted before
                    // the failure.
                    TLog.logE("database", "addGroupFeeds is failed " + e);
                } finally {
                    mDb.endTransaction();
                }

            }
            // Compared with the full list size, so skipped entries make the result false.
            return res == size;
        }
    }

    /**
     * Updates the row matching the feed's FeedId and CardFeedId, or inserts a new one. A null db
     * falls back to DBManager's database, but the existence check always uses mDb. A non-empty sql
     * must be an insert with the six placeholders bindVaules fills; otherwise the standard one is
     * built. Exceptions, including a null feed, are logged and not rethrown, so a surrounding
     * transaction still commits.
     */
    public void addOrUpdateMyGroup(SQLiteDatabase db, String sql, GroupFeed feed) {
        if (db == null) {
            db = DBManager.getInstance().getDatabase();
        }
        try {
            if (IsExist(feed.getFeedId(), feed.getCardFeedId())) {
                StringBuilder sb = new StringBuilder(MyForumDao.Properties.FeedId.columnName).append("=\'");
                sb.append(feed.getFeedId()).append("\'").append(" AND ");
                sb.append(MyForumDao.Properties.CardFeedId.columnName).append("=\'");
                sb.append(feed.getCardFeedId()).append("\'");
                ContentValues cv = new ContentValues();
                // Only non-null fields are written, so an update never clears a stored value; the
                // feed's type goes to PermissionType and isDel goes to Status.
                if (feed.getOperateTime() != null) {
                    cv.put(MyForumDao.Properties.OperateTime.columnName, feed.getOperateTime());
                }
                if (feed.getType() != null) {
                    cv.put(MyForumDao.Properties.PermissionType.columnName, feed.getType());
                }
                if (feed.getBackgroundId() != null) {
                    cv.put(MyForumDao.Properties.BackgroundId.columnName, feed.getBackgroundId());
                }
                if (feed.getIsDel() != null) {
                    cv.put(MyForumDao.Properties.Status.columnName, feed.getIsDel());
                }
                // When every field is null, no update is issued and the row is left as it was.
                if (cv.size() > 0) {
                    db.update("my_forum", cv, sb.toString(), null);
                }

            } else {
                if (TextUtils.isEmpty(sql)) {
                    sql = DBUtils.buildInsertSql("my_forum",
                            MyForumDao.Properties.OperateTime.columnName, MyForumDao.Properties.PermissionType.columnName,
                            MyForumDao.Properties.BackgroundId.columnName, MyForumDao.Properties.FeedId.columnName,
                            MyForumDao.Properties.CardFeedId.columnName, MyForumDao.Properties.Status.columnName).toString();
                }
                // Compiled on each call; addOrUpdateMyGroups passes a null sql, so every new row
                // rebuilds and recompiles the same insert.
                SQLiteStatement statement = db.compileStatement(sql);
                statement = bindVaules(statement, feed);
                statement.executeInsert();
                statement.close();
            }
        } catch (Exception e) {
            TLog.logE("database", "addOrUpdateMyForum is failed " + e);
        }
    }

    /**
     * Deletes rows matching both ids: groupfeedid binds to placeholder 1 and cardFeedId to 2,
     * matching the column order passed to buildDeleteSql. Errors are logged, and the finally
     * closes the statement whether or not the delete succeeded.
     */
    public void deleteMyGroup(String groupfeedid, String cardFeedId) {
        if (mDb == null) {
            return;
        }
        String sql = DBUtils.buildDeleteSql("my_forum", MyForumDao.Properties.FeedId.columnName ,
                MyForumDao.Properties.CardFeedId.columnName).toString();
        SQLiteStatement statement = null;
        try {
            statement = mDb.compileStatement(sql);
            statement.bindString(1, groupfeedid);
            statement.bindString(2, cardFeedId);
            statement.executeUpdateDelete();
        } catch (Exception e) {
            TLog.logE("database", "deletePhoneFriendByPhone is filed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * Removes every row for this CardFeedId whatever its FeedId; errors are only logged.
     */
    public void deleteMyGroupByCard(String cardFeedId) {
        if (mDb == null) {
            return;
        }
        String sql = DBUtils.buildDeleteSql("my_forum",
                MyForumDao.Properties.CardFeedId.columnName).toString();
        try {
            SQLiteStatement statement = mDb.compileStatement(sql);
            statement.bindString(1, cardFeedId);
            statement.executeUpdateDelete();
            statement.close();
        } catch (Exception e) {
            TLog.logE("database", "deletePhoneFriendByPhone is filed:" + e);
        }
    }

    /**
     * Deletes rows whose CardFeedId is any id in the list, using a single statement; DBUtils turns
     * the list into the text inside IN (...). A null list throws at toArray, outside the try.
     */
    public void deleteMyGroupByCardList(List<String> cardFeedIdList) {
        if (mDb == null) {
            return;
        }

        String ids = DBUtils.buildStringWithStrArray(cardFeedIdList.toArray(new String[cardFeedIdList.size()]));
        String sql = "DELETE FROM " + "my_forum" + " WHERE " + MyForumDao.Properties.CardFeedId.columnName
                + " IN (" + ids + ")";

        try {
            mDb.execSQL(sql);
        } catch (Exception e) {
            TLog.logE("database", "deleteMyForumByCardList is filed:" + e);
        }
    }

    /**
     * Runs addOrUpdateMyGroup for each feed inside one transaction on mDb. Because that method
     * logs and swallows its own errors, one failed row does not roll back the others; only an
     * exception raised here, such as from the list itself, prevents the commit. A null list throws
     * before the transaction begins.
     */
    public void addOrUpdateMyGroups(List<GroupFeed> groupFeeds) {

        if (mDb == null) {
            return;
        } else {
            int size = groupFeeds.size();
            mDb.beginTransaction();
            try {
                for (int i = 0; i < size; i++) {
                    GroupFeed groupFeed = groupFeeds.get(i);
                    addOrUpdateMyGroup(mDb, null, groupFeed);
                }
                mDb.setTransactionSuccessful();
            } catch (Exception e) {
                TLog.logE("database", "addOrUpdateMyForums is filed:" + e);
            } finally {
                mDb.endTransaction();
            }
        }
    }

    /**
     * Counts all MyForum rows through greenDAO, with no Status filter.
     */
    public long getGroupCount() {
        return myGroupAcess.queryBuilder().count();
    }

    /**
     * Returns the single MyForum with this FeedId and PermissionType "1", or null when none
     * exists. greenDAO's unique throws when several rows match; that case, like a null accessor,
     * is caught and also yields null.
     */
    public MyForum findMyGroupCreaterByFeedId(String feedId) {
        MyForum myForum = null;
        try {

            myForum = myGroupAcess.queryBuilder()
                    .where(MyForumDao.Properties.FeedId.eq(feedId),
                            MyForumDao.Properties.PermissionType.eq("1"))
                    .unique();
        } catch (Exception e) {
            myForum = null;
            TLog.logE("database", "findMyForumCreaterByFeedId is filed:" + e);
        }
        return myForum;
    }

    /**
     * feedids is inserted verbatim inside IN (...), so callers pass a list already formatted for
     * SQL. An empty cardFeedId skips the card filter. Returns null, not an empty list, when
     * nothing matches or a read fails.
     */
    public List<TNPFeed> findMyGroupsByFeedId(String feedids, String cardFeedId) {
        if (mDb == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(" where ");
        sb.append("my_forum").append(".").append(MyForumDao.Properties.FeedId.columnName);
        sb.append(" IN (").append(feedids).append(")");
        if (!TextUtils.isEmpty(cardFeedId)) {
            sb.append(" AND ");
            sb.append("my_forum").append(".").append(MyForumDao.Properties.CardFeedId.columnName);
            sb.append(" = '").append(cardFeedId).append("'");
        }
        // buildSql supplies the select list and join, so the text built here must begin with the
        // where clause.
        StringBuilder sql = buildSql("feed", "my_forum", sb.toString());
        Cursor cursor = mDb.rawQuery(sql.toString(), null);
        List<TNPFeed> list = new ArrayList<>();
        try {
            // A failure partway through returns null, discarding any rows already read.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    GroupFeed groupFeed = cursor2Feed(cursor);
                    list.add(groupFeed);
                }
                return list;
            }
        } catch (Exception e) {
            TLog.logE("database", "findMyForumsByFeedId is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Lists the FeedId of every my_forum row, one entry per row, so a FeedId stored with several
     * CardFeedIds appears several times. Returns null when the table is empty.
     */
    public List<String> findGroupFeedId() {
        if (mDb == null) {
            return null;
        }
        String sql = "select " + MyForumDao.Properties.FeedId.columnName + " from " + "my_forum";
        Cursor cursor = mDb.rawQuery(sql, null);
        try {
            List<String> list = new ArrayList<>();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(0));
                }
                return list;
            }
        } catch (Exception e) {
            TLog.logE("database", "findGroupFeedId is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Looks up the row for one FeedId and CardFeedId pair through greenDAO; returns null when it
     * is absent, and errors, including several matches from unique, are logged with null returned.
     */
    public MyForum findMyGroupByFeedId(String feedId, String cardFeedId) {
        MyForum myForum = null;
        try {
            myForum = myGroupAcess.queryBuilder()
                    .where(MyForumDao.Properties.FeedId.eq(feedId),
                            MyForumDao.Properties.CardFeedId.eq(cardFeedId))
                    .unique();
        } catch (Exception e) {
            TLog.logE("database", "findMyForumByFeedId is filed:" + e);
        }
        return myForum;
    }

    /**
     * Uses the same join as findMyGroupsByFeedId but for one exact pair, and maps only the first
     * row. There is no Status filter, so a row with any Status is returned.
     */
    public GroupFeed findGroupFeedByFeedId(String feedId, String cardFeedId) {
        if (mDb == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(" where ");
        sb.append("my_forum").append(".").append(MyForumDao.Properties.FeedId.columnName);
        sb.append(" = '").append(feedId).append("'");
        sb.append(" AND ");
        sb.append("my_forum").append(".").append(MyForumDao.Properties.CardFeedId.columnName);
        sb.append(" = '").append(cardFeedId).append("'");
        StringBuilder sql = buildSql("feed", "my_forum", sb.toString());
        Cursor cursor = mDb.rawQuery(sql.toString(), null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    GroupFeed groupFeed = cursor2Feed(cursor);
                    return groupFeed;
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "findGroupFeedByFeedId is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns one page of joined groups, newest OperateTime first. index is 1-based: index 1 gives
     * offset 0, and index 3 with pageSize 20 gives limit 20 offset 40. The Status "1" filter is
     * only added together with a real card id; an empty id or "-1" returns rows for every card.
     */
    public List<TNPFeed> findGroupByPageAndSearch(String cardFeedId, String screenCondition, String searchCondition,int index, int pageSize) {
        if (mDb == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(" where ");
        // Keeps only member rows that found a matching feed row.
        sb.append("feed").append(".").append(FeedDao.Properties.FeedId.columnName).append(" is NOT NULL");
        if (!TextUtils.isEmpty(cardFeedId) && !TextUtils.equals("-1", cardFeedId)) {
            sb.append(" AND ");
            sb.append("my_forum").append(".").append(MyForumDao.Properties.CardFeedId.columnName);
            sb.append(" = '").append(cardFeedId).append("'");
            sb.append(" AND ");
            sb.append("my_forum").append(".").append(MyForumDao.Properties.Status.columnName);
            sb.append(" = '").append("1").append("'");
        }
        // "2" keeps PermissionType 1, and "3" keeps PermissionType 2 or 3; any other value adds no
        // filter.
        if (!TextUtils.isEmpty(screenCondition)) {
            if ("2".equals(screenCondition)) {
                sb.append(" AND ");
                sb.append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName);
                sb.append(" = ").append("1");
            } else if ("3".equals(screenCondition)) {
                sb.append(" AND (");
                sb.append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName);
                sb.append(" = ").append("2");
                sb.append(" OR ");
                sb.append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName);
                sb.append(" = ").append("3");
                sb.append(")");
            }
        }
        if (!TextUtils.isEmpty(searchCondition)) {
            sb.append(" AND ");
            sb.append("feed").append(".").append(FeedDao.Properties.Title.columnName);
            // quotes doubled so the text stays inside the SQL literal
            sb.append(" like '").append("%").append(searchCondition.replace("'", "''")).append("%'");
        }
        // Order and paging are appended to the where text, so buildSql places them after the join.
        sb.append(" order by ").append(MyForumDao.Properties.OperateTime.columnName).append(" DESC");
        sb.append(" limit ").append(pageSize).append(" offset ").append((index-1)*pageSize);
        StringBuilder sql = buildSql("feed", "my_forum", sb.toString());
        Cursor cursor = mDb.rawQuery(sql.toString(), null);
        List<TNPFeed> list = new ArrayList<>();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    GroupFeed groupFeed = cursor2Feed(cursor);
                    list.add(groupFeed);
                }
                return list;
            }
        } catch (Exception e) {
            TLog.logE("database", "findGroupByPageAndSearch is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the CardFeedId of every row whose FeedId equals groupId, whatever its Status; null
     * when none match or on failure. Here the query itself runs inside the try, so even its errors
     * are logged rather than thrown.
     */
    public List<String> getMyFeedIdsByGroupId(String groupId) {
        if (mDb == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(" where ");
        sb.append(MyForumDao.Properties.FeedId.columnName).append("=\'").append(groupId).append("\'");
        StringBuilder sql = DBUtils.buildSelectSql("my_forum",
                sb.toString(), MyForumDao.Properties.CardFeedId.columnName);
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(sql.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                List<String> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(0));
                }
                return list;
            }
        } catch (Exception e) {
            TLog.logE("database", "getMyFeedIdsByGroupId is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Searches all joined rows by title only, with no card, status or permission filter, sorted by
     * feed pinyin ascending. A null or empty searchCondition returns every joined row.
     */
    public List<TNPFeed> findGroupBySearch(String searchCondition) {
        if (mDb == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(" where ");
        sb.append("feed").append(".").append(FeedDao.Properties.FeedId.columnName).append(" is NOT NULL");
        if (!TextUtils.isEmpty(searchCondition)) {
            sb.append(" AND ");
            sb.append("feed").append(".").append(FeedDao.Properties.Title.columnName);
            // quotes doubled so the text stays inside the SQL literal
            sb.append(" like '").append("%").append(searchCondition.replace("'", "''")).append("%'");
        }
        sb.append(" order by ").append("feed").append(".").append(FeedDao.Properties.TitlePinYin.columnName).append(" ASC");
        StringBuilder sql = buildSql("feed", "my_forum", sb.toString());
        Cursor cursor = mDb.rawQuery(sql.toString(), null);
        List<TNPFeed> list = new ArrayList<>();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    GroupFeed groupFeed = cursor2Feed(cursor);
                    list.add(groupFeed);
                }
                return list;
            }
        } catch (Exception e) {
            TLog.logE("database", "findGroupBySearch is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * A "-1" cardFeedId limits results to Status "1" across all cards, a real id limits them to
     * that card with Status "1", and an empty id adds neither. Screen and title filters then apply
     * as in findGroupByPageAndSearch, newest OperateTime first, without paging.
     */
    public List<TNPFeed> findGroupBySearch(String cardFeedId, String screenCondition, String searchCondition) {
        if (mDb == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(" where ");
        sb.append("feed").append(".").append(FeedDao.Properties.FeedId.columnName).append(" is NOT NULL");
        if (!TextUtils.isEmpty(cardFeedId) && TextUtils.equals("-1", cardFeedId)) {
            sb.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.Status.columnName).append(" = '").append("1").append("'");
        }
        if (!TextUtils.isEmpty(cardFeedId) && !TextUtils.equals("-1", cardFeedId)) {
            sb.append(" AND ");
            sb.append("my_forum").append(".").append(MyForumDao.Properties.CardFeedId.columnName);
            sb.append(" = '").append(cardFeedId).append("'");
            sb.append(" AND ").append(MyForumDao.Properties.Status.columnName).append(" = '").append("1").append("'");
        }
        if (!TextUtils.isEmpty(screenCondition)) {
            if ("2".equals(screenCondition)) {
                sb.append(" AND ");
                sb.append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName);
                sb.append(" = ").append("1");
            } else if ("3".equals(screenCondition)) {
                sb.append(" AND (");
                sb.append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName);
                sb.append(" = ").append("2");
                sb.append(" OR ");
                sb.append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName);
                sb.append(" = ").append("3");
                sb.append(")");
            }
        }
        if (!TextUtils.isEmpty(searchCondition)) {
            sb.append(" AND ");
            sb.append("feed").append(".").append(FeedDao.Properties.Title.columnName);
            // quotes doubled so the text stays inside the SQL literal
            sb.append(" like '").append("%").append(searchCondition.replace("'", "''")).append("%'");
        }
        sb.append(" order by ").append(MyForumDao.Properties.OperateTime.columnName).append(" DESC");
        StringBuilder sql = buildSql("feed", "my_forum", sb.toString());
        Cursor cursor = mDb.rawQuery(sql.toString(), null);
        List<TNPFeed> list = new ArrayList<>();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    GroupFeed groupFeed = cursor2Feed(cursor);
                    list.add(groupFeed);
                }
                return list;
            }
        } catch (Exception e) {
            TLog.logE("database", "findGroupBySearch is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Same filters as the three-argument findGroupBySearch, but the else branch also adds Status
     * "1", so every call is limited to Status "1"; for "-1" the condition appears twice, which
     * changes nothing. Results come oldest OperateTime first.
     */
    public List<TNPFeed> findGroupBySearchAsc(String cardFeedId, String screenCondition, String searchCondition) {
        if (mDb == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(" where ");
        sb.append("feed").append(".").append(FeedDao.Properties.FeedId.columnName).append(" is NOT NULL");
        if (!TextUtils.isEmpty(cardFeedId) && TextUtils.equals("-1", cardFeedId)) {
            sb.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.Status.columnName).append(" = '").append("1").append("'");
        }

        if (!TextUtils.isEmpty(cardFeedId) && !TextUtils.equals("-1", cardFeedId)) {
            sb.append(" AND ");
            sb.append("my_forum").append(".").append(MyForumDao.Properties.CardFeedId.columnName);
            sb.append(" = '").append(cardFeedId).append("'");
            sb.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.Status.columnName).append(" = '").append("1").append("'");
        } else {
            sb.append(" AND ").append("my_forum")
                    .append(".").append(MyForumDao.Properties.Status.columnName).append(" = '").append("1").append("'");
        }
        if (!TextUtils.isEmpty(screenCondition)) {
            if ("2".equals(screenCondition)) {
                sb.append(" AND ");
                sb.append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName);
                sb.append(" = ").append("1");
            } else if ("3".equals(screenCondition)) {
                sb.append(" AND (");
                sb.append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName);
                sb.append(" = ").append("2");
                sb.append(" OR ");
                sb.append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName);
                sb.append(" = ").append("3");
                sb.append(")");
            }
        }
        if (!TextUtils.isEmpty(searchCondition)) {
            sb.append(" AND ");
            sb.append("feed").append(".").append(FeedDao.Properties.Title.columnName);
            // quotes doubled so the text stays inside the SQL literal
            sb.append(" like '").append("%").append(searchCondition.replace("'", "''")).append("%'");
        }
        sb.append(" order by ").append(MyForumDao.Properties.OperateTime.columnName).append(" ASC");
        StringBuilder sql = buildSql("feed", "my_forum", sb.toString());
        Cursor cursor = mDb.rawQuery(sql.toString(), null);
        List<TNPFeed> list = new ArrayList<>();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    GroupFeed groupFeed = cursor2Feed(cursor);
                    list.add(groupFeed);
                }
                return list;
            }
        } catch (Exception e) {
            TLog.logE("database", "findGroupBySearch is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Counts the rows the three-argument findGroupBySearch would match for the same arguments,
     * selecting only feed.FeedId and taking cursor.getCount. It writes its own left join instead
     * of calling buildSql; the NOT NULL clause on feed.FeedId drops member rows with no feed row,
     * as the buildSql join does.
     */
    public int getGroupCountBySearch(String cardFeedId, String screenCondition, String searchCondition) {
        if (mDb == null) {
            return 0;
        }
        StringBuilder sb = new StringBuilder(" where ");
        sb.append("feed").append(".").append(FeedDao.Properties.FeedId.columnName).append(" is NOT NULL");
        if (!TextUtils.isEmpty(cardFeedId) && TextUtils.equals("-1", cardFeedId)) {
            sb.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.Status.columnName).append(" = '").append("1").append("'");
        }

        if (!TextUtils.isEmpty(cardFeedId) && !TextUtils.equals("-1", cardFeedId)) {
            sb.append(" AND ");
            sb.append("my_forum").append(".").append(MyForumDao.Properties.CardFeedId.columnName);
            sb.append(" = '").append(cardFeedId).append("'");
            sb.append(" AND ").append(MyForumDao.Properties.Status.columnName).append(" = '").append("1").append("'");
        }
        if (!TextUtils.isEmpty(screenCondition)) {
            if ("2".equals(screenCondition)) {
                sb.append(" AND ");
                sb.append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName);
                sb.append(" = ").append("1");
            } else if ("3".equals(screenCondition)) {
                sb.append(" AND (");
                sb.append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName);
                sb.append(" = ").append("2");
                sb.append(" OR ");
                sb.append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName);
                sb.append(" = ").append("3");
                sb.append(")");
            }
        }
        if (!TextUtils.isEmpty(searchCondition)) {
            sb.append(" AND ");
            sb.append("feed").append(".").append(FeedDao.Properties.Title.columnName);
            // quotes doubled so the text stays inside the SQL literal
            sb.append(" like '").append("%").append(searchCondition.replace("'", "''")).append("%'");
        }

        StringBuilder sql = new StringBuilder();
        sql.append("select ");
        sql.append("feed").append(".").append(FeedDao.Properties.FeedId.columnName);
        sql.append(" from ").append("my_forum").append(" left join ").append("feed").append(" on ");
        // The condition compares two different literals and is always false, so the join column
        // name comes from GroupInfoDao's FeedId property.
        sql.append("my_forum").append(".").append(TextUtils.equals("feed", "my_forum") ?
                MyForumDao.Properties.FeedId.columnName : GroupInfoDao.Properties.FeedId.columnName);
        sql.append(" = ");
        sql.append("feed").append(".").append(FeedDao.Properties.FeedId.columnName);
        // sb always starts with " where ", so it is never empty and is always appended.
        sql.append(TextUtils.isEmpty(sb) ? "" : sb);

        // rawQuery runs outside the try, so a SQL error propagates instead of returning 0.
        Cursor cursor = mDb.rawQuery(sql.toString(), null);
        try {
            if (cursor != null) {
                int count = cursor.getCount();
                return count;
            }
        } catch (Exception e) {
            TLog.logE("database", "findGroupBySearch is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }


    /**
     * Same filters as the three-argument findGroupBySearch, but ordered by TitlePinYin in the
     * default ascending direction instead of by OperateTime.
     */
    public List<TNPFeed> getGroupBySearch(String cardFeedId, String screenCondition, String searchCondition) {
        if (mDb == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(" where ");
        sb.append("feed").append(".").append(FeedDao.Properties.FeedId.columnName).append(" is NOT NULL");
        if (!TextUtils.isEmpty(cardFeedId) && TextUtils.equals("-1", cardFeedId)) {
            sb.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.Status.columnName).append(" = '").append("1").append("'");
        }

        if (!TextUtils.isEmpty(cardFeedId) && !TextUtils.equals("-1", cardFeedId)) {
            sb.append(" AND ");
            sb.append("my_forum").append(".").append(MyForumDao.Properties.CardFeedId.columnName);
            sb.append(" = '").append(cardFeedId).append("'");
            sb.append(" AND ").append(MyForumDao.Properties.Status.columnName).append(" = '").append("1").append("'");
        }
        if (!TextUtils.isEmpty(screenCondition)) {
            if ("2".equals(screenCondition)) {
                sb.append(" AND ");
                sb.append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName);
                sb.append(" = ").append("1");
            } else if ("3".equals(screenCondition)) {
                sb.append(" AND (");
                sb.append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName);
                sb.append(" = ").append("2");
                sb.append(" OR ");
                sb.append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName);
                sb.append(" = ").append("3");
                sb.append(")");
            }
        }
        if (!TextUtils.isEmpty(searchCondition)) {
            sb.append(" AND ");
            sb.append("feed").append(".").append(FeedDao.Properties.Title.columnName);
            // quotes doubled so the text stays inside the SQL literal
            sb.append(" like '").append("%").append(searchCondition.replace("'", "''")).append("%'");
        }
        sb.append(" order by ").append(FeedDao.Properties.TitlePinYin.columnName);
        StringBuilder sql = buildSql("feed", "my_forum", sb.toString());
        Cursor cursor = mDb.rawQuery(sql.toString(), null);

        List<TNPFeed> list = new ArrayList<>();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    GroupFeed groupFeed = cursor2Feed(cursor);
                    list.add(groupFeed);
                }
                return list;
            }
        } catch (Exception e) {
            TLog.logE("database", "findGroupBySearch is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Sets Status on every row with this FeedId, across all card ids; errors from update are not
     * caught here.
     */
    public void updateMyForumStatus(String myFeedId, String status) {
        if (mDb == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MyForumDao.Properties.Status.columnName, status);
        StringBuilder where = new StringBuilder();
        where.append(MyForumDao.Properties.FeedId.columnName).append("=\'").append(myFeedId).append("\' ");
        mDb.update("my_forum", values, where.toString(), null);
    }


    /**
     * Builds a five-column select that lists feed and my_forum in the from clause with no join
     * condition; any text appended must supply the where clause relating them, or every pairing of
     * rows is returned.
     */
    private StringBuilder getSearchContactSelSql() {
        StringBuilder sql = new StringBuilder("SELECT ");
        DBUtils.buildColumn(sql, "feed", FeedDao.Properties.AvatarId.columnName).append(",");
        DBUtils.buildColumn(sql, "feed", FeedDao.Properties.Title.columnName).append(",");
        DBUtils.buildColumn(sql, "feed", FeedDao.Properties.Subtitle.columnName).append(",");
        DBUtils.buildColumn(sql, "my_forum", MyForumDao.Properties.CardFeedId.columnName).append(",");
        DBUtils.buildColumn(sql, "my_forum", MyForumDao.Properties.FeedId.columnName);
        sql.append(" from ").append("feed").append(",").append("my_forum");

        return sql;
    }

    /**
     * Makes one bubble per my_forum row holding only ids: FeedId becomes toFeedId and CardFeedId
     * becomes fromFeedId, the same mapping updateGroupBubble and dataCusor2GroupBubble use.
     * Counters and show status are not set here.
     */
    public List<TNPPluginBubble> findGroupByFeed() {
        if (mDb == null) {
            return null;
        }
        // An empty where string selects all rows.
        String sql = DBUtils.buildSelectSql("my_forum", "",
                MyForumDao.Properties.FeedId.columnName
                , MyForumDao.Properties.CardFeedId.columnName).toString();
        Cursor cursor = mDb.rawQuery(sql, null);
        try {
            List<TNPPluginBubble> list = new ArrayList<>();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TNPPluginBubble plugins = new TNPPluginBubble();
                    plugins.setToFeedId(cursor.getString(0));
                    plugins.setFromFeedId(cursor.getString(1));
                    list.add(plugins);
                }
                return list;
            }
        } catch (Exception e) {
            TLog.logE("database", "findGroupByFeed is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Selects 13 feed columns and then 7 member columns, indices 0 to 19, which cursor2Feed reads
     * by position; adding, removing or reordering a column here needs the same change there. The
     * comma join with an ON clause behaves as an inner join, and searchCondition is appended raw,
     * so it must start with a space, as the callers' " where " text does.
     */
    private StringBuilder buildSql(String feedTableName, String memeberTableName, String searchCondition) {
        StringBuilder sql = new StringBuilder("select ");
        DBUtils.buildColumn(sql, feedTableName, FeedDao.Properties.FeedId.columnName).append(",");
        DBUtils.buildColumn(sql, feedTableName, FeedDao.Properties.Title.columnName).append(",");
        DBUtils.buildColumn(sql, feedTableName, FeedDao.Properties.TitlePinYin.columnName).append(",");
        DBUtils.buildColumn(sql, feedTableName, FeedDao.Properties.Subtitle.columnName).append(",");
        DBUtils.buildColumn(sql, feedTableName, FeedDao.Properties.AvatarId.columnName).append(",");
        DBUtils.buildColumn(sql, feedTableName, FeedDao.Properties.Version.columnName).append(",");
        DBUtils.buildColumn(sql, feedTableName, FeedDao.Properties.ConsumeLevel.columnName).append(",");
        DBUtils.buildColumn(sql, feedTableName, FeedDao.Properties.ServiceLevel.columnName).append(",");
        DBUtils.buildColumn(sql, feedTableName, FeedDao.Properties.SocialLevel.columnName).append(",");
        DBUtils.buildColumn(sql, feedTableName, FeedDao.Properties.Keyword.columnName).append(",");
        DBUtils.buildColumn(sql, feedTableName, FeedDao.Properties.ExchangeMode.columnName).append(",");
        DBUtils.buildColumn(sql, feedTableName, FeedDao.Properties.Tag.columnName).append(",");
        DBUtils.buildColumn(sql, feedTableName, FeedDao.Properties.Reserved.columnName).append(",");
        DBUtils.buildColumn(sql, memeberTableName, MyForumDao.Properties.CardFeedId.columnName).append(",");
        DBUtils.buildColumn(sql, memeberTableName, MyForumDao.Properties.Status.columnName).append(",");
        DBUtils.buildColumn(sql, memeberTableName, MyForumDao.Properties.OperateTime.columnName).append(",");
        DBUtils.buildColumn(sql, memeberTableName, MyForumDao.Properties.PermissionType.columnName).append(",");
        DBUtils.buildColumn(sql, memeberTableName, MyForumDao.Properties.BackgroundId.columnName).append(",");
        DBUtils.buildColumn(sql, memeberTableName, MyForumDao.Properties.UnReadNum.columnName).append(",");
        DBUtils.buildColumn(sql, memeberTableName, MyForumDao.Properties.ShowStatus.columnName);
        sql.append(" from ").append(memeberTableName).append(",").append(feedTableName).append(" on ");
        // Every caller here passes "feed" as feedTableName, so this always picks GroupInfoDao's
        // FeedId column name for the member-table side of the join.
        sql.append(memeberTableName).append(".").append(TextUtils.equals(feedTableName, "my_forum") ?
                MyForumDao.Properties.FeedId.columnName : GroupInfoDao.Properties.FeedId.columnName);
        sql.append(" = ");
        sql.append(feedTableName).append(".").append(FeedDao.Properties.FeedId.columnName);
        sql.append(TextUtils.isEmpty(searchCondition) ? "" : searchCondition);

        return sql;
    }


    /**
     * Maps the current row of a buildSql cursor by fixed index; member Status becomes isDel and
     * PermissionType becomes type, mirroring how bindVaules and addOrUpdateMyGroup write them. It
     * does not move the cursor, so callers position it first.
     */
    private GroupFeed cursor2Feed(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        GroupFeed groupFeed = new GroupFeed();
        groupFeed.setFeedId(cursor.getString(0));
        groupFeed.setTitle(cursor.getString(1));
        groupFeed.setTitlePinYin(cursor.getString(2));
        groupFeed.setSubtitle(cursor.getString(3));
        groupFeed.setAvatarId(cursor.getString(4));
        groupFeed.setVersion(cursor.getString(5));
        groupFeed.setConsumeLevel(cursor.getString(6));
        groupFeed.setServiceLevel(cursor.getString(7));
        groupFeed.setSocialLevel(cursor.getString(8));
        groupFeed.setKeyword(cursor.getString(9));
        groupFeed.setExchangeMode(cursor.getInt(10));
        groupFeed.setTag(cursor.getString(11));
        groupFeed.setReserved(cursor.getString(12));
        groupFeed.setCardFeedId(cursor.getString(13));
        groupFeed.setIsDel(cursor.getString(14));
        groupFeed.setOperateTime(cursor.getString(15));
        groupFeed.setType(cursor.getString(16));
        groupFeed.setBackgroundId(cursor.getString(17));
        groupFeed.setUnReadNum(cursor.getShort(18));
        groupFeed.setShowStatus(cursor.getShort(19));
        return groupFeed;
    }

    /**
     * Delegates to the GroupInfo accessor; throws NullPointerException when there was no session
     * at construction.
     */
    public void addOrUpdateGroupInfo(GroupInfo info) {
        groupAcess.insertOrReplace(info);
    }

    /**
     * Returns the GroupInfo whose FeedId equals groupID, or null when there is none.
     */
    public GroupInfo getToonGroupByFeedId(String groupID) {
        GroupInfo groupInfo = groupAcess.queryBuilder().where(GroupInfoDao.Properties.FeedId.eq(groupID)).unique();
        if (groupInfo == null) {
            return null;
        }
        return groupInfo;
    }

    /**
     * Returns the full MyForum entities, not just ids, for rows with this FeedId and Status "1".
     */
    public List<MyForum> getCradFeedIdListByFeedId(String feedId) {
        return myGroupAcess.queryBuilder().where(MyForumDao.Properties.FeedId.eq(feedId),
                MyForumDao.Properties.Status.eq("1")).list();
    }

    /**
     * Applies each bubble's counters in one transaction under the shared AbstractDao lock. count
     * also rises for null entries, so a normal return is always true. An exception from an update
     * is not caught: it skips setTransactionSuccessful, so endTransaction rolls back the whole
     * batch, and then it reaches the caller.
     */
    public boolean updateGroupBubble(List<TNPPluginBubble> bubbleList) {
        synchronized (AbstractDao.class) {

            int count = 0;
            if (mDb == null) {
                return false;
            }

            mDb.beginTransaction();

            int size = bubbleList.size();
            try {
                for (int i = 0; i < size; i++) {
                    TNPPluginBubble bubble = bubbleList.get(i);
                    if (bubble != null) {
                        updateGroupBubble(bubble);
                    }
                    count++;
                }
                mDb.setTransactionSuccessful();
            } finally {
                mDb.endTransaction();
            }
            return count == size;
        }
    }

    /**
     * Writes ReadedNum, UnReadNum and ShowStatus to the row whose FeedId is toFeedId and whose
     * CardFeedId is fromFeedId; when no row matches, nothing is written and no error is raised.
     */
    public void updateGroupBubble(TNPPluginBubble plugins) {
        if (mDb == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put(MyForumDao.Properties.ReadedNum.columnName, plugins.getReadedNum());
        values.put(MyForumDao.Properties.UnReadNum.columnName, plugins.getUnReadNum());
        values.put(MyForumDao.Properties.ShowStatus.columnName, plugins.getShowStatus());
        StringBuilder where = new StringBuilder();
        where.append(MyForumDao.Properties.FeedId.columnName).append("=\'").append(plugins.getToFeedId()).append("\' ");
        where.append("and ").append(MyForumDao.Properties.CardFeedId.columnName).append("=\'").append(plugins.getFromFeedId()).append("\'");
        mDb.update("my_forum", values, where.toString(), null);
    }

    /**
     * Takes cardFeedId first and groupFeedId second. Returns the bubble for the first matching
     * row, or null. There is no catch, so a read error reaches the caller after the finally closes
     * the cursor.
     */
    public TNPPluginBubble getGroupBubble(String cardFeedId, String groupFeedId) {
        if (mDb == null) {
            return null;
        }
        Cursor cursor = mDb.rawQuery("select " + MyForumDao.Properties.CardFeedId.columnName + "," +
                        MyForumDao.Properties.FeedId.columnName + "," + MyForumDao.Properties.ReadedNum.columnName +
                        "," + MyForumDao.Properties.UnReadNum.columnName + "," + MyForumDao.Properties.ShowStatus.columnName + " from "
                        + "my_forum" + " where " + MyForumDao.Properties.FeedId.columnName + "=\'" + groupFeedId
                        + "\' and " + MyForumDao.Properties.CardFeedId.columnName + " = \'" + cardFeedId + "\'"
                , null);

        try {
            if (cursor != null && cursor.getCount() > 0) {
                List<TNPPluginBubble> list = dataCusor2GroupBubble(cursor);
                if (list.size() > 0) {
                    return list.get(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns bubbles for all rows whose FeedId is in idList, one per row, so a FeedId stored with
     * two cards yields two bubbles; null when nothing matches.
     */
    public List<TNPPluginBubble> getGroupBubble(List<String> idList) {
        if (mDb == null) {
            return null;
        }
        String ids = DBUtils.buildStringWithList(idList);
        Cursor cursor = mDb.rawQuery("select " + MyForumDao.Properties.CardFeedId.columnName + "," +
                MyForumDao.Properties.FeedId.columnName + "," + MyForumDao.Properties.ReadedNum.columnName +
                "," + MyForumDao.Properties.UnReadNum.columnName + "," + MyForumDao.Properties.ShowStatus.columnName + " from "
                + "my_forum" + " where " + MyForumDao.Properties.FeedId.columnName + " in (" + ids + ")"
                , null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                return dataCusor2GroupBubble(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Reads from the cursor's current position onward; both callers pass a fresh cursor, so the
     * first moveToNext lands on row 0. Column order must match the select lists in both
     * getGroupBubble methods: card id, feed id, read count, unread count, show status.
     */
    private List<TNPPluginBubble> dataCusor2GroupBubble(Cursor cursor) {
        List<TNPPluginBubble> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            TNPPluginBubble plugins = new TNPPluginBubble();
            plugins.setFromFeedId(cursor.getString(0));
            plugins.setToFeedId(cursor.getString(1));
            plugins.setReadedNum(cursor.getLong(2));
            plugins.setUnReadNum(cursor.getShort(3));
            plugins.setShowStatus(cursor.getShort(4));
            list.add(plugins);
        }
        return list;
    }

    /**
     * Fills the six placeholders of the shared insert: 1 OperateTime, 2 PermissionType from type,
     * 3 BackgroundId, 4 FeedId, 5 CardFeedId, 6 Status from isDel. clearBindings runs first
     * because the compiled statement is reused across rows; without it, a null type or background
     * id would keep the previous row's value instead of inserting NULL. Returns null for a null
     * statement or feed.
     */
    private SQLiteStatement bindVaules(SQLiteStatement statement, GroupFeed feed) {
        if (statement == null || feed == null) {
            return null;
        }
        statement.clearBindings();
        // An empty or null operate time is stored as "0".
        statement.bindString(1, TextUtils.isEmpty(feed.getOperateTime()) ? "0" : feed.getOperateTime());
        if (feed.getType() != null) {
            statement.bindString(2, feed.getType());
        }
        if (feed.getBackgroundId() != null) {
            statement.bindString(3, feed.getBackgroundId());
        }
        statement.bindString(4, feed.getFeedId());
        statement.bindString(5, feed.getCardFeedId());

        if (feed.getIsDel() != null) {
            statement.bindString(6, feed.getIsDel());
        } else {
            // A missing isDel defaults the stored Status to "1".
            statement.bindString(6, "1");
        }
        return statement;
    }



    /**
     * Sets PermissionType on every row with this FeedId, whatever its CardFeedId; the value is
     * written as given, unlike updateTypeByFeedId, which maps it first.
     */
    public void updatePermissionTypeByFeedId(String myFeedId, String permissionType) {
        if (mDb == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MyForumDao.Properties.PermissionType.columnName, permissionType);
        StringBuilder where = new StringBuilder();
        where.append(MyForumDao.Properties.FeedId.columnName).append("=\'").append(myFeedId).append("\' ");
        mDb.update("my_forum", values, where.toString(), null);
    }

    //删除不存在feedId的信息
    public void removeGroupErrorData() {
        if (mDb == null) {
            return;
        }
        // Deletes my_forum rows whose CardFeedId is not the FeedId of any toon_card row with
        // UseStatus "1". When no toon_card row qualifies, the subquery is empty and every my_forum
        // row is deleted. Errors are logged.
        StringBuilder sb = new StringBuilder(" delete from ");
        sb.append("my_forum").append(" where ");

        sb.append(MyForumDao.Properties.CardFeedId.columnName).append(" not in (");
        sb.append(" select ").append(ToonCardDao.Properties.FeedId.columnName);
        sb.append(" from ").append("toon_card");
        sb.append(" where ").append(ToonCardDao.Properties.UseStatus.columnName).append(" = '").append("1").append("')");
        try {
            mDb.execSQL(sb.toString());
        } catch (Exception e) {
            TLog.logE("database", "removeGroupErrorData is failed:" + e.getMessage());
        }
    }

    /**
     * Maps type to a stored PermissionType: "2" stores "1" and "3" stores "3", while any other
     * type puts nothing into values. The update applies to every row with this FeedId.
     */
    public void updateTypeByFeedId(String myFeedId, String type) {
        if (mDb == null) {
            return;
        }

        ContentValues values = new ContentValues();
        if (TextUtils.equals(type, "2")) {
            values.put(MyForumDao.Properties.PermissionType.columnName, "1");
        } else if (TextUtils.equals(type, "3")) {
            values.put(MyForumDao.Properties.PermissionType.columnName, "3");
        }
        StringBuilder where = new StringBuilder();
        where.append(MyForumDao.Properties.FeedId.columnName).append("=\'").append(myFeedId).append("\' ");
        mDb.update("my_forum", values, where.toString(), null);
    }

    /**
     * Counts rows with PermissionType 1 and Status "1" by running the full select and reading
     * cursor.getCount; returns 0 when there is no database or the read fails.
     */
    public int queryCreatedForumCount() {
        if (mDb == null) {
            return 0;
        }
        StringBuilder sb = new StringBuilder(" where ");
        sb.append(MyForumDao.Properties.PermissionType.columnName).append(" = 1");
        sb.append(" AND ").append(MyForumDao.Properties.Status.columnName).append(" = '").append("1").append("'");
        StringBuilder sql = DBUtils.buildSelectSql("my_forum", sb.toString());

        int countNum = 0;
        Cursor cursor = mDb.rawQuery(sql.toString(), null);
        try {
            if (cursor != null) {
                countNum = cursor.getCount();
            }
        } catch (Exception e) {
            TLog.logE("database", "findGroupBySearch is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return countNum;
    }
}
