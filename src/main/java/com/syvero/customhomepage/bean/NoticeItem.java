/*
 * Notice entry with getter-only source fields (id, title, url, link target, publish and update
 * times). It also has settable display fields: year, day, month, time and showYear. No code here
 * derives the display fields from the timestamps; each is set separately.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 公告
 */
public class NoticeItem implements Serializable {

    private long id;
    private String title;
    private String url;
    private String link;
    /**
     * Primitive int, so an absent link type reads as 0, the same as any explicit 0.
     */
    private int linkType;
    private FirstPageInfo linkApp;
    /**
     * publishTime and updateDate are primitive longs, so absent values read as 0.
     */
    private long publishTime;
    private long updateDate;
    /**
     * year is an int and reads 0 until set; day, month and time are strings and stay null until
     * set; showYear is false until set.
     */
    private int year;
    private String day;
    private String month;
    private String time;
    private boolean showYear;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public int getLinkType() {
        return linkType;
    }

    public FirstPageInfo getLinkApp() {
        return linkApp;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isShowYear() {
        return showYear;
    }

    public void setShowYear(boolean showYear) {
        this.showYear = showYear;
    }
}
