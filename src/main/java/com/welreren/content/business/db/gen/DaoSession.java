/*
 * Builds one DAO per table for a single session. It clones each config from the master's map,
 * gives the clone an identity scope of the requested type, constructs the DAO on it, and registers
 * the DAO under its entity class so the generic session methods can find it by object type.
 * Because the scopes live on the clones, cached entities belong to this session alone, and clear
 * empties only these.
 */
package com.welreren.content.business.db.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.welreren.content.business.db.entity.forum.GroupInfo;
import com.welreren.content.business.db.entity.forum.MyForum;
import com.welreren.content.business.db.entity.Feed;
import com.welreren.content.business.db.entity.Category;
import com.welreren.content.business.db.entity.Category_Sub;
import com.welreren.content.business.db.entity.MyGroup;
import com.welreren.content.business.db.entity.ToonCard;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept as fields so clear can reach each table's identity scope later.
     */
    private final DaoConfig groupInfoDaoConfig;
    private final DaoConfig myForumDaoConfig;
    private final DaoConfig feedDaoConfig;
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig categorySubDaoConfig;
    private final DaoConfig myGroupDaoConfig;
    private final DaoConfig toonCardDaoConfig;

    private final GroupInfoDao groupInfoDao;
    private final MyForumDao myForumDao;
    private final FeedDao feedDao;
    private final CategoryDao categoryDao;
    private final Category_SubDao categorySubDao;
    private final MyGroupDao myGroupDao;
    private final ToonCardDao toonCardDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from other sessions made from the
        // same master. get returns null for a class the master never registered, and clone then
        // throws.
        groupInfoDaoConfig = daoConfigMap.get(GroupInfoDao.class).clone();
        // IdentityScopeType.None creates no cache, so every load builds a fresh object.
        groupInfoDaoConfig.initIdentityScope(type);

        myForumDaoConfig = daoConfigMap.get(MyForumDao.class).clone();
        myForumDaoConfig.initIdentityScope(type);

        feedDaoConfig = daoConfigMap.get(FeedDao.class).clone();
        feedDaoConfig.initIdentityScope(type);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        categorySubDaoConfig = daoConfigMap.get(Category_SubDao.class).clone();
        categorySubDaoConfig.initIdentityScope(type);

        myGroupDaoConfig = daoConfigMap.get(MyGroupDao.class).clone();
        myGroupDaoConfig.initIdentityScope(type);

        toonCardDaoConfig = daoConfigMap.get(ToonCardDao.class).clone();
        toonCardDaoConfig.initIdentityScope(type);

        // Each DAO takes its config at construction, so it must be built after that config has
        // been scoped.
        groupInfoDao = new GroupInfoDao(groupInfoDaoConfig, this);
        myForumDao = new MyForumDao(myForumDaoConfig, this);
        feedDao = new FeedDao(feedDaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        categorySubDao = new Category_SubDao(categorySubDaoConfig, this);
        myGroupDao = new MyGroupDao(myGroupDaoConfig, this);
        toonCardDao = new ToonCardDao(toonCardDaoConfig, this);

        // Lets the base session's insert, update, delete and load route an entity to its DAO by
        // class; an unregistered class has no DAO to route to.
        registerDao(GroupInfo.class, groupInfoDao);
        registerDao(MyForum.class, myForumDao);
        registerDao(Feed.class, feedDao);
        registerDao(Category.class, categoryDao);
        registerDao(Category_Sub.class, categorySubDao);
        registerDao(MyGroup.class, myGroupDao);
        registerDao(ToonCard.class, toonCardDao);
    }

    /**
     * Drops cached entities from every scope so later loads read from the database again. Objects
     * already handed out keep their current field values.
     */
    public void clear() {
        groupInfoDaoConfig.clearIdentityScope();
        myForumDaoConfig.clearIdentityScope();
        feedDaoConfig.clearIdentityScope();
        categoryDaoConfig.clearIdentityScope();
        categorySubDaoConfig.clearIdentityScope();
        myGroupDaoConfig.clearIdentityScope();
        toonCardDaoConfig.clearIdentityScope();
    }

    public GroupInfoDao getGroupInfoDao() {
        return groupInfoDao;
    }

    public MyForumDao getMyForumDao() {
        return myForumDao;
    }

    public FeedDao getFeedDao() {
        return feedDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    /**
     * The getter keeps the underscore of the DAO class name, while the field does not.
     */
    public Category_SubDao getCategory_SubDao() {
        return categorySubDao;
    }

    public MyGroupDao getMyGroupDao() {
        return myGroupDao;
    }

    public ToonCardDao getToonCardDao() {
        return toonCardDao;
    }
}
