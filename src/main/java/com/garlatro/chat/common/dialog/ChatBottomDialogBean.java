/*
 * Data for one row of ChatBottomSheetDialog: Chinese and English title and subtitle, a url, an
 * order value, and an int type and flag, with no logic besides getters and setters.
 */
package com.garlatro.chat.common.dialog;

/**
 * 底部弹框的一项: 中英文的标题和副标题、打开的地址和排序
 */
public class ChatBottomDialogBean {

    /**
     * The type is fixed at construction; the one-argument constructor leaves flag at 0.
     */
    private final int type;
    private int flag;
    private String title;
    /**
     * The English fields are shown instead of title and subTitle when the app language is "en".
     */
    private String enTitle;
    private String subTitle;
    private String enSubTitle;
    private String url;
    /**
     * The dialog shows rows in list order, so any sorting by this value has to happen before
     * setData.
     */
    private int orderValue;

    public ChatBottomDialogBean(int type) {
        this.type = type;
    }

    public ChatBottomDialogBean(int type, int flag) {
        this.type = type;
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnTitle() {
        return enTitle;
    }

    public void setEnTitle(String enTitle) {
        this.enTitle = enTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getEnSubTitle() {
        return enSubTitle;
    }

    public void setEnSubTitle(String enSubTitle) {
        this.enSubTitle = enSubTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }
}
