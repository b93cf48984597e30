/*
 * Hook that DBManager calls on each registered table helper during closeDB, before the database
 * closes.
 */
package com.welreren.content.business.db;

/**
 * 数据表的操作类, 关闭数据库时由DBManager通知释放
 */
public interface BaseDBMgr {

    void destroy();
}
