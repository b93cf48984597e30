/*
 * Holds the settings for one dialog as a plain Serializable bean: texts, int colors, an image URL
 * and size, avatar data, two button labels and three boolean flags, each with its own getter and
 * setter. Nothing is checked or derived, since every setter stores its argument as given, so no
 * method depends on another or on call order.
 */
package com.welreren.content.business.dependencies.widgets.dialog.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure, and
 * adding, removing or retyping a field changes it for instances written before the change.
 */
public class DialogUtilsSendBean implements Serializable {

    //头像顶部标志文字
    private String tvOperator;
    /**
     * Colors are plain ints that stay 0 until set; the bean itself does not tell whether they hold
     * resource ids or ARGB values.
     */
    private int tvOperateColor;

    //是否是视频
    private boolean isVideoType = false;
    //是否压缩上传 普通图片
    private boolean isNoCompressExpress = false;

    //头像相关
    private String urlAvatar;
    /**
     * Both avatar identifiers are opaque strings kept exactly as passed, and nothing here rejects
     * null.
     */
    private String avatarFeedId;
    private String avatarCardType;

    // 顶部名字相关
    private String tvName;
    private int tvNameColor;

    //中间图片相关
    private String urlPicture;
    /**
     * Width and height are stored with no range check, so 0 (the default) or a negative value
     * reaches the reader unchanged.
     */
    private int pictureWidth;
    private int pictureHeight;

    //中间文字相关
    private String tvContent;
    private int tvContentColor;

    //描述信息
    private String tvDec;
    private int tvDecColor;

    //底部左侧按钮相关
    private String btnLeftContent;
    private int btnLeftTextColor;

    //底部右侧按钮相关
    private String btnRightContent;
    private int btnRightTextColor;

    /**
     * Defaults to false; its meaning is left to whatever code reads the bean.
     */
    private boolean isNotCancel;

    public String getTvOperator() {
        return tvOperator;
    }

    public void setTvOperator(String tvOperator) {
        this.tvOperator = tvOperator;
    }

    public int getTvOperateColor() {
        return tvOperateColor;
    }

    public void setTvOperateColor(int tvOperateColor) {
        this.tvOperateColor = tvOperateColor;
    }

    public String getUrlAvatar() {
        return urlAvatar;
    }

    public void setUrlAvatar(String urlAvatar) {
        this.urlAvatar = urlAvatar;
    }

    public String getAvatarCardType() {
        return avatarCardType;
    }

    public void setAvatarCardType(String avatarCardType) {
        this.avatarCardType = avatarCardType;
    }

    public String getAvatarFeedId() {
        return avatarFeedId;
    }

    public void setAvatarFeedId(String avatarFeedId) {
        this.avatarFeedId = avatarFeedId;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public int getTvNameColor() {
        return tvNameColor;
    }

    public void setTvNameColor(int tvNameColor) {
        this.tvNameColor = tvNameColor;
    }

    public String getUrlPicture() {
        return urlPicture;
    }

    public void setUrlPicture(String urlPicture) {
        this.urlPicture = urlPicture;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public void setPictureWidth(int pictureWidth) {
        this.pictureWidth = pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public void setPictureHeight(int pictureHeight) {
        this.pictureHeight = pictureHeight;
    }

    /**
     * The boolean accessors pair is/set names without the field's is prefix, so bean-style tools
     * see properties named videoType, noCompressExpress and notCancel.
     */
    public boolean isVideoType() {
        return isVideoType;
    }

    public void setVideoType(boolean videoType) {
        isVideoType = videoType;
    }

    public boolean isNoCompressExpress() {
        return isNoCompressExpress;
    }

    public void setNoCompressExpress(boolean noCompressExpress) {
        isNoCompressExpress = noCompressExpress;
    }

    public String getTvContent() {
        return tvContent;
    }

    public void setTvContent(String tvContent) {
        this.tvContent = tvContent;
    }

    public int getTvContentColor() {
        return tvContentColor;
    }

    public void setTvContentColor(int tvContentColor) {
        this.tvContentColor = tvContentColor;
    }

    public String getTvDec() {
        return tvDec;
    }

    public void setTvDec(String tvDec) {
        this.tvDec = tvDec;
    }

    public int getTvDecColor() {
        return tvDecColor;
    }

    public void setTvDecColor(int tvDecColor) {
        this.tvDecColor = tvDecColor;
    }

    public String getBtnLeftContent() {
        return btnLeftContent;
    }

    public void setBtnLeftContent(String btnLeftContent) {
        this.btnLeftContent = btnLeftContent;
    }

    public int getBtnLeftTextColor() {
        return btnLeftTextColor;
    }

    public void setBtnLeftTextColor(int btnLeftTextColor) {
        this.btnLeftTextColor = btnLeftTextColor;
    }

    public String getBtnRightContent() {
        return btnRightContent;
    }

    public void setBtnRightContent(String btnRightContent) {
        this.btnRightContent = btnRightContent;
    }

    public int getBtnRightTextColor() {
        return btnRightTextColor;
    }

    public void setBtnRightTextColor(int btnRightTextColor) {
        this.btnRightTextColor = btnRightTextColor;
    }

    public boolean isNotCancel() {
        return isNotCancel;
    }

    public void setNotCancel(boolean notCancel) {
        isNotCancel = notCancel;
    }
}
