/*
 * Read-only cloudType string; with no setter or constructor, only reflection such as JSON parsing
 * can fill it.
 */
package com.welreren.content.business.oldeditor.upload;

/**
 * 云存储类型
 */
public class CloudTypeResult {

    private String cloudType;

    public String getCloudType() {
        return cloudType;
    }
}
