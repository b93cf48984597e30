/*
 * Implements every OnItemClickAPP callback as an empty method. A caller can subclass it and
 * override only the clicks it handles, while the rest do nothing.
 */
package com.syvero.customhomepage.affair.listener;

import com.syvero.customhomepage.bean.ActivitysInfo;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.ScrollContentBean;
import com.syvero.customhomepage.bean.ToplineBean;
import com.syvero.customhomepage.bean.UserEcardBean;
import com.syvero.customhomepage.listener.OnItemClickAPP;

/**
 * 应用的点击事件
 */
public class OnItemClickAppAdapter implements OnItemClickAPP {
    /**
     * The no-argument and UserEcardBean forms are separate overloads, so overriding one does not
     * handle calls made to the other.
     */
    @Override
    public void OnClickMyCard() {
        //点击用户信息
    }

    @Override
    public void OnClickMyCard(UserEcardBean ecardBean) {
        //点击用户信息
    }

    @Override
    public void onNoticeClick(NoticeItem item) {
        //点击公告
    }

    @Override
    public void onToplineClick(ToplineBean toplineBean) {
        //点击动态
    }

    @Override
    public void onItemAuthClick() {
        //点击授权
    }

    /**
     * onitemClick has three overloads here with different parameters. Each must be overridden on
     * its own to react to that form of the call.
     */
    @Override
    public void onitemClick(FirstPageInfo appItem) {
        //点击应用
    }

    @Override
    public void onItemClickAll() {
        //点击未安装应用点击图标
    }

    @Override
    public void onitemLongClick() {
        //应用长按事件
    }


    @Override
    public void onMapItemClick(FirstPageInfo appItem) {
        //点击地图
    }

    /**
     * The five onItemMore overloads are all no-ops. Which one runs depends on the arguments the
     * caller passes, so a subclass should override each form it expects.
     */
    @Override
    public void onItemMore(int position) {
        //滚动菜单查看更多
    }

    @Override
    public void onItemMore(int type, int position) {
        //滚动菜单查看更多
    }

    @Override
    public void onItemMore(String type, int position) {
        //滚动菜单查看更多
    }

    @Override
    public void onItemMore(String title, int typeSecond, int position) {
        //滚动菜单查看更多
    }

    @Override
    public void onItemMore(String title, String url) {
        //滚动菜单查看更多
    }

    @Override
    public void onItemClickAll(int currentTag, String title) {
        //点击整个tab时触发（滚动或非滚动）
    }

    @Override
    public void onitemClick(String title, FirstPageInfo appItem) {
        //点击应用（需要传App所在页面的栏目标题）
    }

    /**
     * Besides the app item, this form also receives the other and pcardId strings.
     */
    @Override
    public void onitemClick1031(String other, FirstPageInfo appItem, String pcardId) {
        //点击应用
    }

    @Override
    public void onitemClick(FirstPageInfo appItem, String title, String type) {
        //点击应用（tab title）
    }

    @Override
    public void onItemActivityClick(ActivitysInfo activitysInfo) {
        //点击活动
    }

    /**
     * Like every other callback here, this does nothing unless a subclass overrides it.
     */
    @Override
    public void scrollContentClick(ScrollContentBean scrollContentBean) {
        //点击广播中的内容
    }
}
