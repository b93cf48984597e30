/*
 * Thin wrapper that forwards table operations to one greenDAO AbstractDao, typed by entity T and
 * key K.
 */
package com.welreren.content.business.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 一张表的增删改查, 经greenDAO的dao
 */
public class DBAccess<T, K> {

    private final AbstractDao<T, K> mDao;

    public DBAccess(AbstractDao<T, K> dao) {
        mDao = dao;
    }

    /**
     * Returns the row id that greenDAO reports for the inserted or replaced entity.
     */
    public long insertOrReplace(T entity) {
        return mDao.insertOrReplace(entity);
    }

    /**
     * Uses the transactional bulk call, so the whole list is written in a single transaction.
     */
    public void insertOrReplace(List<T> entities) {
        mDao.insertOrReplaceInTx(entities);
    }

    public void update(T entity) {
        mDao.update(entity);
    }

    public void delete(T entity) {
        mDao.delete(entity);
    }

    public void deleteByKey(K key) {
        mDao.deleteByKey(key);
    }

    /**
     * Returns null when no row has this key.
     */
    public T load(K key) {
        return mDao.load(key);
    }

    public List<T> loadAll() {
        return mDao.loadAll();
    }

    /**
     * Returns a fresh builder for any query that the methods above don't cover.
     */
    public QueryBuilder<T> queryBuilder() {
        return mDao.queryBuilder();
    }
}
