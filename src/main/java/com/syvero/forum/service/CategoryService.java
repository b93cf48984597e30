/*
 * Checks category and sub-category records, then hands them to the `CategoryDBMgr` singleton for
 * storage, deletion or lookup. Records whose status is "0" are deleted instead of stored. The
 * service keeps no state apart from its own lazily created single instance. Batch inserts return
 * false on null or empty input without calling the store. Query methods return null on empty
 * arguments rather than an empty list.
 */
package com.syvero.forum.service;

import android.text.TextUtils;

import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.bean.TNPSpreadSubCategory;

import java.util.ArrayList;
import java.util.List;

public class CategoryService {
    /**
     * Single shared instance, created on the first `getCategoryService` call and returned by every
     * later call.
     */
    private static CategoryService categoryService;

    public static CategoryService getCategoryService() {
        if (categoryService == null) {
            categoryService = new CategoryService();
        }
        return categoryService;
    }

    /**
     * 批量添加专题类别和专题二级类别
     */
    public boolean addCategorysAndSubCategorys(List<TNPSpreadCategory> spreadCategories,
                                               List<TNPSpreadSubCategory> subCategories) {
        // `&&` short-circuits, so if the category insert returns false (for example on an empty
        // list) the sub-category insert never runs and those records are not stored.
        return addCategorys(spreadCategories) && addSubCategorys(subCategories);
    }

    /**
     * 批量添加专题类别
     */
    public boolean addCategorys(List<TNPSpreadCategory> spreadCategories) {
        // Null and empty input both give false without reaching the store, so the caller cannot
        // tell empty input apart from a failed write by this result alone.
        if (spreadCategories == null || spreadCategories.size() == 0) {
            return false;
        }

        return CategoryDBMgr.getInstance().addCategorys(spreadCategories);
    }

    //----------------专题相关---------------------------

    public void addOrUpdateCategory(TNPSpreadCategory spreadCategory) {
        if (spreadCategory == null) {
            return;
        }

        String spreadId = spreadCategory.getCategoryId();
        String type = spreadCategory.getType();

        // The store deletes by the id-and-type pair, so an entry lacking either one is ignored
        // without any signal to the caller.
        if (TextUtils.isEmpty(spreadId) || TextUtils.isEmpty(type)) {
            return;
        }

        // 状态为"0"表示已删除
        if (TextUtils.equals(spreadCategory.getStatus(), "0")) {
            CategoryDBMgr.getInstance().deleteCategory(spreadId, type);
        } else {
            CategoryDBMgr.getInstance().addOrUpdateCategory(spreadCategory);
        }
    }

    /**
     * Unlike the single-item version, entries here are skipped only for an empty id; an empty type
     * still goes through. Deletions happen one store call per entry inside the loop, and survivors
     * are written in one batch call at the end, even when none remain. Example: statuses
     * "1","0","1" give one delete call, then a batch call with two entries.
     */
    public void addOrUpdateCategorys(List<TNPSpreadCategory> spreadCategories) {
        if (spreadCategories == null || spreadCategories.size() == 0) {
            return;
        }

        List<TNPSpreadCategory> spreads = new ArrayList<>();

        int spreadCategoryLen = spreadCategories.size();
        for (int i = 0; i < spreadCategoryLen; i++) {
            TNPSpreadCategory spreadCategory = spreadCategories.get(i);
            if (spreadCategory != null) {
                String spreadId = spreadCategory.getCategoryId();
                String type = spreadCategory.getType();

                if (TextUtils.isEmpty(spreadId)) {
                    continue;
                }

                // A null status does not equal "0", so entries with no status are kept for the
                // add-or-update batch.
                if (TextUtils.equals(spreadCategory.getStatus(), "0")) {
                    CategoryDBMgr.getInstance().deleteCategory(spreadId, type);
                } else {
                    spreads.add(spreadCategories.get(i));
                }
            }
        }

        // Reached with an empty list when every entry was deleted or skipped.
        CategoryDBMgr.getInstance().addOrUpdateCategorys(spreads);
    }


    //----------------专题-分类标签相关---------------------------

    public void addOrUpdateCategoryClassify(List<TNPSpreadCategory> spreadCategories) {
        // Classify entries are stored with the fixed type "2". Each non-null entry's original
        // status decides between deleting it and batching it for the write.
        if (spreadCategories == null || spreadCategories.size() == 0) {
            return;
        }

        List<TNPSpreadCategory> spreads = new ArrayList<>();

        int spreadCategoryLen = spreadCategories.size();
        for (int i = 0; i < spreadCategoryLen; i++) {
            TNPSpreadCategory spreadCategory = spreadCategories.get(i);
            if (spreadCategory != null) {
                String spreadId = spreadCategory.getCategoryId();
                // The status is read before it is overwritten on the next lines, so the delete
                // decision still uses the value the entry arrived with.
                String status = spreadCategory.getStatus();
                // Every non-null entry is forced to type "2" and status "1" before the id check,
                // so even entries later skipped for an empty id are changed in the caller's list.
                spreadCategory.setType("2");
                spreadCategory.setStatus("1");

                if (TextUtils.isEmpty(spreadId)) {
                    continue;
                }

                // Deletion always uses type "2", whatever type the entry carried before it was
                // overwritten.
                if (TextUtils.equals(status, "0")) {
                    CategoryDBMgr.getInstance().deleteCategory(spreadId, "2");
                } else {
                    spreads.add(spreadCategory);
                }
            }
        }

        // Entries passed on here all have type "2" and status "1".
        CategoryDBMgr.getInstance().addOrUpdateCategoryClassify(spreads);
    }

    public void deleteCategory(TNPSpreadCategory spreadCategory) {
        if (spreadCategory == null) {
            return;
        }

        String spreadId = spreadCategory.getCategoryId();
        String type = spreadCategory.getType();

        if (TextUtils.isEmpty(spreadId) || TextUtils.isEmpty(type)) {
            return;
        }

        CategoryDBMgr.getInstance().deleteCategory(spreadId, type);
    }

    /**
     * 根据类别id以及类别类型获取单个专题类别
     */
    public TNPSpreadCategory getCategoryByIdAndType(String id, String type) {
        // All lookups below return null, not an empty result, when a required argument is null or
        // empty.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(type)) {
            return null;
        }
        return CategoryDBMgr.getInstance().findCategoryByIdAndType(id, type);
    }

    /**
     * 根据类别类型获取类别列表
     */
    public List<TNPSpreadCategory> getCategorysByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        return CategoryDBMgr.getInstance().findCategoryByType(type);
    }

    /**
     * Reads through a separate store lookup from `getCategorysByType`; it pairs with the classify
     * write path above.
     */
    public List<TNPSpreadCategory> getCategoryClassifiesByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        return CategoryDBMgr.getInstance().findCategoryClassifyByType(type);
    }

    //----------------专题二级类别相关---------------------------

    public void addOrUpdateCategorySub(TNPSpreadSubCategory spreadSubCategory) {
        if (spreadSubCategory == null) {
            return;
        }

        String spreadSubId = spreadSubCategory.getSubCategoryId();
        String type = spreadSubCategory.getType();

        // Re-reads the getters rather than using the locals; the values are the same, so either
        // may be used.
        if (TextUtils.isEmpty(spreadSubCategory.getSubCategoryId()) || TextUtils.isEmpty(spreadSubCategory.getType())) {
            return;
        }

        if (TextUtils.equals(spreadSubCategory.getStatus(), "0")) {
            CategoryDBMgr.getInstance().deleteCategorySub(spreadSubId, type);
        } else {
            CategoryDBMgr.getInstance().addOrUpdateCategorySub(spreadSubCategory);
        }
    }

    /**
     * 批量添加或者替换专题二级类别列表
     */
    public boolean addSubCategorys(List<TNPSpreadSubCategory> spreadSubCategories) {
        if (spreadSubCategories == null || spreadSubCategories.size() == 0) {
            return false;
        }

        return CategoryDBMgr.getInstance().addSubCategorys(spreadSubCategories);
    }

    /**
     * Unlike the category batch, entries need both a sub-category id and a type. Status "0"
     * entries are deleted one by one, and the rest are written in one batch call, even an empty
     * one.
     */
    public void addOrUpdateCategorySubs(List<TNPSpreadSubCategory> spreadSubCategories) {
        if (spreadSubCategories == null || spreadSubCategories.size() == 0) {
            return;
        }

        List<TNPSpreadSubCategory> spreadSubs = new ArrayList<>();
        int spreadSubCategoryLen = spreadSubCategories.size();
        for (int i = 0; i < spreadSubCategoryLen; i++) {
            TNPSpreadSubCategory spreadSubCategory = spreadSubCategories.get(i);
            if (spreadSubCategory != null) {
                String spreadSubId = spreadSubCategory.getSubCategoryId();
                String type = spreadSubCategory.getType();

                if (TextUtils.isEmpty(spreadSubCategory.getSubCategoryId()) || TextUtils.isEmpty(spreadSubCategory.getType())) {
                    continue;
                }

                if (TextUtils.equals(spreadSubCategory.getStatus(), "0")) {
                    CategoryDBMgr.getInstance().deleteCategorySub(spreadSubId, type);
                } else {
                    spreadSubs.add(spreadSubCategory);
                }
            }
        }

        // Receives only non-null entries with an id and a type whose status is not "0".
        CategoryDBMgr.getInstance().addOrUpdateCategorySubs(spreadSubs);
    }


    /**
     * 根据二级类别id以及类别类型删除专题二级类别
     */
    public void deleteCategorySub(TNPSpreadSubCategory spreadSubCategory) {
        if (spreadSubCategory == null) {
            return;
        }

        String spreadSubId = spreadSubCategory.getSubCategoryId();
        String type = spreadSubCategory.getType();

        if (TextUtils.isEmpty(spreadSubCategory.getSubCategoryId()) || TextUtils.isEmpty(spreadSubCategory.getType())) {
            return;
        }

        CategoryDBMgr.getInstance().deleteCategorySub(spreadSubId, type);
    }

    /**
     * 根据二级类别id以及类别类型获取单个专题二级类别
     */
    public TNPSpreadSubCategory getCategorySubByIdAndType(String id, String type) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(type)) {
            return null;
        }
        return CategoryDBMgr.getInstance().findCategorySubByIdAndType(id, type);
    }

    /**
     *  根据二级类别名字和类别类型获取单个专题二级类别
     */
    public TNPSpreadSubCategory getCategorySubByNameAndType(String name, String type) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(type)) {
            return null;
        }
        return CategoryDBMgr.getInstance().findCategorySubByNameAndType(name, type);
    }

    /**
     * 根据二级类别id以及类别类型获取专题二级类别列表
     */
    public List<TNPSpreadSubCategory> getCategorySubsByIdAndType(String id, String type) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(type)) {
            return null;
        }
        return CategoryDBMgr.getInstance().findCategorySubsByIdAndType(id, type);
    }

    /**
     * 根据类别类型获取专题二级类别列表
     */
    public List<TNPSpreadSubCategory> getCategorySubsByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        return CategoryDBMgr.getInstance().findCategorySubByType(type);
    }

    /**
     * 获取推荐的专题二级类别列表
     */
    public List<TNPSpreadSubCategory> getRecommendCategorySubs() {
        return CategoryDBMgr.getInstance().findRecommendCategorySub();
    }


    /**
     * 根据id查询专题名字
     */
    public List<String> getCategoryNameById(List<String> ids) {
        // Null or empty input returns null without querying.
        if (ids == null || ids.size() == 0) {
            return null;
        }

        int idLen = ids.size();
        // 拼成 'id1','id2' 形式，单引号转义
        StringBuilder idSql = new StringBuilder("'");
        for (int i = 0; i < idLen; i++) {
            // `String.valueOf` turns a null element into the text "null`". Each single quote is
            // doubled. Example: ["a","b'c"] builds 'a','b''c'.
            idSql.append(String.valueOf(ids.get(i)).replace("'", "''"));
            // The last id is closed with a lone quote and every other id with "','", so no
            // trailing separator is left.
            idSql.append(i == idLen - 1 ? "'" : "','");
        }

        // The store receives the whole quoted, comma-separated list as one string.
        return CategoryDBMgr.getInstance().findCategoryNameById(idSql.toString());
    }

    /**
     * 清除本地数据
     */
    public void clearCategorys() {
        // Removes all locally stored category data through the store's `clear` call.
        CategoryDBMgr.getInstance().clear();
    }
}
