/*
 * Edits contact-page configuration in two shapes. One is ConfigGroupBean groups with child items;
 * the other is flat ExtraCustomParam lists where each entry carries its group id. Groups are
 * pruned in place or filtered into a new list, matching either group ids or item ids. Flat lists
 * get items inserted after their group, removed, or tagged with a temail. Every method changes the
 * caller's lists or beans directly.
 */
package com.garlatro.contact.base.utils;

import android.text.TextUtils;

import com.garlatro.contact.bean.ConfigGroupBean;
import com.garlatro.contact.bean.ExtraCustomParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 通讯录配置的增删和筛选; id既可以是组的groupId, 也可以是入口的itemId
 */
public class ContactConfigModel {

    private static final ContactConfigModel INSTANCE = new ContactConfigModel();

    public static ContactConfigModel getInstance() {
        return INSTANCE;
    }

    /**
     * 去掉这些id的组和入口
     */
    public void removeConfigChild(List<ConfigGroupBean> groups, String... ids) {
        // With no ids nothing matches, so every group survives, though each one with children
        // still gets a new copy of its children list.
        List<String> idList = Arrays.asList(ids);
        Iterator<ConfigGroupBean> iterator = groups.iterator();
        while (iterator.hasNext()) {
            ConfigGroupBean group = iterator.next();
            if (idList.contains(group.getGroupId())) {
                // Removing through the iterator avoids ConcurrentModificationException while
                // walking the groups.
                iterator.remove();
            } else if (group.getChildren() != null) {
                List<ConfigGroupBean.ConfigItemBean> children = new ArrayList<>();
                for (ConfigGroupBean.ConfigItemBean child : group.getChildren()) {
                    if (!idList.contains(child.getItemId())) {
                        children.add(child);
                    }
                }
                group.setChildren(children);
            }
        }
    }

    /**
     * 只留这些id的组, 组里只留这些id的入口(组名在里面时留下整组)
     */
    public List<ConfigGroupBean> getConfigGroupByIds(List<ConfigGroupBean> groups, String... ids) {
        List<String> idList = Arrays.asList(ids);
        List<ConfigGroupBean> result = new ArrayList<>();
        for (ConfigGroupBean group : groups) {
            // A matched group is kept whole, with all its children, even if none of them match.
            if (idList.contains(group.getGroupId())) {
                result.add(group);
            } else if (group.getChildren() != null) {
                List<ConfigGroupBean.ConfigItemBean> children = new ArrayList<>();
                for (ConfigGroupBean.ConfigItemBean child : group.getChildren()) {
                    if (idList.contains(child.getItemId())) {
                        children.add(child);
                    }
                }
                // Groups with no matching child are dropped. A surviving group has its children
                // replaced on the original bean, so the input groups change as well.
                if (!children.isEmpty()) {
                    group.setChildren(children);
                    result.add(group);
                }
            }
        }
        return result;
    }

    /**
     * 把items加在groupId组的最后一项之后, 没有这个组时加在最后
     */
    public void addConfigItemParms(List<ExtraCustomParam> params, List<ExtraCustomParam> items, String groupId) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // index ends one past the last entry with this groupId. Example: group ids [a, b, b, c]
        // with groupId b give index 3, so the items land before c; with no match, index stays at
        // the end.
        int index = params.size();
        for (int i = 0; i < params.size(); i++) {
            if (TextUtils.equals(params.get(i).getGroupId(), groupId)) {
                index = i + 1;
            }
        }
        for (ExtraCustomParam item : items) {
            item.setGroupId(groupId);
        }
        params.addAll(index, items);
    }

    public void removeConfigItemParms(List<ExtraCustomParam> params, String id) {
        Iterator<ExtraCustomParam> iterator = params.iterator();
        while (iterator.hasNext()) {
            ExtraCustomParam param = iterator.next();
            // An id matches either the item id or the group id, so passing a group id removes
            // every entry of that group.
            if (TextUtils.equals(param.getItemId(), id) || TextUtils.equals(param.getGroupId(), id)) {
                iterator.remove();
            }
        }
    }

    /**
     * 各入口记下是哪个temail的
     */
    public void matchConfigParamUrl(List<ExtraCustomParam> params, String myTmail) {
        for (ExtraCustomParam param : params) {
            param.setTemail(myTmail);
        }
    }
}
