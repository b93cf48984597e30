/*
 * Checks that rows inserted by raw SQL into the GroupInfo table are loaded by its DAO. It also
 * checks that initialising DBManager for another user switches to a database without those rows.
 * tearDown closes the database after each test, so the next initDB starts from a closed manager.
 */
package com.welreren.content.business.db;

import com.welreren.content.business.db.entity.forum.GroupInfo;
import com.welreren.content.business.db.gen.GroupInfoDao;
import com.welreren.content.business.util.DBUtils;

import net.sqlcipher.database.SQLiteStatement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @After
    public void tearDown() {
        DBManager.getInstance().closeDB();
    }

    @Test
    public void rowsWrittenBySqlAreReadByTheDaoAndEachUserHasItsOwnDatabase() {
        DBManager.getInstance().initDB(RuntimeEnvironment.getApplication(), "u-1");
        // The statement binds the columns in the order named, feedId then data1, which is why the
        // binds below use indexes 1 and 2.
        String sql = DBUtils.buildInsertSql(GroupInfoDao.TABLENAME, GroupInfoDao.Properties.FeedId.columnName,
                GroupInfoDao.Properties.Data1.columnName).toString();
        SQLiteStatement insert = DBManager.getInstance().getDatabase().compileStatement(sql);
        // The one compiled statement is rebound and executed once per feed id, giving two rows.
        for (String feedId : new String[]{"g_1", "g_2"}) {
            insert.bindString(1, feedId);
            insert.bindString(2, "{\"name\":\"" + feedId + "\"}");
            insert.execute();
        }
        GroupInfoDao dao = DBManager.getInstance().getSession().getGroupInfoDao();
        assertEquals(2, dao.loadAll().size());
        // load looks a row up by its feedId.
        GroupInfo second = dao.load("g_2");
        assertEquals("{\"name\":\"g_2\"}", second.getData1());

        // Re-initialising for u-2 while u-1 is open must leave g_2 unfound, so the rows belong to
        // u-1's database only.
        DBManager.getInstance().initDB(RuntimeEnvironment.getApplication(), "u-2");
        assertNull(DBManager.getInstance().getSession().getGroupInfoDao().load("g_2"));
    }
}
