/*
 * Carries one event type from the main template to a window plugin; the constructor accepts any
 * int, not only the two constants.
 */
package com.prinoren.framework;

/**
 * 主界面模板发给窗口插件的事件：2 回到顶部(双击选中的 tab)，3 切换到该窗口
 */
public class UITemplateEvent {
    public static final int TO_TOP = 2;
    public static final int SWITCH_TO = 3;

    private final int eventType;

    public UITemplateEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
