/*
 * AutoLinkTextView ignores the returned boolean when it dispatches a click.
 */
package com.welreren.content.business.dependencies.widgets.text;

/**
 * 链接点击, 返回true表示已处理
 */
public interface AutoLinkOnClickListener {

    boolean onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
