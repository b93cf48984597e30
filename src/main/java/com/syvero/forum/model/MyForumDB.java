/*
 * Keeps a local copy of forum memberships in the my_forum table of an SQLCipher database, through
 * one lazily created instance bound to the database that DBManager hands out when the instance is
 * built. Writes take MyForumBean objects: addForumFeeds inserts a whole list in one transaction,
 * while the addOrUpdateMyForum overloads look each row up by its feed id and card feed id pair and
 * then either update only the fields the bean sets or insert all ten columns through the shared
 * bindVaules helper. Reads build raw SQL, most of it limited to rows whose status text is '1', and
 * copy cursor columns by position into MyForum or MyForumBean objects. Every data method except
 * clear returns early once mDb is null, which is the state after destroy until getInstance builds
 * a fresh instance.
 */
package com.syvero.forum.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.utils.StrUtils;
import com.syvero.tlog.TLog;
import com.welreren.content.business.db.BaseDBMgr;
import com.welreren.content.business.db.DBManager;
import com.welreren.content.business.db.entity.forum.MyForum;
import com.welreren.content.business.db.gen.MyForumDao;
import com.welreren.content.business.util.DBUtils;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

/**
 * Implements BaseDBMgr so that destroy can drop both the database handle and the shared instance,
 * letting the next getInstance call bind to whatever database DBManager then holds.
 */
public class MyForumDB implements BaseDBMgr {

    /**
     * Volatile so that double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile MyForumDB mInstance;

    /**
     * Handle captured once in the constructor and never refreshed; it is null when no database was
     * open at construction or after destroy, and all reads and writes except clear go through it.
     */
    private SQLiteDatabase mDb;

    private MyForumDB() {
        mDb = DBManager.getInstance().getDatabase();
        // The instance is registered with DBManager under the class name even with no database
        // open (an answer arriving after logout), so the next login's database replaces it.
        DBManager.getInstance().addCache(MyForumDB.class.getName(), this);
    }

    @Override
    public void destroy() {
        // Dropping the handle makes every data method on an instance a caller still holds return
        // its early default instead of touching a database that belongs to another session.
        mDb = null;
        // Clearing the shared reference forces the next getInstance call to run the constructor
        // again and pick up DBManager's current database.
        mInstance = null;
    }

    public static MyForumDB getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two racing threads from each building one.
        if (mInstance == null) {
            synchronized (MyForumDB.class) {
                if (mInstance == null) {
                    mInstance = new MyForumDB();
                }
            }
        }
        return mInstance;
    }

    /**
     * 新增圈子
     */
    public boolean addForumFeeds(List<MyForumBean> feeds) {
        // Counts only rows actually inserted, so the return value can compare it against the
        // requested size.
        int addFeedsCount = 0;
        // The size is read before any check, so feeds must not be null.
        int feedSize = feeds.size();
        // Locks on the AbstractDao class object, so these inserts never interleave with any other
        // code that locks the same object.
        synchronized (AbstractDao.class) {
            // With no database the call fails even for an empty list.
            if (mDb == null) {
                return false;
            }

            // When the handle exists but is closed, nothing is written and the method falls
            // through to the final comparison, which is true only for an empty list.
            if (mDb != null && mDb.isOpen()) {
                // All inserts share one transaction, so they are committed together or rolled back
                // together.
                mDb.beginTransaction();
                try {
                    // The column order here must match the bind positions one to ten in
                    // bindVaules, or values land in the wrong columns.
                    String sql = DBUtils.buildInsertSql("my_forum",
                            MyForumDao.Properties.FeedId.columnName,
                            MyForumDao.Properties.CardFeedId.columnName,
                            MyForumDao.Properties.GroupName.columnName,
                            MyForumDao.Properties.GroupLogo.columnName,
                            MyForumDao.Properties.Status.columnName,
                            MyForumDao.Properties.PermissionType.columnName,
                            MyForumDao.Properties.MemberCount.columnName,
                            MyForumDao.Properties.UpdateTime.columnName,
                            MyForumDao.Properties.PinYin.columnName,
                            MyForumDao.Properties.ToonType.columnName).toString();

                    // One compiled statement is reused for every row; bindVaules clears its
                    // bindings before each row so no value leaks from the previous one.
                    SQLiteStatement statement = mDb.compileStatement(sql);
                    for (int i = 0; i < feedSize; i++) {
                        MyForumBean myForumBean = feeds.get(i);
                        // Null entries are skipped without counting, so a single null in the list
                        // makes the method return false although the other rows are still
                        // committed.
                        if (myForumBean != null) {
                            SQLiteStatement sqLiteStatement = bindVaules(statement, myForumBean);
                            sqLiteStatement.executeInsert();
                            addFeedsCount++;
                        }
                    }
                    // The statement is closed before the transaction is marked successful; if an
                    // insert throws first, this close is skipped.
                    statement.close();
                    // Only reaching this point commits; any exception above leaves the transaction
                    // unmarked, so endTransaction rolls back every row of this call.
                    mDb.setTransactionSuccessful();

                } catch (Exception e) {
                    // The failure is logged, not rethrown, so callers learn of it only through the
                    // returned boolean.
                    TLog.logE("database", "addGroupFeeds is failed " + e);
                } finally {
                    // Ending the transaction inside finally runs on both paths, committing when it
                    // was marked successful and rolling back otherwise.
                    if (mDb != null && mDb.isOpen()) {
                        mDb.endTransaction();
                    }
                }
            }
            // For example, a list of three beans with one null inserts two rows, 2 does not equal
            // 3, and the result is false; an empty list on an open database gives 0 equals 0 and
            // true.
            return addFeedsCount == feedSize;
        }
    }

    /**
     * 批量新增或更新圈子
     */
    public boolean addOrUpdateMyForum(List<MyForumBean> forumBeanList) {
        // A missing database counts as success here, unlike addForumFeeds, which returns false.
        if(mDb == null){
            return true;
        }

        // A null list or closed database also returns true, so true means only that no exception
        // reached this method.
        if (forumBeanList == null || mDb == null || !mDb.isOpen()) {
            return true;
        }

        final int size = forumBeanList.size();
        // The whole batch runs in one transaction, which also makes each existence check see rows
        // inserted earlier in the same list.
        mDb.beginTransaction();
        try {
            for (int i = 0; i < size; i++) {
                MyForumBean myForumBean = forumBeanList.get(i);
                // The helper catches and logs its own exceptions, so one bad row is skipped and
                // the rest of the batch is still committed.
                addOrUpdateMyForum(mDb, null, myForumBean);
            }
            // Reached whenever the loop finishes, which it does even when individual rows failed
            // inside the helper.
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            TLog.logE("database", "addOrUpdateMyForum is filed:" + e);
            // The return inside catch still runs the finally block first, so the transaction is
            // ended and rolled back before false is returned.
            return false;
        } finally {
            // The end of the transaction has its own try so that an error while ending it is only
            // logged and never replaces the method's result.
            try {
                if (mDb != null && mDb.isOpen()) {
                    mDb.endTransaction();
                }
            } catch (Exception e) {
                TLog.logE("database", "addOrUpdateMyForum finally:" + e);
            }
        }
        return true;
    }

    /**
     * 插入或更新圈子
     */
    public void addOrUpdateMyForum(MyForumBean myForumBean) {
        // Null database, null bean or closed database all return silently; this overload reports
        // nothing back to the caller.
        if(mDb == null){
            return;
        }

        if (myForumBean == null || mDb == null || !mDb.isOpen()) {
            return;
        }

        // Wrapping a single row in a transaction keeps the existence check and the following
        // update or insert together.
        mDb.beginTransaction();
        try {
            addOrUpdateMyForum(mDb, null, myForumBean);
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            TLog.logE("database", "addOrUpdateMyForum is filed:" + e);
        } finally {
            if (mDb != null && mDb.isOpen()) {
                mDb.endTransaction();
            }
        }
    }

    /**
     * Works on mDb rather than the db argument; both callers pass a null sql, so the insert branch
     * always builds its own statement text.
     */
    private void addOrUpdateMyForum(SQLiteDatabase db, String sql, MyForumBean myForumBean) {
        if(mDb == null){
            return;
        }

        try {
            // A row is identified by the pair of group feed id and card feed id, so the same forum
            // under two card ids is stored as two rows.
            boolean isExist = IsExist(myForumBean.getGroupFeedId(),myForumBean.getCardFeedId());
            if (isExist) {
                // The update targets the same pair that the existence check used, bound as text in
                // the same order as the placeholders.
                String where = MyForumDao.Properties.FeedId.columnName + "=? AND "
                        + MyForumDao.Properties.CardFeedId.columnName + "=?";

                //更新feed
                ContentValues values = new ContentValues();
                // Only non-null text fields are copied, so a null in the bean leaves the stored
                // value unchanged instead of clearing it.
                if (myForumBean.getGroupName() != null) {
                    values.put(MyForumDao.Properties.GroupName.columnName, myForumBean.getGroupName());
                }
                if (myForumBean.getGroupNamePinyin() != null) {
                    values.put(MyForumDao.Properties.PinYin.columnName, myForumBean.getGroupNamePinyin());
                }
                if (myForumBean.getGroupLogo() != null) {
                    values.put(MyForumDao.Properties.GroupLogo.columnName, myForumBean.getGroupLogo());
                }
                // A negative number means not set; for example a bean with status 1, permission
                // type -1 and member count 12 updates status to the text "1" and member count to
                // 12 but keeps the stored permission type.
                if (myForumBean.getStatus() > -1) {
                    // Status is stored as text, which is why the read queries compare it with the
                    // quoted literal '1'.
                    values.put(MyForumDao.Properties.Status.columnName, myForumBean.getStatus() + "");
                }
                if (myForumBean.getPermissionType() > -1) {
                    values.put(MyForumDao.Properties.PermissionType.columnName, Long.valueOf(myForumBean.getPermissionType()));
                }
                if (myForumBean.getGroupMemberCount() > -1) {
                    values.put(MyForumDao.Properties.MemberCount.columnName, Long.valueOf(myForumBean.getGroupMemberCount()));
                }
                if (myForumBean.getUpdateTime() > -1) {
                    values.put(MyForumDao.Properties.UpdateTime.columnName, myForumBean.getUpdateTime());
                }
                if (myForumBean.getToonType() != null) {
                    values.put(MyForumDao.Properties.ToonType.columnName, myForumBean.getToonType());
                }
                // When the bean sets no field at all, no update statement is issued.
                if (values.size() > 0) {
                    mDb.update("my_forum", values, where, new String[]{String.valueOf(myForumBean.getGroupFeedId()),
                            String.valueOf(myForumBean.getCardFeedId())});
                }
            } else {
                //插入feed
                if (TextUtils.isEmpty(sql)) {
                    // Same column list and order as in addForumFeeds, so bindVaules fills it the
                    // same way.
                    sql = DBUtils.buildInsertSql("my_forum",
                            MyForumDao.Properties.FeedId.columnName,
                            MyForumDao.Properties.CardFeedId.columnName,
                            MyForumDao.Properties.GroupName.columnName,
                            MyForumDao.Properties.GroupLogo.columnName,
                            MyForumDao.Properties.Status.columnName,
                            MyForumDao.Properties.PermissionType.columnName,
                            MyForumDao.Properties.MemberCount.columnName,
                            MyForumDao.Properties.UpdateTime.columnName,
                            MyForumDao.Properties.PinYin.columnName,
                            MyForumDao.Properties.ToonType.columnName).toString();
                }
                // A new statement is compiled for each inserted row and closed right after, unlike
                // the batch insert, which reuses one.
                SQLiteStatement statement = mDb.compileStatement(sql);
                SQLiteStatement sqLiteStatement = bindVaules(statement, myForumBean);
                sqLiteStatement.executeInsert();
                statement.close();
            }
        } catch (Exception e) {
            // Logged and swallowed, which is what lets the batch caller continue with the next
            // row.
            TLog.logE("database", "addOrUpdateMyForum is failed " + e);
        }
    }

    /**
     * 判断本地是否已存在该圈子记录
     *
     * @param groupFeedId 圈子 feedId
     * @param cardFeedId  cardFeedId
     */
    private boolean IsExist(String groupFeedId, String cardFeedId) {
        // No database means no match, so a caller would take the insert branch.
        if(mDb == null){
            return false;
        }

        // The selection starts with its own where keyword and is handed to DBUtils.buildSelectSql
        // with only the Id column requested.
        StringBuilder sbSelection = new StringBuilder();
        sbSelection.append(" where ").append(MyForumDao.Properties.FeedId.columnName).append("=? AND ")
                .append(MyForumDao.Properties.CardFeedId.columnName).append("=?");
        StringBuilder s = DBUtils.buildSelectSql("my_forum", sbSelection.toString(), MyForumDao.Properties.Id.columnName);
        // String.valueOf turns a null id into the text null, so a null id is matched against that
        // text rather than failing.
        Cursor rawQuery = mDb.rawQuery(s.toString(),
                new String[]{String.valueOf(groupFeedId), String.valueOf(cardFeedId)});
        if (rawQuery != null) {
            try {
                // Any row at all counts as existing; the finally block still closes the cursor
                // before true is returned.
                if (rawQuery.moveToFirst()) {
                    return true;
                }
            } catch (Exception e) {
                TLog.logE("database", "IsFeedExist is failed " + e);
            } finally {
                if (rawQuery != null) {
                    rawQuery.close();
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Fills the ten insert placeholders in the order the insert SQL lists its columns and returns
     * the same statement for chaining.
     */
    private SQLiteStatement bindVaules(SQLiteStatement statement, MyForumBean myForum) {
        // With a null bean the caller receives null and the following executeInsert throws into
        // the caller's catch block.
        if (null == statement || null == myForum) {
            return null;
        }
        // Required because the statement is reused across rows; without it a value bound for the
        // previous row could stay in place.
        statement.clearBindings();
        // Empty or null text in the first four positions is stored as "0"; for example a bean with
        // no logo stores "0" in the logo column.
        statement.bindString(1, TextUtils.isEmpty(myForum.getGroupFeedId()) ? "0" : myForum.getGroupFeedId());
        statement.bindString(2, TextUtils.isEmpty(myForum.getCardFeedId()) ? "0" : myForum.getCardFeedId());
        statement.bindString(3, TextUtils.isEmpty(myForum.getGroupName()) ? "0" : myForum.getGroupName());
        statement.bindString(4, TextUtils.isEmpty(myForum.getGroupLogo()) ? "0" : myForum.getGroupLogo());
        // The status is converted to text before binding, matching the text comparison that the
        // read queries use.
        statement.bindString(5, TextUtils.isEmpty(myForum.getStatus() + "") ? "0" : myForum.getStatus() + "");
        // Numeric fields are bound as they are, so a -1 meaning not set is stored as -1 on insert.
        statement.bindLong(6, myForum.getPermissionType());
        statement.bindLong(7, myForum.getGroupMemberCount());
        statement.bindLong(8, myForum.getUpdateTime());
        // A missing pinyin is stored as empty text, not "0", which places such rows first in the
        // pinyin-ordered queries.
        statement.bindString(9, TextUtils.isEmpty(myForum.getGroupNamePinyin()) ? "" : myForum.getGroupNamePinyin());
        // The toon type is turned into text by concatenation before binding.
        statement.bindString(10, TextUtils.isEmpty(myForum.getToonType() + "") ? "" : myForum.getToonType() + "");
        return statement;
    }

    /**
     * 按 cardFeedId 与圈子 feedId 查询 status 为 1 的圈子
     *
     * @param cardFeedId  cardFeedId
     * @param groupFeedId 圈子 feedId
     */
    public MyForumBean getMyForumByFeedId(String cardFeedId, String groupFeedId) {
        // No database yields null, the same value as when no row matches.
        if(mDb == null){
            return null;
        }

        MyForumBean myForumBean = null;
        // Selects every column for rows matching card id, feed id and status text "1", passing all
        // three as bound text arguments.
        Cursor cursor = mDb.query("my_forum", null, MyForumDao.Properties.CardFeedId.columnName + "=? AND "
                        + MyForumDao.Properties.FeedId.columnName + "=? AND "
                        + MyForumDao.Properties.Status.columnName + "=? ",
                new String[]{cardFeedId, groupFeedId, "1"},
                null, null, null);

        try {
            if (cursor != null) {
                // Every matching row builds a new bean, so when several rows match, the last one
                // read is returned.
                while (cursor.moveToNext()) {
                    myForumBean = new MyForumBean();
                    // Columns are read by position, so this mapping depends on the physical column
                    // order of my_forum; positions 8 to 14 are not read.
                    myForumBean.setGroupFeedId(TextUtils.isEmpty(cursor.getString(1)) ? "" : cursor.getString(1));
                    myForumBean.setCardFeedId(TextUtils.isEmpty(cursor.getString(2)) ? "" : cursor.getString(2));
                    myForumBean.setGroupName(TextUtils.isEmpty(cursor.getString(3)) ? "" : cursor.getString(3));
                    myForumBean.setGroupLogo(TextUtils.isEmpty(cursor.getString(4)) ? "" : cursor.getString(4));
                    // Status is read back as text and becomes -1 when empty or not numeric,
                    // instead of letting Integer.parseInt throw.
                    String status = cursor.getString(5);
                    if (TextUtils.isEmpty(status) || !StrUtils.isNumeric(status)) {
                        myForumBean.setStatus(-1);
                    } else {
                        myForumBean.setStatus(Integer.parseInt(status));
                    }
                    myForumBean.setPermissionType((int) cursor.getLong(6));
                    myForumBean.setGroupMemberCount((int) cursor.getLong(7));
                    // Update time and pinyin come from positions 15 and 16, not from the positions
                    // they take in the insert column list.
                    myForumBean.setUpdateTime(cursor.getLong(15));
                    myForumBean.setPinyin(cursor.getString(16));
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "getMyForumById is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null when no row matched or the cursor read failed.
        return myForumBean;
    }

    /**
     * 获取本地所有的圈子（不限状态）
     */
    public List<MyForum> getForumList() {
        // Returns null, not an empty list, when there is no database.
        if(mDb == null){
            return null;
        }

        List<MyForum> myForumList = null;
        final String PERMISSION_CLO = MyForumDao.Properties.PermissionType.columnName;
        final String UPDATE_CLO = MyForumDao.Properties.UpdateTime.columnName;
        // Takes every row whatever its status, ordered by permission type ascending and, within
        // equal types, by newest update time first.
        Cursor cursor = mDb.rawQuery("select * from my_forum order by "
                + PERMISSION_CLO + " asc," + UPDATE_CLO + " desc", null);
        try {
            if (null != cursor) {
                // The list is created as soon as a cursor exists, so an empty table gives an empty
                // list while an error during reading gives whatever was collected before it.
                myForumList = new ArrayList<>();

                while (cursor.moveToNext()) {
                    MyForum myForum = new MyForum();
                    myForum.setFeedId(TextUtils.isEmpty(cursor.getString(1)) ? "" : cursor.getString(1));
                    myForum.setCardFeedId(TextUtils.isEmpty(cursor.getString(2)) ? "" : cursor.getString(2));
                    myForum.setGroupName(TextUtils.isEmpty(cursor.getString(3)) ? "" : cursor.getString(3));
                    myForum.setGroupLogo(TextUtils.isEmpty(cursor.getString(4)) ? "" : cursor.getString(4));
                    // MyForum keeps the status as text, unlike MyForumBean, which stores it as a
                    // number.
                    myForum.setStatus(TextUtils.isEmpty(cursor.getString(5)) ? "" : cursor.getString(5));
                    myForum.setPermissionType((int) cursor.getLong(6));
                    myForum.setMemberCount((int) cursor.getLong(7));
                    // Same positional mapping as the other readers, with update time at 15 and
                    // pinyin at 16.
                    myForum.setUpdateTime(cursor.getLong(15));
                    myForum.setPinYin(TextUtils.isEmpty(cursor.getString(16)) ? "" : cursor.getString(16));

                    myForumList.add(myForum);
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "getListByStatus is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null only when there is no database or rawQuery returned no cursor.
        return myForumList;
    }

    /**
     * 获取 status 为 1 的圈子列表
     * 按拼音排序
     */
    public List<MyForum> getForumListSort() {
        if(mDb == null){
            return null;
        }

        List<MyForum> myForumList = null;
        StringBuilder sbSelection = new StringBuilder();
        // The literal '1' is written into the SQL, so this query takes no bound arguments.
        sbSelection.append(" where ").append(MyForumDao.Properties.Status.columnName).append("='1'");
        // Ordered by pinyin text alone, so rows with equal pinyin come back in no defined order.
        StringBuilder s = new StringBuilder("select * from my_forum")
                .append(sbSelection.toString())
                .append(" order by ").append(MyForumDao.Properties.PinYin.columnName);
        Cursor cursor = mDb.rawQuery(s.toString(), null);
        try {
            if (null != cursor) {
                myForumList = new ArrayList<>();

                while (cursor.moveToNext()) {
                    MyForum myForum = new MyForum();
                    myForum.setFeedId(TextUtils.isEmpty(cursor.getString(1)) ? "" : cursor.getString(1));
                    myForum.setCardFeedId(TextUtils.isEmpty(cursor.getString(2)) ? "" : cursor.getString(2));
                    myForum.setGroupName(TextUtils.isEmpty(cursor.getString(3)) ? "" : cursor.getString(3));
                    myForum.setGroupLogo(TextUtils.isEmpty(cursor.getString(4)) ? "" : cursor.getString(4));
                    myForum.setStatus(TextUtils.isEmpty(cursor.getString(5)) ? "" : cursor.getString(5));
                    myForum.setPermissionType((int) cursor.getLong(6));
                    myForum.setMemberCount((int) cursor.getLong(7));
                    myForum.setUpdateTime(cursor.getLong(15));
                    myForum.setPinYin(TextUtils.isEmpty(cursor.getString(16)) ? "" : cursor.getString(16));

                    myForumList.add(myForum);
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "getListByStatus is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return myForumList;
    }

    /**
     * 获取本地 status 为 1 的圈子
     */
    public List<MyForumBean> getForumListToMyForumBean() {
        if(mDb == null){
            return null;
        }

        List<MyForumBean> myForumList = null;
        StringBuilder sbSelection = new StringBuilder();
        sbSelection.append(" where ").append(MyForumDao.Properties.Status.columnName).append("='1'");
        // Same filter as getForumListSort but ordered by permission type ascending, then newest
        // update first.
        StringBuilder s = new StringBuilder("select * from my_forum")
                .append(sbSelection.toString())
                .append(" order by ").append(MyForumDao.Properties.PermissionType.columnName)
                .append(" asc")
                .append(",")
                .append(MyForumDao.Properties.UpdateTime.columnName)
                .append(" desc");
        Cursor cursor = mDb.rawQuery(s.toString(), null);
        try {
            if (null != cursor) {
                myForumList = new ArrayList<>();

                while (cursor.moveToNext()) {
                    MyForumBean myForum = new MyForumBean();
                    myForum.setGroupFeedId(TextUtils.isEmpty(cursor.getString(1)) ? "" : cursor.getString(1));
                    myForum.setCardFeedId(TextUtils.isEmpty(cursor.getString(2)) ? "" : cursor.getString(2));
                    myForum.setGroupName(TextUtils.isEmpty(cursor.getString(3)) ? "" : cursor.getString(3));
                    myForum.setGroupLogo(TextUtils.isEmpty(cursor.getString(4)) ? "" : cursor.getString(4));
                    // The query keeps only status text '1', so this normally yields 1; the -1
                    // branch covers empty or non-numeric text.
                    String status = cursor.getString(5);
                    if (TextUtils.isEmpty(status) || !StrUtils.isNumeric(status)) {
                        myForum.setStatus(-1);
                    } else {
                        myForum.setStatus(Integer.parseInt(status));
                    }
                    myForum.setPermissionType((int) cursor.getLong(6));
                    myForum.setGroupMemberCount((int) cursor.getLong(7));
                    myForum.setUpdateTime(cursor.getLong(15));
                    myForum.setPinyin(cursor.getString(16));

                    myForumList.add(myForum);
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "getListByStatus is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return myForumList;
    }

    /**
     * 按 cardFeedId 查询圈子
     *
     * @param cardFeedId cardFeedId
     */
    public List<MyForum> getMyFeedIdsByForum(String cardFeedId) {
        if(mDb == null){
            return null;
        }

        List<MyForum> myForumList = null;
        StringBuilder sbSelection = new StringBuilder();
        // Rows are limited to one card feed id, bound as the single placeholder, and to status
        // text '1'.
        sbSelection.append(" where ").append(MyForumDao.Properties.CardFeedId.columnName).append("=? and ")
                .append(MyForumDao.Properties.Status.columnName).append("='1'");
        StringBuilder s = new StringBuilder(sbSelection.toString())
                .append(" order by ").append(MyForumDao.Properties.PermissionType.columnName)
                .append(" asc")
                .append(",")
                .append(MyForumDao.Properties.UpdateTime.columnName)
                .append(" desc");
        // The selection and ordering already carry their own where and order by keywords, and the
        // cursor is read by position like the other list readers.
        StringBuilder sql = DBUtils.buildSelectSql("my_forum", s.toString());

        Cursor cursor = null;
        try {
            // The query runs inside the try, so an error in the SQL itself is logged and the
            // method returns null.
            cursor = mDb.rawQuery(sql.toString(), new String[]{String.valueOf(cardFeedId)});
            // No matching rows give null rather than an empty list, unlike getForumList.
            if (null != cursor && cursor.getCount() > 0) {
                myForumList = new ArrayList<>();

                while (cursor.moveToNext()) {
                    MyForum myForum = new MyForum();
                    myForum.setFeedId(TextUtils.isEmpty(cursor.getString(1)) ? "" : cursor.getString(1));
                    myForum.setCardFeedId(TextUtils.isEmpty(cursor.getString(2)) ? "" : cursor.getString(2));
                    myForum.setGroupName(TextUtils.isEmpty(cursor.getString(3)) ? "" : cursor.getString(3));
                    myForum.setGroupLogo(TextUtils.isEmpty(cursor.getString(4)) ? "" : cursor.getString(4));
                    myForum.setStatus(TextUtils.isEmpty(cursor.getString(5)) ? "" : cursor.getString(5));
                    myForum.setPermissionType((int) cursor.getLong(6));
                    myForum.setMemberCount((int) cursor.getLong(7));
                    myForum.setUpdateTime(cursor.getLong(15));
                    myForum.setPinYin(TextUtils.isEmpty(cursor.getString(16)) ? "" : cursor.getString(16));

                    myForumList.add(myForum);
                }
                // Returning inside the try still runs the finally block, so the cursor is closed
                // before the caller gets the list.
                return myForumList;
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
     * 拼音排序
     *
     * @param cardFeedId cardFeedId
     */
    public List<MyForum> getMyFeedIdsByForumSort(String cardFeedId) {
        if(mDb == null){
            return null;
        }

        List<MyForum> myForumList = null;
        StringBuilder sbSelection = new StringBuilder();
        sbSelection.append(" where ").append(MyForumDao.Properties.CardFeedId.columnName).append("=? and ")
                .append(MyForumDao.Properties.Status.columnName).append("='1'");
        // Same card id and status filter, ordered by pinyin only.
        StringBuilder s = new StringBuilder(sbSelection.toString())
                .append(" order by ").append(MyForumDao.Properties.PinYin.columnName);
        StringBuilder sql = DBUtils.buildSelectSql("my_forum", s.toString());

        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(sql.toString(), new String[]{String.valueOf(cardFeedId)});
            if (null != cursor && cursor.getCount() > 0) {
                myForumList = new ArrayList<>();

                while (cursor.moveToNext()) {
                    MyForum myForum = new MyForum();
                    myForum.setFeedId(TextUtils.isEmpty(cursor.getString(1)) ? "" : cursor.getString(1));
                    myForum.setCardFeedId(TextUtils.isEmpty(cursor.getString(2)) ? "" : cursor.getString(2));
                    myForum.setGroupName(TextUtils.isEmpty(cursor.getString(3)) ? "" : cursor.getString(3));
                    myForum.setGroupLogo(TextUtils.isEmpty(cursor.getString(4)) ? "" : cursor.getString(4));
                    myForum.setStatus(TextUtils.isEmpty(cursor.getString(5)) ? "" : cursor.getString(5));
                    myForum.setPermissionType((int) cursor.getLong(6));
                    myForum.setMemberCount((int) cursor.getLong(7));
                    myForum.setUpdateTime(cursor.getLong(15));
                    myForum.setPinYin(TextUtils.isEmpty(cursor.getString(16)) ? "" : cursor.getString(16));

                    myForumList.add(myForum);
                }
                return myForumList;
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
     * 通过cardFeedId查询圈子
     *
     * @param cardFeedId cardFeedId
     */
    public List<MyForumBean> getMyFeedIdsByForumToMyForumBean(String cardFeedId) {
        if(mDb == null){
            return null;
        }

        List<MyForumBean> myForumList = null;
        StringBuilder sbSelection = new StringBuilder();
        sbSelection.append(" where ").append(MyForumDao.Properties.CardFeedId.columnName).append("=? and ")
                .append(MyForumDao.Properties.Status.columnName).append("='1'");
        StringBuilder s = new StringBuilder(sbSelection.toString())
                .append(" order by ").append(MyForumDao.Properties.PermissionType.columnName)
                .append(" asc")
                .append(",")
                .append(MyForumDao.Properties.UpdateTime.columnName)
                .append(" desc");
        // Same filter and permission-then-time order as getMyFeedIdsByForum, but the rows are
        // mapped into MyForumBean objects.
        StringBuilder sql = DBUtils.buildSelectSql("my_forum", s.toString());

        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(sql.toString(), new String[]{String.valueOf(cardFeedId)});
            if (null != cursor && cursor.getCount() > 0) {
                myForumList = new ArrayList<>();

                while (cursor.moveToNext()) {
                    MyForumBean myForum = new MyForumBean();
                    myForum.setGroupFeedId(TextUtils.isEmpty(cursor.getString(1)) ? "" : cursor.getString(1));
                    myForum.setCardFeedId(TextUtils.isEmpty(cursor.getString(2)) ? "" : cursor.getString(2));
                    myForum.setGroupName(TextUtils.isEmpty(cursor.getString(3)) ? "" : cursor.getString(3));
                    myForum.setGroupLogo(TextUtils.isEmpty(cursor.getString(4)) ? "" : cursor.getString(4));
                    // Integer.parseInt is called without a numeric check; since only rows with
                    // status text '1' are selected, it normally parses to 1.
                    myForum.setStatus(TextUtils.isEmpty(cursor.getString(5)) ? -1 : Integer.parseInt(cursor.getString(5)));
                    myForum.setPermissionType((int) cursor.getLong(6));
                    myForum.setGroupMemberCount((int) cursor.getLong(7));
                    myForum.setUpdateTime(cursor.getLong(15));
                    myForum.setPinyin(TextUtils.isEmpty(cursor.getString(16)) ? "" : cursor.getString(16));

                    myForumList.add(myForum);
                }
                return myForumList;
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
     * 按 cardFeedId 查询圈子 feedId 列表
     *
     * @param cardFeedId cardFeedId
     */
    public List<String> getMyFeedIdsByFeedids(String cardFeedId) {
        if(mDb == null){
            return null;
        }

        List<String> forumIds = null;
        StringBuilder sbSelection = new StringBuilder();
        sbSelection.append(" where ").append(MyForumDao.Properties.CardFeedId.columnName).append("=? and ")
                .append(MyForumDao.Properties.Status.columnName).append("='1'");
        StringBuilder s = new StringBuilder(sbSelection.toString())
                .append(" order by ").append(MyForumDao.Properties.PermissionType.columnName)
                .append(" asc")
                .append(",")
                .append(MyForumDao.Properties.UpdateTime.columnName)
                .append(" desc");
        // Only the FeedId column is requested, so each row has a single column at index 0.
        StringBuilder sql = DBUtils.buildSelectSql("my_forum", s.toString(), MyForumDao.Properties.FeedId.columnName);

        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(sql.toString(), new String[]{String.valueOf(cardFeedId)});
            if (null != cursor && cursor.getCount() > 0) {
                forumIds = new ArrayList<>();

                while (cursor.moveToNext()) {
                    // Rows with an empty or null feed id are left out, so the list can be shorter
                    // than the number of matching rows.
                    if (!TextUtils.isEmpty(cursor.getString(0))) {
                        forumIds.add(cursor.getString(0));
                    }
                }
                return forumIds;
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
     * 查询圈子feedId
     */
    public List<String> findForumFeedIds() {
        if(mDb == null){
            return null;
        }

        StringBuilder sb = new StringBuilder();
        // Reads feed ids of every active row regardless of card id.
        StringBuilder select = sb.append("select ")
                .append(MyForumDao.Properties.FeedId.columnName)
                .append(" from my_forum");
        //条件
        StringBuilder sbSelection = new StringBuilder();
        sbSelection.append(" where ").append(MyForumDao.Properties.Status.columnName).append("='1'");
        //排序
        StringBuilder s = new StringBuilder(select.toString())
                .append(sbSelection.toString())
                .append(" order by ").append(MyForumDao.Properties.PermissionType.columnName)
                .append(" asc")
                .append(",")
                .append(MyForumDao.Properties.UpdateTime.columnName)
                .append(" desc");

        Cursor cursor = mDb.rawQuery(s.toString(), null);
        try {
            // The list is created before the empty check, but no rows still returns null rather
            // than an empty list.
            List<String> feedIds = new ArrayList<>();
            if (null == cursor || cursor.getCount() <= 0) { //查询结果为空
                return null;
            }
            while (cursor.moveToNext()) {
                // Unlike getMyFeedIdsByFeedids, empty or null feed ids are added as they are.
                feedIds.add(cursor.getString(0));
            }
            return feedIds;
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
     * 查询权限
     *
     * @param cardFeedId   cardFeedId
     * @param forumFeedId  圈子 feedId
     */
    public Integer getPermissionType(String cardFeedId, String forumFeedId) {
        // 0 is the default for no database, no matching row and a read error alike.
        if(mDb == null){
            return 0;
        }

        Integer permissionType = 0;
        //条件
        StringBuilder sbSelection = new StringBuilder();
        // The feed id placeholder comes before the card id placeholder in this selection.
        sbSelection.append(" where ").append(MyForumDao.Properties.FeedId.columnName).append("=? and ")
                .append(MyForumDao.Properties.CardFeedId.columnName).append("=? and ")
                .append(MyForumDao.Properties.Status.columnName).append("= '1'");
        StringBuilder s = DBUtils.buildSelectSql("my_forum", sbSelection.toString(),
                        MyForumDao.Properties.PermissionType.columnName);

        // The arguments are passed forum id first and card id second, the reverse of the method's
        // parameter order, to match the placeholders above.
        Cursor cursor = mDb.rawQuery(s.toString(),
                new String[]{String.valueOf(forumFeedId), String.valueOf(cardFeedId)});
        try {
            if (null == cursor || cursor.getCount() <= 0) { //查询结果为空
                return permissionType;
            }
            // 只取第一条记录
            if (cursor.moveToNext()) {
                // Only the first matching row is read; any further matches are ignored.
                permissionType = cursor.getInt(0);
            }
            return permissionType;
        } catch (Exception e) {
            TLog.logE("database", "findGroupFeedId is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after an exception, returning whatever value was read before it failed,
        // which is 0 if none.
        return permissionType;
    }

    /**
     * 清空圈子数据表
     */
    public void clear() {
        // Uses DBManager's current database instead of mDb, so it skips the null guard the other
        // methods have and empties the table outside any transaction.
        DBManager.getInstance().getDatabase().execSQL("delete from my_forum");
    }
}
