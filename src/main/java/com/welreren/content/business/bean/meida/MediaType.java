/*
 * Enum that maps each media kind to the string code stored in AMediaElement.type.
 */
package com.welreren.content.business.bean.meida;

/**
 * 媒体元素的类型, 与发布编辑器的内容类型码一致
 */
public enum MediaType {
    TEXT("0"), IMAGE("1"), MAP("2"), VIDEO("3"), AUDIO("4");

    private final String typeString;

    MediaType(String typeString) {
        this.typeString = typeString;
    }

    /**
     * Returns the code, so IMAGE gives "1". There is no reverse lookup here.
     */
    public String getTypeString() {
        return typeString;
    }
}
