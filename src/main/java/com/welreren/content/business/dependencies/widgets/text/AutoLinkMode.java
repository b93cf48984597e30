/*
 * AutoLinkTextView picks a span color for each value, and MODE_URL doubles as the fallback.
 */
package com.welreren.content.business.dependencies.widgets.text;

/**
 * 自动识别的链接类型
 */
public enum AutoLinkMode {
    MODE_HASHTAG, MODE_MENTION, MODE_URL, MODE_PHONE, MODE_EMAIL, MODE_CUSTOM
}
