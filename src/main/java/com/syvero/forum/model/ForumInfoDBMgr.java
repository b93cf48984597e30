/*
 * Caches per-group data in the group_info table of a SQLCipher database taken from DBManager,
 * keyed by feed id, with each kind of data stored as Gson JSON text in its own column. The public
 * addOr and insertOr methods first check for a row with IsFeedIdExist. They then either insert a
 * new row or update only the columns whose inputs are present, so one row gathers basic info,
 * registered apps and member lists from separate calls. Reader methods select a single column for
 * a feed id and parse it back with Gson. A lazily built singleton holds the database handle, and
 * most database errors are logged rather than thrown.
 */
package com.syvero.forum.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.bean.TNPToonAppListOutput;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupOutputForm;
import com.syvero.tlog.TLog;
import com.welreren.content.business.db.BaseDBMgr;
import com.welreren.content.business.db.DBManager;
import com.welreren.content.business.db.gen.DaoSession;
import com.welreren.content.business.db.gen.GroupInfoDao;
import com.welreren.content.business.util.DBUtils;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class ForumInfoDBMgr implements BaseDBMgr {
    /**
     * Captured once at construction. Methods that check it treat null as no open database and do
     * nothing, or return null or false.
     */
    private SQLiteDatabase mDb;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built instance.
     */
    private static volatile ForumInfoDBMgr mInstance;

    private ForumInfoDBMgr() {
        DaoSession mDaoSession = DBManager.getInstance().getSession();
        mDb = DBManager.getInstance().getDatabase();
        // Registers with DBManager's cache even without a session, so the next login's database
        // replaces an instance made while none was open.
        DBManager.getInstance().addCache(ForumInfoDBMgr.class.getName(), this);
    }



    @Override
    public void destroy() {
        // Dropping both references means the next getInstance runs the constructor again and reads
        // DBManager's current database instead of reusing this handle.
        mDb = null;
        mInstance = null;
    }

    public static ForumInfoDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (ForumInfoDBMgr.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (mInstance == null) {
                    mInstance = new ForumInfoDBMgr();
                }
            }
        }
        return mInstance;
    }


    /**
     * Writes a fresh row whose Data1 column holds the form as JSON; a null form is stored as an
     * empty string rather than SQL NULL. Failures are logged and swallowed, so the caller cannot
     * tell whether a row now exists.
     */
    private void insertGroupInfo(String feedId, TNPGroupOutputForm groupOutputForm) {
        if (mDb == null) {
            return;
        }

        try {
            StringBuilder sql = DBUtils.buildInsertSql("group_info", GroupInfoDao.Properties.FeedId.columnName,
                    GroupInfoDao.Properties.Data1.columnName, GroupInfoDao.Properties.Data2.columnName,
                    GroupInfoDao.Properties.RegisteredApps.columnName);
            SQLiteStatement stat = mDb.compileStatement(sql.toString());
            stat.bindString(1, feedId);
            stat.bindString(2, (groupOutputForm == null) ? "" : new Gson().toJson(groupOutputForm));
            stat.executeInsert();
        } catch (Exception e) {
            TLog.logE("database", "insertToonGroup is failed:" + e.getMessage());
        }
    }

    /**
     * Touches only Data1 of rows matching feedId. With a null form the values stay empty and no
     * update runs, so earlier JSON stays in place. If no row matches, nothing changes and no row
     * is created.
     */
    private void updateGroupInfo(String feedId, TNPGroupOutputForm groupOutputForm) {
        if (mDb == null) {
            return;
        }

        ContentValues values = new ContentValues();

        if (groupOutputForm != null) {
            values.put(GroupInfoDao.Properties.Data1.columnName, new Gson().toJson(groupOutputForm));
        }

        StringBuilder whereCondition = new StringBuilder();
        whereCondition.append(GroupInfoDao.Properties.FeedId.columnName);
        whereCondition.append("=?");

        try {
            // Skips the call when there is nothing to set, since an UPDATE needs at least one
            // column to assign.
            if (values.size() > 0) {
                mDb.update("group_info", values, whereCondition.toString(), new String[]{feedId});
            }
        } catch (Exception e) {
            TLog.logE("database", "updateToonGroup is failed:" + e.getMessage());
        }
    }

    /**
     * Creates the row with only FeedId and RegisteredApps set. An empty list is still stored, as
     * the JSON text [], while a null list becomes an empty string.
     */
    private void insertGroupRegisteredApp(String feedId, List<TNPGetListRegisterAppOutput> registedapp) {
        if (mDb == null) {
            return;
        }

        try {
            StringBuilder sql = DBUtils.buildInsertSql("group_info", GroupInfoDao.Properties.FeedId.columnName,
                    GroupInfoDao.Properties.RegisteredApps.columnName);
            SQLiteStatement stat = mDb.compileStatement(sql.toString());
            stat.bindString(1, feedId);
            stat.bindString(2, (registedapp == null) ? "" : new Gson().toJson(registedapp));
            stat.executeInsert();
        } catch (Exception e) {
            TLog.logE("database", "insertToonGroup is failed:" + e.getMessage());
        }
    }

    private void updateGroupRegisteredApp(String feedId, List<TNPGetListRegisterAppOutput> registedapp) {
        if (mDb == null) {
            return;
        }

        ContentValues values = new ContentValues();

        // Unlike the insert path, an empty list counts the same as null. A list of size 0 leaves
        // values empty, so a row that already lists apps keeps its old JSON and cannot be emptied
        // through this method.
        if (registedapp != null && registedapp.size() > 0) {
            values.put(GroupInfoDao.Properties.RegisteredApps.columnName, new Gson().toJson(registedapp));
        }

        StringBuilder whereCondition = new StringBuilder();
        whereCondition.append(GroupInfoDao.Properties.FeedId.columnName);
        whereCondition.append("=?");

        try {
            if (values.size() > 0) {
                mDb.update("group_info", values, whereCondition.toString(), new String[]{feedId});
            }
        } catch (Exception e) {
            TLog.logE("database", "updateToonGroup is failed:" + e.getMessage());
        }
    }

    /**
     * Takes an optional database, prepared statement and SQL text so they could be reused across
     * rows. Each one that is null or empty is filled in here: the database from DBManager, the SQL
     * from buildInsertSql over FeedId, GroupMemberCount and GroupMember, and the statement by
     * compiling that SQL. A database that is still null makes compileStatement throw inside the
     * try, and that is only logged.
     */
    private void insertGroupMember(SQLiteDatabase mDb, SQLiteStatement stat, String sql, String feedId, String groupmember, TNPGroupCardListOutput output) {
        if (mDb == null)
            mDb = DBManager.getInstance().getDatabase();
        try {
            if(TextUtils.isEmpty(sql))
            {
                StringBuilder sqlRaw = DBUtils.buildInsertSql("group_info", GroupInfoDao.Properties.FeedId.columnName,
                        GroupInfoDao.Properties.GroupMemberCount.columnName, GroupInfoDao.Properties.GroupMember.columnName);
                sql = sqlRaw.toString();
            }
            if(stat == null) {
                stat = mDb.compileStatement(sql);
            }
            stat.bindString(1, feedId);
            // groupmember is already a String, so Gson encodes it as a JSON string literal: the
            // text 12 is stored as "12", quotes included.
            stat.bindString(2, (groupmember == null) ? "" : new Gson().toJson(groupmember));
            stat.bindString(3, (output == null) ? "" : new Gson().toJson(output));
            stat.executeInsert();
        } catch (Exception e) {
            TLog.logE("database", "insertGroupMember is failed:" + e.getMessage());
        }
    }

    /**
     * Uses the same column pair as insertGroupMember, but sets each column only when its input is
     * non-null. Passing only output refreshes GroupMember and keeps the stored count.
     */
    private void updateGroupMember(SQLiteDatabase db, String feedId, String groupmember, TNPGroupCardListOutput output) {
        if (null == db) {
            db = DBManager.getInstance().getDatabase();
        }

        ContentValues values = new ContentValues();

        if (groupmember != null) {
            values.put(GroupInfoDao.Properties.GroupMemberCount.columnName, new Gson().toJson(groupmember));
        }

        if (output != null) {
            values.put(GroupInfoDao.Properties.GroupMember.columnName, new Gson().toJson(output));
        }

        StringBuilder whereCondition = new StringBuilder();
        whereCondition.append(GroupInfoDao.Properties.FeedId.columnName);
        whereCondition.append("=?");

        try {
            if (values.size() > 0) {
                db.update("group_info", values, whereCondition.toString(), new String[]{feedId});
            }
        } catch (Exception e) {
            TLog.logE("database", "updateGroupMember is failed:" + e.getMessage());
        }
    }

    /**
     * Mirrors insertGroupMember but writes Data3 and Data4, keeping this second member list apart
     * from the GroupMember column. getGroupMember reads Data4 back when isStranger is anything
     * other than "1".
     */
    private void insertGroupAppMember(String feedId, String groupappmember, TNPGroupCardListOutput output) {
        if (mDb == null) {
            return;
        }
        /*Data3对应GroupMemberCount  Data4对应GroupMember*/
        try {
            StringBuilder sql = DBUtils.buildInsertSql("group_info", GroupInfoDao.Properties.FeedId.columnName,
                    GroupInfoDao.Properties.Data3.columnName, GroupInfoDao.Properties.Data4.columnName);
            SQLiteStatement stat = mDb.compileStatement(sql.toString());
            stat.bindString(1, feedId);
            stat.bindString(2, (groupappmember == null) ? "" : new Gson().toJson(groupappmember));
            stat.bindString(3, (output == null) ? "" : new Gson().toJson(output));
            stat.executeInsert();
        } catch (Exception e) {
            TLog.logE("database", "insertGroupAppMember is failed:" + e.getMessage());
        }
    }

    /**
     * Sets each of Data3 and Data4 only when its input is non-null. If both are null, no statement
     * runs.
     */
    private void updateGroupAppMember(String feedId, String groupappmember, TNPGroupCardListOutput output) {
        if (mDb == null) {
            return;
        }

        ContentValues values = new ContentValues();


        /*Data3对应GroupMemberCount  Data4对应GroupMember*/
        if (groupappmember != null) {
            values.put(GroupInfoDao.Properties.Data3.columnName, new Gson().toJson(groupappmember));
        }

        if (output != null) {
            values.put(GroupInfoDao.Properties.Data4.columnName, new Gson().toJson(output));
        }

        StringBuilder whereCondition = new StringBuilder();
        whereCondition.append(GroupInfoDao.Properties.FeedId.columnName);
        whereCondition.append("=?");

        try {
            if (values.size() > 0) {
                mDb.update("group_info", values, whereCondition.toString(), new String[]{feedId});
            }
        } catch (Exception e) {
            TLog.logE("database", "updateGroupAppMember is failed:" + e.getMessage());
        }
    }

    /**
     * Stores the flag as Gson JSON of a String, so "1" lands in MemberIsPublic wrapped in quotes,
     * and anything comparing the raw column must expect them. It only updates an existing row, so
     * for an unknown feedId the call has no effect.
     */
    private void updateMemberIsOpen(String feedId, String MemberIsPublic) {
        if (mDb == null) {
            return;
        }
        ContentValues values = new ContentValues();

        if (MemberIsPublic != null) {
            values.put(GroupInfoDao.Properties.MemberIsPublic.columnName, new Gson().toJson(MemberIsPublic));
        }

        StringBuilder whereCondition = new StringBuilder();
        whereCondition.append(GroupInfoDao.Properties.FeedId.columnName);
        whereCondition.append("=?");

        try {
            if (values.size() > 0) {
                mDb.update("group_info", values, whereCondition.toString(), new String[]{feedId});
            }
        } catch (Exception e) {
            TLog.logE("database", "updateGroupAppMember is failed:" + e.getMessage());
        }

    }


    /**
     * Removes every row with this feed id. Unlike the other writers it has no try/catch, so a
     * database exception reaches the caller.
     */
    public void deleteGroupInfo(String feedId) {

        if (mDb == null) {
            return;
        }

        StringBuilder whereCondition = new StringBuilder();
        whereCondition.append(GroupInfoDao.Properties.FeedId.columnName);
        whereCondition.append("=?");

        mDb.delete("group_info", whereCondition.toString(), new String[]{feedId});
    }


    /**
     * Selects Data1 for the feed id and parses it as TNPGroupOutputForm; if several rows match,
     * the loop keeps the last one parsed. Returns null when the database is absent, no row
     * matches, or the query or parse throws.
     */
    public TNPGroupOutputForm getData1(String feedId) {

        if (mDb == null) {
            return null;
        }

        TNPGroupOutputForm groupOutputForm = null;
        StringBuilder sql = getSelectSql(GroupInfoDao.Properties.Data1.columnName);
        sql.append(" where ");
        DBUtils.buildColumn(sql, "group_info", GroupInfoDao.Properties.FeedId.columnName).append("=?");
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(sql.toString(), new String[]{String.valueOf(feedId)});
            if (cursor == null)
                return null;
            while (cursor.moveToNext()) {
                groupOutputForm = new Gson().fromJson(cursor.getString(0),
                        new TypeToken<TNPGroupOutputForm>() {
                        }.getType());
            }
        } catch (Exception e) {
            TLog.logE("database", "getMyGroupsList is failed:" + e);
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return groupOutputForm;
    }


    /**
     * The result depends on the case. No open database or an exception gives null. A feed id with
     * no row gives the empty list created before the loop. A matching row gives whatever Gson
     * parses from RegisteredApps.
     */
    public List<TNPGetListRegisterAppOutput> getRegisteredApps(String feedId) {

        if (mDb == null) {
            return null;
        }

        List<TNPGetListRegisterAppOutput> registedApps = null;
        StringBuilder sql = getSelectSql(GroupInfoDao.Properties.RegisteredApps.columnName);
        sql.append(" where ");
        DBUtils.buildColumn(sql, "group_info", GroupInfoDao.Properties.FeedId.columnName).append("=?");
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(sql.toString(), new String[]{String.valueOf(feedId)});
            if (cursor == null)
                return null;
            registedApps = new ArrayList<>();
            while (cursor.moveToNext()) {
                registedApps = new Gson().fromJson(cursor.getString(0),
                        new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                        }.getType());
            }
        } catch (Exception e) {
            TLog.logE("database", "getMyGroupsList is failed:" + e);
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return registedApps;
    }


    /**
     * Follows the same lookup pattern as getData1, applied to the Data2 column parsed as
     * TNPToonAppListOutput. It returns null for no database, no row, or any failure.
     */
    public TNPToonAppListOutput getGroupRecommend(String feedId) {

        if (mDb == null) {
            return null;
        }

        TNPToonAppListOutput output = null;
        StringBuilder sql = getSelectSql(GroupInfoDao.Properties.Data2.columnName);
        sql.append(" where ");
        DBUtils.buildColumn(sql, "group_info", GroupInfoDao.Properties.FeedId.columnName).append("=?");
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(sql.toString(), new String[]{String.valueOf(feedId)});
            if (cursor == null)
                return null;
            while (cursor.moveToNext()) {
                output = new Gson().fromJson(cursor.getString(0),
                        new TypeToken<TNPToonAppListOutput>() {
                        }.getType());
            }
        } catch (Exception e) {
            TLog.logE("database", "getMyGroupAppList is failed:" + e);
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return output;
    }


    /**
     * Builds SELECT of one column from group_info with no WHERE clause, the column written as
     * DBUtils.buildColumn renders it for group_info. Callers append " where " and the FeedId
     * condition themselves.
     */
    private StringBuilder getSelectSql(String column) {

        StringBuilder sql = new StringBuilder("SELECT ");

        DBUtils.buildColumn(sql, "group_info", column);

        sql.append(" from ").append("group_info");

        return sql;
    }

    /**
     * True when at least one row has this feed id. An error or a missing database both give false,
     * which sends the addOr and insertOr callers down their insert branch.
     */
    private boolean IsFeedIdExist(String feedId) {

        if (mDb == null) {
            return false;
        }

        String property = GroupInfoDao.Properties.FeedId.columnName;
        StringBuilder whereCondition = new StringBuilder();

        whereCondition.append(" where ").append(property).append("=?");

        StringBuilder sql = DBUtils.buildSelectSql("group_info",
                whereCondition.toString(), property);

        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(sql.toString(), new String[]{String.valueOf(feedId)});
            if (cursor == null) {
                return false;
            }

            if (cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            TLog.logE("database", "IsGroupFeedIdExist is failed " + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return false;
    }

    /**
     * Picks update or insert from the existence check, so the first call creates the row and later
     * calls refresh only Data1 when the form is non-null.
     */
    public void addOrUpdateGroupBasicInfo(String feedId, TNPGroupOutputForm groupOutputForm) {

        if (IsFeedIdExist(feedId)) {
            getInstance().updateGroupInfo(feedId, groupOutputForm);
        } else {
            getInstance().insertGroupInfo(feedId, groupOutputForm);
        }
    }

    public void addOrUpdateGroupRegisterApp(String feedId, List<TNPGetListRegisterAppOutput> registedApps) {

        if (IsFeedIdExist(feedId)) {
            getInstance().updateGroupRegisteredApp(feedId, registedApps);
        } else {
            getInstance().insertGroupRegisteredApp(feedId, registedApps);
        }
    }

    /**
     * Passes null for the database, statement and SQL, so insertGroupMember builds its own. Both
     * branches use DBManager's current database rather than mDb.
     */
    public void insertOrUpdateGroupMember(String feedId, String groupMember, TNPGroupCardListOutput output) {

        if (IsFeedIdExist(feedId)) {
            getInstance().updateGroupMember(null, feedId, groupMember, output);
        } else {
            getInstance().insertGroupMember(null, null, null, feedId, groupMember, output);
        }

    }

    public void insertOrUpdateGroupAppMember(String feedId, String groupMember, TNPGroupCardListOutput output) {

        if (IsFeedIdExist(feedId)) {
            getInstance().updateGroupAppMember(feedId, groupMember, output);
        } else {
            getInstance().insertGroupAppMember(feedId, groupMember, output);
        }

    }


    /**
     * isStranger "1" reads GroupMember, written by insertOrUpdateGroupMember. Any other value,
     * null included since TextUtils.equals accepts null, reads Data4, written by
     * insertOrUpdateGroupAppMember. If several rows match, the last parsed one is returned.
     */
    public TNPGroupCardListOutput getGroupMember(String groupFeedId, String isStranger) {

        if (mDb == null) {
            return null;
        }

        TNPGroupCardListOutput output = null;
        StringBuilder sql = new StringBuilder();
        if (TextUtils.equals(isStranger, "1")) {
            sql.append(getSelectSql(GroupInfoDao.Properties.GroupMember.columnName).append(" where "));
        } else {
            sql.append(getSelectSql(GroupInfoDao.Properties.Data4.columnName).append(" where "));
        }


        DBUtils.buildColumn(sql, "group_info", GroupInfoDao.Properties.FeedId.columnName).append("=?");
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(sql.toString(), new String[]{String.valueOf(groupFeedId)});
            if (cursor == null)
                return null;
            while (cursor.moveToNext()) {
                output = new Gson().fromJson(cursor.getString(0),
                        new TypeToken<TNPGroupCardListOutput>() {
                        }.getType());
            }
        } catch (Exception e) {
            TLog.logE("database", "getMyGroupMemberList is failed:" + e);
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return output;
    }

    /**
     * Thin public entry to updateMemberIsOpen with no insert fallback, so the flag is saved only
     * once a row for groupFeedId already exists.
     */
    public void updateGroupMemberIsOpen(String groupFeedId, String isOpen) {

        ForumInfoDBMgr.getInstance().updateMemberIsOpen(groupFeedId, isOpen);
    }
}
