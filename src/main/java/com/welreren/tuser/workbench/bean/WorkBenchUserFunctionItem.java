package com.welreren.tuser.workbench.bean;

/**
 * 工作台的一个功能项：id 为 WorkBenchConfig 里的固定页面，其他 id 打开 url
 */
public class WorkBenchUserFunctionItem {
    private int id;
    private String title;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
