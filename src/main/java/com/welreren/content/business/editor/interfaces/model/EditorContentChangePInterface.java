package com.welreren.content.business.editor.interfaces.model;

/**
 * 编辑内容变化
 */
public interface EditorContentChangePInterface {

    /**
     * @param isNeedCheckHandle 变化后的内容是否有效, 需要重新检查能否发布
     * @param changeSwitchType  变化内容的类型
     */
    void onContentChange(boolean isNeedCheckHandle, int changeSwitchType);
}
