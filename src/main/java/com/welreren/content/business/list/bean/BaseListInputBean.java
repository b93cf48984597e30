/*
 * Mutable paging parameters for list requests; ids start as "0", meaning no bound.
 */
package com.welreren.content.business.list.bean;

/**
 * 列表分页请求参数: startId/endId为"0"表示不带
 */
public class BaseListInputBean {

    private static final String NONE_ID = "0";

    private String startId = NONE_ID;

    private String endId = NONE_ID;

    private String webpType = "0";

    /**
     * line defaults to "20" and webpType to "0"; all values travel as strings.
     */
    private String line = "20";

    /**
     * Clears only the two ids back to "0"; webpType and line keep whatever callers set.
     */
    public void reset() {
        startId = NONE_ID;
        endId = NONE_ID;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getWebpType() {
        return webpType;
    }

    public void setWebpType(String webpType) {
        this.webpType = webpType;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }
}
