/*
 * Process-wide singleton that owns one user's encrypted greenDAO database at a time. initDB opens
 * it, getDatabase and getSession expose it, and closeDB tears it down. Helpers registered with
 * addCache are destroyed on every close, including the close inside initDB when the user changes.
 * They must therefore register again after each open.
 */
package com.welreren.content.business.db;

import android.content.Context;
import android.text.TextUtils;

import com.welreren.content.business.db.gen.DaoMaster;
import com.welreren.content.business.db.gen.DaoSession;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.EncryptedDatabase;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 内容模块的数据库: 每个用户一个加密库(content_用户id.db, SQLCipher), 打开后提供SQLiteDatabase和greenDAO的DaoSession。
 * 使用数据库的操作类登记在此, 关闭数据库时通知它们释放
 */
public class DBManager {

    /**
     * volatile, so the double-checked getInstance never hands out a partly built instance.
     */
    private static volatile DBManager sInstance;

    private DaoMaster.DevOpenHelper mHelper;

    private SQLiteDatabase mDatabase;

    private DaoSession mSession;

    private String mUserId;

    /**
     * LinkedHashMap keeps registration order, so closeDB destroys helpers in the order they were
     * first added.
     */
    private final Map<String, BaseDBMgr> mCaches = new LinkedHashMap<>();

    public static DBManager getInstance() {
        if (sInstance == null) {
            synchronized (DBManager.class) {
                if (sInstance == null) {
                    sInstance = new DBManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 打开用户的数据库, 已打开同一用户的库时不重复打开
     */
    public synchronized void initDB(Context context, String userId) {
        // Invalid input returns early and leaves any database already open untouched.
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        // Reopening for the same user is skipped. A different user, or a database that is no
        // longer open, falls through to closeDB first.
        if (mDatabase != null && mDatabase.isOpen() && TextUtils.equals(userId, mUserId)) {
            return;
        }
        closeDB();
        mUserId = userId;
        // For user id 42 this opens content_42.db. The same id is also passed as the password to
        // getEncryptedWritableDb, so changing either way of using it stops existing files from
        // opening.
        mHelper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "content_" + userId + ".db");
        EncryptedDatabase db = (EncryptedDatabase) mHelper.getEncryptedWritableDb(userId);
        mDatabase = db.getSQLiteDatabase();
        mSession = new DaoMaster(db).newSession();
    }

    /**
     * Null before the first successful initDB and again after closeDB.
     */
    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    public DaoSession getSession() {
        return mSession;
    }

    /**
     * Registering a name a second time replaces the old helper without destroying it.
     */
    public synchronized void addCache(String name, BaseDBMgr mgr) {
        mCaches.put(name, mgr);
    }

    /**
     * 关闭数据库, 登记的操作类先释放
     */
    public synchronized void closeDB() {
        for (BaseDBMgr mgr : mCaches.values()) {
            if (mgr != null) {
                mgr.destroy();
            }
        }
        // Cleared, so the next open starts with no helpers.
        mCaches.clear();
        if (mSession != null) {
            // Drops the session's cached entities before the session is discarded.
            mSession.clear();
            mSession = null;
        }
        if (mHelper != null) {
            // Closing the helper closes the underlying database. mDatabase is only nulled
            // afterwards.
            mHelper.close();
            mHelper = null;
        }
        mDatabase = null;
        mUserId = null;
    }
}
