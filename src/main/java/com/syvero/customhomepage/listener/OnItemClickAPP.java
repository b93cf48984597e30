/*
 * Callback contract through which taps, long presses, "more" requests and card clicks on home page
 * items reach one implementing handler, each method carrying the bean or identifiers of the item
 * involved.
 */
package com.syvero.customhomepage.listener;

import com.syvero.customhomepage.bean.ActivitysInfo;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.ScrollContentBean;
import com.syvero.customhomepage.bean.ToplineBean;
import com.syvero.customhomepage.bean.UserEcardBean;

public interface OnItemClickAPP {
    void onItemAuthClick();

    void onItemClickAll();

    void onItemClickAll(int tabId, String avatarId);

    void onitemLongClick();

    /**
     * onItemMore has five overloads told apart only by parameter types, so the argument types at a
     * call site alone decide which one the implementer receives.
     */
    void onItemMore(int tabId);

    void onItemMore(int position, int feedId);

    void scrollContentClick(ScrollContentBean scrollContentBean);

    void onToplineClick(ToplineBean toplineBean);

    void onMapItemClick(FirstPageInfo mFirstPageInfo);

    void onitemClick(FirstPageInfo mFirstPageInfo);
    void onitemClick(FirstPageInfo mFirstPageInfo, String postType, String appID);
    void onitemClick(String transplantingID, FirstPageInfo mFirstPageInfo);
    void onitemClick1031(String pageTitle, FirstPageInfo mFirstPageInfo, String postType);
    void onItemActivityClick(ActivitysInfo activitysInfo);


    void onNoticeClick(NoticeItem noticeItem);

    void OnClickMyCard();

    void OnClickMyCard(UserEcardBean userEcardBean);

    void onItemMore(String mTransPlantingId, int selectPosition, int tabId);

    void onItemMore(String listTitle, String avatarId);

    void onItemMore(String mTransPlantingId, int selectPosition);

}
