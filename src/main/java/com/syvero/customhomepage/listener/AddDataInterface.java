/*
 * Callbacks that let the all-apps list add or remove an entry in the user's apps and reach
 * MyAppsAdapter.
 */
package com.syvero.customhomepage.listener;

import com.syvero.customhomepage.adapter.MyAppsAdapter;
import com.syvero.customhomepage.bean.FirstPageInfo;

/**
 * 管理应用页中全部应用列表对"我的应用"的添加与删除
 */
public interface AddDataInterface {
    void addData(FirstPageInfo bean, String status);

    void delData(FirstPageInfo bean, int position);

    MyAppsAdapter getMyAppsAdapter();
}
