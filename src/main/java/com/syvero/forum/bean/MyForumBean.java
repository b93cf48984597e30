/*
 * Describes one group chat in a forum list, extending TNPFeed for the shared feed fields and
 * implementing IRouter. Besides plain accessors, it keeps pinyin tied to groupNamePinyin and
 * offers two merge helpers. setTNPFeed copies six base feed fields from any TNPFeed, and
 * setMyForumBean copies the group fields of another MyForumBean onto this one. Both helpers do
 * nothing when passed null.
 */
package com.syvero.forum.bean;

import android.text.TextUtils;

import com.solbeto.router.interfaces.IRouter;
import com.welreren.content.business.dependencies.bean.TNPFeed;

public class MyForumBean extends TNPFeed implements IRouter {

    private String groupName;// 群聊名称
    private String groupLogo;// 群头像登录用户所属
    /**
     * Level is a string that starts as "1"; setMyForumBean overwrites it, even with null.
     */
    private String level="1";
    private int status;// 置顶状态 0正常 1置顶
    private long updateTime;// 排序需要的更新时间
    private int groupMemberCount;

    private String cardFeedId;// 登录用户的名片feedid
    private String groupFeedId;// 群聊feedid
    //申请级别
    private int permissionType;
    private int joinRule;// 加入规则 0:不需要审核 1：需要审核
    private String toonType;
    /**
     * Starts false; setJoin and setMyForumBean are the only writers.
     */
    private boolean isJoin=false;
    private int viewType;
    /**
     * pinyin mirrors groupNamePinyin whenever that is non-empty; shortPinyin is set independently.
     */
    private String pinyin,groupNamePinyin,shortPinyin;

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }

    public String getGroupNamePinyin() {
        return groupNamePinyin;
    }

    /**
     * Sets pinyin too, so a later getPinyin returns this value.
     */
    public void setGroupNamePinyin(String groupNamePinyin) {
        this.groupNamePinyin = groupNamePinyin;
        this.pinyin = groupNamePinyin;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * Ignores the argument when groupNamePinyin is non-empty, with TextUtils.isEmpty treating null
     * and "" as empty. After setGroupNamePinyin("abc"), setPinyin("xyz") leaves pinyin as "abc";
     * with no group pinyin set, it stores "xyz".
     */
    public void setPinyin(String pinyin) {
        if(!TextUtils.isEmpty(groupNamePinyin)){
            this.pinyin = groupNamePinyin;
        }else {
            this.pinyin = pinyin;
        }
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getJoinRule() {
        return joinRule;
    }

    public void setJoinRule(int joinRule) {
        this.joinRule = joinRule;
    }

    public boolean isJoin() { return isJoin; }

    public void setJoin(boolean join) { isJoin = join; }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Copies feed id, subtitle, avatar id, title pinyin, birthday and keyword only; other TNPFeed
     * fields of this object keep their values.
     */
    public void setTNPFeed(TNPFeed feed) {
        if (feed != null) {
            this.setFeedId(feed.getFeedId());
            this.setSubtitle(feed.getSubtitle());
            this.setAvatarId(feed.getAvatarId());
            this.setTitlePinYin(feed.getTitlePinYin());
            this.setBirthday(feed.getBirthday());
            this.setKeyword(feed.getKeyword());

        }
    }

    /**
     * Copies update time, join rule, join flag, view type, level, both feed ids, logo, member
     * count, permission type, status and version. Group name, toon type and the pinyin fields are
     * left as they were.
     */
    public void setMyForumBean(MyForumBean groupFeedBean) {
        if (groupFeedBean != null) {
            this.setUpdateTime(groupFeedBean.getUpdateTime());
            this.setJoinRule(groupFeedBean.getJoinRule());

            this.setJoin(groupFeedBean.isJoin());

            this.setViewType(groupFeedBean.getViewType());
            this.setLevel(groupFeedBean.getLevel());
            this.setCardFeedId(groupFeedBean.getCardFeedId());
            this.setGroupFeedId(groupFeedBean.getGroupFeedId());
            this.setGroupLogo(groupFeedBean.getGroupLogo());
            this.setGroupMemberCount(groupFeedBean.getGroupMemberCount());
            this.setPermissionType(groupFeedBean.getPermissionType());
            this.setStatus(groupFeedBean.getStatus());
            this.setVersion(groupFeedBean.getVersion());
        }
    }
}
