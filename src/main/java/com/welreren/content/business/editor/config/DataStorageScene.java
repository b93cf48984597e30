/*
 * Three publish scenes used as keys when registering, checking and extracting data.
 */
package com.welreren.content.business.editor.config;

/**
 * 发布数据的来源场景
 */
public enum DataStorageScene {
    NORMAL_TEXT, NORMAL_VIDEO, RICH_CONTENT
}
