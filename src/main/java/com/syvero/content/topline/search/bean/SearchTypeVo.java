/*
 * Describes one search type by name, code, index and an untyped data payload. All of them are
 * fixed at construction since no setters exist, so callers cast data back to what they stored.
 */
package com.syvero.content.topline.search.bean;

/**
 * 搜索类型: 名称、编码、序号与附带数据
 */
public class SearchTypeVo {
    private String name;
    private String code;
    private int index;
    private Object data;

    public SearchTypeVo(String name, String code, int index, Object data) {
        this.name = name;
        this.code = code;
        this.index = index;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getIndex() {
        return index;
    }

    public Object getData() {
        return data;
    }
}
