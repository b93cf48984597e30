/*
 * Stores and reads forum categories and their sub-categories in two SQLCipher tables, category and
 * category_sub, through the shared database that DBManager hands out. Writes turn a bean into
 * ContentValues, storing each missing field as an empty string. The upsert methods first probe for
 * a row with the same id and type, then update that row or insert a new one. The list writers lock
 * on AbstractDao.class and run every item inside one transaction, calling the single-item methods
 * within it. Readers build a SELECT with DBUtils.buildSelectSql and map rows back by column
 * position, and many failures are logged through TLog and come back as null, false or no change.
 */
package com.syvero.forum.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.bean.TNPSpreadSubCategory;
import com.syvero.tlog.TLog;
import com.welreren.content.business.db.BaseDBMgr;
import com.welreren.content.business.db.DBManager;
import com.welreren.content.business.db.gen.CategoryDao;
import com.welreren.content.business.db.gen.Category_SubDao;
import com.welreren.content.business.db.gen.MyGroupDao;
import com.welreren.content.business.util.DBUtils;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;

/**
 * Keeps no fields besides the singleton instance, and each method asks DBManager for the database
 * on every call rather than holding on to it.
 */
public class CategoryDBMgr implements BaseDBMgr {

    /**
     * Declared volatile so that the double-checked locking in getInstance shows other threads a
     * fully built object, not a half-constructed one.
     */
    private static volatile CategoryDBMgr instance;
    /**
     * The private constructor leaves getInstance as the only way to get an object.
     */
    private CategoryDBMgr(){

    }

    /**
     * Package-private, so only classes in this package can reach it. The outer null check skips
     * the lock once the instance exists, and the inner check stops two threads that both saw null
     * from each building their own instance.
     */
    static CategoryDBMgr getInstance(){
        if(instance == null){
            synchronized (CategoryDBMgr.class) {
                if (instance == null)
                    instance = new CategoryDBMgr();
            }
        }
        return instance;
    }

    /**
     * Inserts each category whose status is not "0" as a new row, without looking for an existing
     * row with the same id and type. All inserts run in one transaction under the
     * AbstractDao.class lock. count grows on every pass, including skipped and null items, so a
     * finished loop returns true; for example, three items with one status "0" give count 3 ==
     * size 3 and two inserted rows.
     */
    public boolean addCategorys(List<TNPSpreadCategory> list) {
        synchronized (AbstractDao.class){
            int count = 0;
            // The size is read before the database is touched, so a null list throws here and
            // nothing is written.
            int size = list.size();
            SQLiteDatabase db = DBManager.getInstance().getDatabase();
            // With no open database nothing is written and count stays 0, so the result is true
            // only for an empty list.
            if (db==null ||!db.isOpen()){
                return (count==size);
            }
            // The transaction begins before the try, so the finally block only ends a transaction
            // that was actually started.
            db.beginTransaction();
            try {
                for (int i=0;i<size;i++){
                    TNPSpreadCategory category = list.get(i);
                    // TextUtils.equals treats a null status as different from "0", so items with
                    // no status are still inserted.
                    if (category!=null&&!TextUtils.equals(category.getStatus(),"0")){
                        ContentValues values = buildContentValuesWithCategroy(category);
                        if (values != null) {
                            // The row id or -1 returned by insert is ignored, so a rejected row
                            // does not change the boolean result.
                            db.insert("category", null, values);
                        }
                    }
                    count++;
                }
                // Without this mark, endTransaction rolls every insert back. An exception in the
                // loop skips the mark, so the whole batch is discarded before the exception leaves
                // the method.
                db.setTransactionSuccessful();
            } finally {
                // The open check keeps endTransaction from running on a database that was closed
                // while the loop ran.
                if (db!=null &&db.isOpen()){
                    db.endTransaction();
                }
            }
            return count==size;
        }

    }

    /**
     * An upsert keyed by the pair of categoryId and type that writes the seven base columns but
     * not the icon. A null category yields null values, so nothing happens. This method takes no
     * lock and opens no transaction, so when addOrUpdateCategorys calls it, its writes join that
     * outer transaction. Errors from the lookup or the write are logged and swallowed, so callers
     * never see a failure.
     */
    public void addOrUpdateCategory(TNPSpreadCategory category){
        SQLiteDatabase db = DBManager.getInstance().getDatabase();
        ContentValues values = buildContentValuesWithCategroy(category);
        if (values != null) {
            try {
                // String.valueOf on a null String gives the text "null", so an item with no id or
                // type is looked up and matched as "null", while the builder stores "" for that
                // field.
                String CategoryId = category.getCategoryId();
                String type = category.getType();
                // The existence check and the write that follows are two separate statements. They
                // only stay consistent against other writers while a caller holds the
                // AbstractDao.class lock, as the list methods do.
                if(IsExist(CategoryId, type)){
                    db.update("category",values,CategoryDao.Properties.CategoryId.columnName+"=? AND "+CategoryDao.Properties.Type.columnName+"=?",
                            new String[]{String.valueOf(CategoryId), String.valueOf(type)});
                }else {
                    db.insert("category", null, values);
                }
            } catch (Exception e) {
                TLog.logE("database","addOrUpdateCategory is failed "+e);
            }
        }
    }

    /**
     * The same upsert as addOrUpdateCategory, but its values also carry the icon URL in
     * CategoryIcon. An update through this method overwrites the stored icon, while
     * addOrUpdateCategory leaves it untouched because update only sets the columns it is given.
     */
    public void addOrUpdateCategoryClassify(TNPSpreadCategory category){
        SQLiteDatabase db = DBManager.getInstance().getDatabase();
        ContentValues values = buildContentValuesWithGroupClassify(category);
        if (values != null) {
            try {
                String CategoryId = category.getCategoryId();
                String type = category.getType();
                if(IsExist(CategoryId, type)){
                    db.update("category",values,CategoryDao.Properties.CategoryId.columnName+"=? AND "+CategoryDao.Properties.Type.columnName+"=?",
                            new String[]{String.valueOf(CategoryId), String.valueOf(type)});
                }else {
                    db.insert("category", null, values);
                }
            } catch (Exception e) {
                // The log text repeats addOrUpdateCategory, so entries from the two single-item
                // upserts look alike in the log.
                TLog.logE("database","addOrUpdateCategory is failed "+e);
            }
        }
    }

    /**
     * Upserts each item in one transaction under the lock. addOrUpdateCategory catches its own
     * exceptions, so a failing item is logged and skipped while the transaction is still marked
     * successful. Only an exception outside those calls, such as a null list at size(), reaches
     * the catch here, skips setTransactionSuccessful and rolls the batch back.
     */
    public void addOrUpdateCategorys(List<TNPSpreadCategory> list){
        synchronized (AbstractDao.class){
            SQLiteDatabase db = DBManager.getInstance().getDatabase();
            if (db==null ||!db.isOpen()){
                return;
            }
            db.beginTransaction();
            try {
                int size = list.size();
                for (int i=0;i<size;i++){
                    TNPSpreadCategory category = list.get(i);
                    addOrUpdateCategory(category);
                }
                db.setTransactionSuccessful();
            }catch (Exception e){
                TLog.logE("database", "addOrUpdateCategorys is failed "+e);
            } finally {
                if (db!=null &&db.isOpen()){
                    db.endTransaction();
                }
            }
        }
    }
    /**
     * This is an overload of the single-item method and Java picks it by argument type; it is the
     * batch form of the icon-carrying upsert. It differs from addOrUpdateCategorys in two ways:
     * beginTransaction sits inside the try, so a failure to start is logged instead of thrown, and
     * whatever endTransaction throws in finally is logged rather than escaping.
     */
    public void addOrUpdateCategoryClassify(List<TNPSpreadCategory> list){
        synchronized (AbstractDao.class){
            SQLiteDatabase db = DBManager.getInstance().getDatabase();
            if (db==null ||!db.isOpen()){
                return;
            }
            try {
                db.beginTransaction();
                int size = list.size();
                for (int i=0;i<size;i++){
                    TNPSpreadCategory category = list.get(i);
                    addOrUpdateCategoryClassify(category);
                }
                db.setTransactionSuccessful();
            }catch (Exception e){
                TLog.logE("database", "addOrUpdateCategoryClassify is failed "+e);
            } finally {
                try {
                    if (db!=null &&db.isOpen()){
                        db.endTransaction();
                    }
                } catch (Exception e) {
                    TLog.logE("database","addOrUpdateCategoryClassify finally:"+e);
                }
            }
        }

    }

    /**
     * Deletes every row that matches both categoryId and type, and leaves rows in category_sub as
     * they are. The whole call, including fetching the database, sits inside the try, so a null
     * database shows up only as a logged error.
     */
    public void deleteCategory(String CategoryId, String type){
        String where = CategoryDao.Properties.CategoryId.columnName+"=? AND "+CategoryDao.Properties.Type.columnName+"=?";
        String sql = "delete from category where "+where;
        try {
            DBManager.getInstance().getDatabase().execSQL(sql, new Object[]{String.valueOf(CategoryId), String.valueOf(type)});
        } catch (Exception e) {
            TLog.logE("database","deleteCategory:"+e);
        }
    }

    /**
     * Returns the rows of one type as beans that hold only id, name, create time, update time and
     * display order; status, type and icon stay unset. Callers must handle two outcomes: an empty
     * list when nothing matches, or null when the cursor is null or reading it throws.
     */
    public List<TNPSpreadCategory> findCategoryByType(String type){
        String table = "category";
        String where = " where "+CategoryDao.Properties.Type.columnName+"=?";
        // This order must match cursor2Category, which reads index 0 as the id through index 4 as
        // the display order.
        String[] columns = {
                CategoryDao.Properties.CategoryId.columnName,
                CategoryDao.Properties.Name.columnName,
                CategoryDao.Properties.CreateTime.columnName,
                CategoryDao.Properties.UpdateTime.columnName,
                CategoryDao.Properties.DisplayOrder.columnName};
        StringBuilder sb = DBUtils.buildSelectSql(table, where, columns);
        // rawQuery sits outside the try, so a query failure or a null database reaches the caller
        // as an exception.
        Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sb.toString(), new String[]{String.valueOf(type)});
        if (cursor != null) {
            try {
                List<TNPSpreadCategory> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    TNPSpreadCategory TNPSpreadCategory = cursor2Category(cursor);
                    list.add(TNPSpreadCategory);
                }
                return list;
            } catch (Exception e) {
                TLog.logE("database","findCategoryByType is failed "+e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Reached only when the cursor is null or a row failed to map; in the second case any rows
        // already read are dropped.
        return null;

    }
    /**
     * Works like findCategoryByType but selects CategoryIcon as a sixth column, which
     * cursor2CategoryClassify reads into iconUrl.
     */
    public List<TNPSpreadCategory> findCategoryClassifyByType(String type){
        String table = "category";
        String where = " where "+CategoryDao.Properties.Type.columnName+"=?";
        String[] columns = {
                CategoryDao.Properties.CategoryId.columnName,
                CategoryDao.Properties.Name.columnName,
                CategoryDao.Properties.CreateTime.columnName,
                CategoryDao.Properties.UpdateTime.columnName,
                CategoryDao.Properties.DisplayOrder.columnName,
                CategoryDao.Properties.CategoryIcon.columnName
        };
        StringBuilder sb = DBUtils.buildSelectSql(table, where, columns);
        Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sb.toString(), new String[]{String.valueOf(type)});
        if (cursor != null) {
            try {
                List<TNPSpreadCategory> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    TNPSpreadCategory TNPSpreadCategory = cursor2CategoryClassify(cursor);
                    list.add(TNPSpreadCategory);
                }
                return list;
            } catch (Exception e) {
                // The log label repeats findCategoryByType, so failures of either finder look
                // alike in the log.
                TLog.logE("database","findCategoryByType is failed "+e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;

    }

    /**
     * Returns the first row matching both type and id, or null when none match or reading fails.
     */
    public TNPSpreadCategory findCategoryByIdAndType(String CategoryId, String type){
        String table = "category";
        String where = " where "+CategoryDao.Properties.Type.columnName+"=? AND "+CategoryDao.Properties.CategoryId.columnName+"=?";
        String[] columns = {
                CategoryDao.Properties.CategoryId.columnName,
                CategoryDao.Properties.Name.columnName,
                CategoryDao.Properties.CreateTime.columnName,
                CategoryDao.Properties.UpdateTime.columnName,
                CategoryDao.Properties.DisplayOrder.columnName};
        StringBuilder sb = DBUtils.buildSelectSql(table, where, columns);
        // The arguments are bound with type first and id second, following this where clause;
        // IsExist puts the id first and binds in that order instead.
        Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sb.toString(),
                new String[]{String.valueOf(type), String.valueOf(CategoryId)});
        if (cursor != null) {
            try {
                // If several rows share the id and type, only the first is returned, in the order
                // SQLite yields them.
                if (cursor.moveToFirst()) {
                    TNPSpreadCategory category = cursor2Category(cursor);
                    return category;
                }
            } catch (Exception e) {
                TLog.logE("database","findCategoryByIdAndType is failed "+e);
            } finally {
                if (cursor!=null){
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 根据分类ID和类型判断数据库中是否存在该分类
     */
    public boolean IsExist(String categoryId, String type){
        // Starting at false means a null cursor, or an error while reading it, counts as the row
        // being absent.
        boolean result = false;
        String table = "category";
        String where = " where "+CategoryDao.Properties.CategoryId.columnName+"=? AND "+CategoryDao.Properties.Type.columnName+"=?";
        // Only the Id column is fetched, because the check needs nothing more than the presence of
        // a row.
        String[] columns = {CategoryDao.Properties.Id.columnName};
        StringBuilder sb = DBUtils.buildSelectSql(table, where, columns);
        Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sb.toString(),
                new String[]{String.valueOf(categoryId), String.valueOf(type)});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    result = true;
                }
            } catch (Exception e) {
                TLog.logE("database","IsFeedExist is failed "+e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }

    /**
     * The same presence check as IsExist, run against category_sub and keyed by subCategoryId and
     * type.
     */
    public boolean IsSubExist(String subCategoryId, String type) {
        boolean result = false;
        String table = "category_sub";
        String where = " where "+Category_SubDao.Properties.SubCategoryId.columnName+"=? AND " +
                Category_SubDao.Properties.Type.columnName+"=?";
        String[] columns = {Category_SubDao.Properties.Id.columnName};
        StringBuilder sb = DBUtils.buildSelectSql(table, where, columns);
        Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sb.toString(),
                new String[]{String.valueOf(subCategoryId), String.valueOf(type)});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    result = true;
                }
            } catch (Exception e) {
                TLog.logE("database","IsSubExist is failed "+e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }

    /**
     * An upsert into category_sub keyed by subCategoryId and type that writes all nine
     * sub-category columns. It handles failures the same way as addOrUpdateCategory: null input
     * does nothing, and errors are logged. Called from addOrUpdateCategorySubs, its writes join
     * that method's transaction.
     */
    public void addOrUpdateCategorySub(TNPSpreadSubCategory category){
        SQLiteDatabase db = DBManager.getInstance().getDatabase();
        ContentValues values = buildContentValuesWithSubCategroy(category);
        if (values != null) {
            try {
                String CategoryId = category.getSubCategoryId();
                String type = category.getType();
                if(IsSubExist(CategoryId,type)){
                    db.update("category_sub",values,
                            Category_SubDao.Properties.SubCategoryId.columnName+"=? AND "+Category_SubDao.Properties.Type.columnName+"=?",
                            new String[]{String.valueOf(CategoryId), String.valueOf(type)});
                }else {
                    db.insert("category_sub", null, values);
                }
            } catch (Exception e) {
                TLog.logE("database","addOrUpdateCategorySub is failed "+e);
            }
        }
    }

    /**
     * The sub-category form of addCategorys. Null items and items with status "0" are skipped but
     * still counted, every other item is inserted without an existence check, and an exception
     * rolls back the whole batch.
     */
    public boolean addSubCategorys(List<TNPSpreadSubCategory> subCategoryList){
        synchronized (AbstractDao.class){
            int count = 0;
            int size = subCategoryList.size();
            SQLiteDatabase db = DBManager.getInstance().getDatabase();
            if (db==null ||!db.isOpen()){
                return (count==size);
            }
            db.beginTransaction();
            try {
                for (int i=0;i<size;i++){
                    TNPSpreadSubCategory category = subCategoryList.get(i);
                    if (category!=null&&!TextUtils.equals(category.getStatus(),"0")){
                        ContentValues values = buildContentValuesWithSubCategroy(category);
                        if (values != null) {
                            db.insert("category_sub", null, values);
                        }
                    }
                    count++;
                }
                db.setTransactionSuccessful();
            } finally {
                if (db!=null &&db.isOpen()){
                    db.endTransaction();
                }
            }
            return count==size;
        }
    }

    /**
     * The sub-category form of addOrUpdateCategorys. An item failure is logged inside
     * addOrUpdateCategorySub and does not stop the commit, while a failure outside those calls
     * rolls the batch back.
     */
    public void addOrUpdateCategorySubs(List<TNPSpreadSubCategory> list){
        synchronized (AbstractDao.class){
            SQLiteDatabase db = DBManager.getInstance().getDatabase();
            if (db==null ||!db.isOpen()){
                return;
            }
            db.beginTransaction();
            try {
                int size = list.size();
                for (int i=0;i<size;i++){
                    TNPSpreadSubCategory category = list.get(i);
                    addOrUpdateCategorySub(category);
                }
                db.setTransactionSuccessful();
            }catch (Exception e){
                TLog.logE("database", "addOrUpdateCategorySubs is failed "+e);
            } finally {
                if (db!=null &&db.isOpen()){
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * 删除细分类
     */
    public void deleteCategorySub(String subCategoryId, String type){
        String where = Category_SubDao.Properties.SubCategoryId.columnName+"=? AND "+MyGroupDao.Properties.Type.columnName+"=?";
        String sql = "delete from category_sub where "+where;
        // Unlike deleteCategory, nothing is caught here, so a SQL error or a null database reaches
        // the caller.
        DBManager.getInstance().getDatabase().execSQL(sql, new Object[]{String.valueOf(subCategoryId), String.valueOf(type)});
    }
    /**
     * 根据类型查询细分类信息
     * */
    public List<TNPSpreadSubCategory> findCategorySubByType(String type){
        String table = "category_sub";
        String where = " where "+Category_SubDao.Properties.Type.columnName+"=?";
        // This order must match cursor2SubCategory, which reads indices 0 to 6. Status and type
        // are not selected and stay unset in the returned beans.
        String[] columns = {
                Category_SubDao.Properties.CategoryId.columnName,
                Category_SubDao.Properties.SubName.columnName,
                Category_SubDao.Properties.CreateTime.columnName,
                Category_SubDao.Properties.UpdateTime.columnName,
                Category_SubDao.Properties.DisplayOrder.columnName,
                Category_SubDao.Properties.SubCategoryId.columnName,
                Category_SubDao.Properties.RecommendStatus.columnName
        };
        StringBuilder sb = DBUtils.buildSelectSql(table, where, columns);
        Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sb.toString(), new String[]{String.valueOf(type)});
        if (cursor != null) {
            try {
                List<TNPSpreadSubCategory> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    TNPSpreadSubCategory TNPSpreadSubCategory = cursor2SubCategory(cursor);
                    list.add(TNPSpreadSubCategory);
                }
                return list;
            } catch (Exception e) {
                TLog.logE("database","findCategorySubByType is failed "+e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // null means no cursor or a failed read; an empty list means the type has no
        // sub-categories.
        return null;
    }
    /**
     * 根据细分类ID和类型查询细分类信息
     * */
    public TNPSpreadSubCategory findCategorySubByIdAndType(String subCategoryId, String type){
        String table = "category_sub";
        String where = " where "+Category_SubDao.Properties.Type.columnName+"=? AND "
                +Category_SubDao.Properties.SubCategoryId.columnName+"=?";
        String[] columns = {
                Category_SubDao.Properties.CategoryId.columnName,
                Category_SubDao.Properties.SubName.columnName,
                Category_SubDao.Properties.CreateTime.columnName,
                Category_SubDao.Properties.UpdateTime.columnName,
                Category_SubDao.Properties.DisplayOrder.columnName,
                Category_SubDao.Properties.SubCategoryId.columnName,
                Category_SubDao.Properties.RecommendStatus.columnName};
        StringBuilder sb = DBUtils.buildSelectSql(table, where, columns);
        // The arguments are bound with type first and subCategoryId second, following the where
        // clause.
        Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sb.toString(),
                new String[]{String.valueOf(type), String.valueOf(subCategoryId)});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    TNPSpreadSubCategory category = cursor2SubCategory(cursor);
                    return category;
                }
            } catch (Exception e) {
                TLog.logE("database","findCategorySubByIdAndType is failed "+e);
            } finally {
                if (cursor!=null){
                    cursor.close();
                }
            }
        }
        return null;
    }
    /**
     * 根据名称和类型查询细分类信息
     * */
    public TNPSpreadSubCategory findCategorySubByNameAndType(String subName, String type){
        String table = "category_sub";
        String where = " where "+Category_SubDao.Properties.Type.columnName+"=? AND "
                +Category_SubDao.Properties.SubName.columnName+"=?";
        String[] columns = {
                Category_SubDao.Properties.CategoryId.columnName,
                Category_SubDao.Properties.SubName.columnName,
                Category_SubDao.Properties.CreateTime.columnName,
                Category_SubDao.Properties.UpdateTime.columnName,
                Category_SubDao.Properties.DisplayOrder.columnName,
                Category_SubDao.Properties.SubCategoryId.columnName,
                Category_SubDao.Properties.RecommendStatus.columnName};
        StringBuilder sb = DBUtils.buildSelectSql(table, where, columns);
        // If several sub-categories of this type share the name, only the first row SQLite returns
        // is used.
        Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sb.toString(),
                new String[]{String.valueOf(type), String.valueOf(subName)});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    TNPSpreadSubCategory category = cursor2SubCategory(cursor);
                    return category;
                }
            } catch (Exception e) {
                TLog.logE("database","findCategorySubByNameAndType is failed "+e);
            } finally {
                if (cursor!=null){
                    cursor.close();
                }
            }
        }
        return null;
    }
    /**
     * 根据分类ID和类型查询细分类列表
     * */
    public List<TNPSpreadSubCategory> findCategorySubsByIdAndType(String id, String type){
        // The id parameter is compared with the CategoryId column, so this returns every
        // sub-category under one parent category of the given type.
        String table = "category_sub";
        String where = " where "+Category_SubDao.Properties.Type.columnName+"=? AND "
                +Category_SubDao.Properties.CategoryId.columnName+"=?";
        String[] columns = {
                Category_SubDao.Properties.CategoryId.columnName,
                Category_SubDao.Properties.SubName.columnName,
                Category_SubDao.Properties.CreateTime.columnName,
                Category_SubDao.Properties.UpdateTime.columnName,
                Category_SubDao.Properties.DisplayOrder.columnName,
                Category_SubDao.Properties.SubCategoryId.columnName,
                Category_SubDao.Properties.RecommendStatus.columnName};
        StringBuilder sb = DBUtils.buildSelectSql(table, where, columns);
        // The arguments are bound with type first and parent id second, following the where
        // clause.
        Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sb.toString(),
                new String[]{String.valueOf(type), String.valueOf(id)});
        if (cursor != null) {
            try {
                List<TNPSpreadSubCategory> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    TNPSpreadSubCategory TNPSpreadSubCategory = cursor2SubCategory(cursor);
                    list.add(TNPSpreadSubCategory);
                }
                return list;
            } catch (Exception e) {
                TLog.logE("database","findCategorySubsByIdAndType is failed "+e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
    /***
     * 根据推荐查询细分类信息
     * recommendStatus为1时，表示推荐
     */
    public List<TNPSpreadSubCategory> findRecommendCategorySub(){
        String table = "category_sub";
        // The '1' is written into the SQL itself, so there are no arguments and selectionArgs is
        // null. Type is not filtered, so recommended rows of every type are returned.
        String where = " where "+Category_SubDao.Properties.RecommendStatus.columnName+"='1'";
        String[] columns = {
                Category_SubDao.Properties.CategoryId.columnName,
                Category_SubDao.Properties.SubName.columnName,
                Category_SubDao.Properties.CreateTime.columnName,
                Category_SubDao.Properties.UpdateTime.columnName,
                Category_SubDao.Properties.DisplayOrder.columnName,
                Category_SubDao.Properties.SubCategoryId.columnName,
                Category_SubDao.Properties.RecommendStatus.columnName};
        StringBuilder sb = DBUtils.buildSelectSql(table, where, columns);
        Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sb.toString(), null);
        if (cursor != null) {
            try {
                List<TNPSpreadSubCategory> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    TNPSpreadSubCategory TNPSpreadSubCategory = cursor2SubCategory(cursor);
                    list.add(TNPSpreadSubCategory);
                }
                return list;
            } catch (Exception e) {
                TLog.logE("database","findRecommendCategorySub is failed "+e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 根据ID查询细分类名称，每项为 名称_ID
     */
    public List<String> findCategoryNameById(String ids){
        // The list is created up front so that an empty input, no match or a read error still
        // returns a list rather than null.
        List<String> list = new ArrayList<>();
        // For example, the input "'12', 34,''" becomes ["12", "34"].
        List<String> idArgs = splitIds(ids);
        StringBuilder placeholders = new StringBuilder();
        // One "?" is added per id, separated by commas, so two ids give "?,?" and each id is bound
        // as an argument instead of being written into the SQL.
        for (int i = 0; i < idArgs.size(); i++) {
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
        }
        // The trailing nulls leave out groupBy, having and orderBy, so rows come back in no set
        // order.
        Cursor cursor = DBManager.getInstance().getDatabase().query("category_sub",
                new String[]{Category_SubDao.Properties.SubName.columnName,Category_SubDao.Properties.SubCategoryId.columnName},
                Category_SubDao.Properties.SubCategoryId.columnName+" IN ("+placeholders+")",
                idArgs.toArray(new String[idArgs.size()]),null,null,null);
        if (cursor != null) {
            try {
                // The early return still passes through finally, so the cursor is closed.
                if (cursor.getCount() <= 0) {
                    return list;
                }
                String name;
                while (cursor.moveToNext()) {
                    // Each entry is the name, an underscore, then the id; subName "Sports" and id
                    // "34" give "Sports_34", and a null column appears as the text "null".
                    name = cursor.getString(0)+"_"+cursor.getString(1);
                    list.add(name);
                }
            } catch (Exception e) {
                TLog.logE("database","findCategoryNameById is failed "+e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * Splits on commas, trims each part, removes one pair of surrounding single quotes and drops
     * parts that end up empty. A null or empty input gives an empty list. Quotes are removed only
     * when both ends have one, so "'12" stays as it is.
     */
    private List<String> splitIds(String ids) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(ids)) {
            return result;
        }
        for (String part : ids.split(",")) {
            String id = part.trim();
            // The length check keeps a lone "'" intact, since substring(1, 0) on it would throw.
            if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
                id = id.substring(1, id.length() - 1);
            }
            if (!TextUtils.isEmpty(id)) {
                result.add(id);
            }
        }
        return result;
    }

    /**
     * Returns null for a null bean, which callers use as the signal to skip the write. Each null
     * or empty field becomes "". No icon column is set, so an update made with these values keeps
     * the stored icon.
     */
    private ContentValues buildContentValuesWithCategroy(TNPSpreadCategory category) {
        if (category==null){
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(CategoryDao.Properties.CategoryId.columnName, TextUtils.isEmpty(category.getCategoryId())?"":category.getCategoryId());
        values.put(CategoryDao.Properties.CreateTime.columnName, TextUtils.isEmpty(category.getCreateTime())?"":category.getCreateTime());
        values.put(CategoryDao.Properties.DisplayOrder.columnName, TextUtils.isEmpty(category.getDisplayOrder())?"":category.getDisplayOrder());
        values.put(CategoryDao.Properties.Name.columnName, TextUtils.isEmpty(category.getName())?"":category.getName());
        values.put(CategoryDao.Properties.Status.columnName, TextUtils.isEmpty(category.getStatus())?"":category.getStatus());
        values.put(CategoryDao.Properties.UpdateTime.columnName, TextUtils.isEmpty(category.getUpdateTime())?"":category.getUpdateTime());
        values.put(CategoryDao.Properties.Type.columnName, TextUtils.isEmpty(category.getType())?"":category.getType());
        return values;
    }
    /**
     * The same seven columns as buildContentValuesWithCategroy, plus CategoryIcon taken from
     * getIconUrl.
     */
    private ContentValues buildContentValuesWithGroupClassify(TNPSpreadCategory category) {
        if (category==null){
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(CategoryDao.Properties.CategoryId.columnName,
                TextUtils.isEmpty(category.getCategoryId())?"":category.getCategoryId());
        values.put(CategoryDao.Properties.CreateTime.columnName,
                TextUtils.isEmpty(category.getCreateTime())?"":category.getCreateTime());
        values.put(CategoryDao.Properties.DisplayOrder.columnName,
                TextUtils.isEmpty(category.getDisplayOrder())?"":category.getDisplayOrder());
        values.put(CategoryDao.Properties.Name.columnName,
                TextUtils.isEmpty(category.getName())?"":category.getName());
        values.put(CategoryDao.Properties.Status.columnName,
                TextUtils.isEmpty(category.getStatus())?"":category.getStatus());
        values.put(CategoryDao.Properties.UpdateTime.columnName,
                TextUtils.isEmpty(category.getUpdateTime())?"":category.getUpdateTime());
        values.put(CategoryDao.Properties.Type.columnName,
                TextUtils.isEmpty(category.getType())?"":category.getType());
        values.put(CategoryDao.Properties.CategoryIcon.columnName,
                TextUtils.isEmpty(category.getIconUrl())?"":category.getIconUrl());
        return values;
    }

    /**
     * Builds the nine columns of a sub-category row, with each null or empty field stored as "",
     * and returns null for a null bean.
     */
    private ContentValues buildContentValuesWithSubCategroy(TNPSpreadSubCategory category) {
        if (category==null){
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(Category_SubDao.Properties.CategoryId.columnName,
                TextUtils.isEmpty(category.getCategoryId())?"":category.getCategoryId());
        values.put(Category_SubDao.Properties.SubCategoryId.columnName,
                TextUtils.isEmpty(category.getSubCategoryId())?"":category.getSubCategoryId());
        values.put(Category_SubDao.Properties.CreateTime.columnName,
                TextUtils.isEmpty(category.getCreateTime())?"":category.getCreateTime());
        values.put(Category_SubDao.Properties.SubName.columnName,
                TextUtils.isEmpty(category.getSubName())?"":category.getSubName());
        values.put(Category_SubDao.Properties.DisplayOrder.columnName,
                TextUtils.isEmpty(category.getDisplayOrder())?"":category.getDisplayOrder());
        values.put(Category_SubDao.Properties.RecommendStatus.columnName,
                TextUtils.isEmpty(category.getRecommendStatus())?"":category.getRecommendStatus());
        values.put(Category_SubDao.Properties.Status.columnName,
                TextUtils.isEmpty(category.getStatus())?"":category.getStatus());
        values.put(Category_SubDao.Properties.UpdateTime.columnName,
                TextUtils.isEmpty(category.getUpdateTime())?"":category.getUpdateTime());
        values.put(Category_SubDao.Properties.Type.columnName,
                TextUtils.isEmpty(category.getType())?"":category.getType());
        return values;
    }

    /**
     * Reads values by position, so it depends on the five-column order used in findCategoryByType
     * and findCategoryByIdAndType; reordering those arrays would silently move values into the
     * wrong setters.
     */
    private TNPSpreadCategory cursor2Category(Cursor cursor) {
        TNPSpreadCategory category = new TNPSpreadCategory();
        category.setCategoryId(cursor.getString(0));
        category.setName(cursor.getString(1));
        category.setCreateTime(cursor.getString(2));
        category.setUpdateTime(cursor.getString(3));
        category.setDisplayOrder(cursor.getString(4));
        return category;
    }
    /**
     * Reads the same five positions as cursor2Category and then index 5 as the icon URL, matching
     * the column order in findCategoryClassifyByType.
     */
    private TNPSpreadCategory cursor2CategoryClassify(Cursor cursor) {
        TNPSpreadCategory category = new TNPSpreadCategory();
        category.setCategoryId(cursor.getString(0));
        category.setName(cursor.getString(1));
        category.setCreateTime(cursor.getString(2));
        category.setUpdateTime(cursor.getString(3));
        category.setDisplayOrder(cursor.getString(4));
        category.setIconUrl(cursor.getString(5));
        return category;
    }

    /**
     * Shared by all five sub-category readers, each of which must list its seven columns in
     * exactly this order.
     */
    private TNPSpreadSubCategory cursor2SubCategory(Cursor cursor) {
        TNPSpreadSubCategory category = new TNPSpreadSubCategory();
        category.setCategoryId(cursor.getString(0));
        category.setSubName(cursor.getString(1));
        category.setCreateTime(cursor.getString(2));
        category.setUpdateTime(cursor.getString(3));
        category.setDisplayOrder(cursor.getString(4));
        category.setSubCategoryId(cursor.getString(5));
        category.setRecommendStatus(cursor.getString(6));
        return category;
    }

    /**
     * Removes every row from category only, leaving category_sub unchanged, and logs any error
     * instead of throwing it.
     */
    public void clear() {
        try {
            DBManager.getInstance().getDatabase().execSQL("delete from category");
        } catch (Exception e) {
            TLog.logE("database","CategoryDBMgr clear:"+e);
        }
    }

    /**
     * Left empty because the class holds no resources of its own; the database belongs to
     * DBManager.
     */
    @Override
    public void destroy() {

    }

}
