/*
 * Root of editor content blocks: a type code fixed at construction, serializable, with a shallow
 * clone.
 */
package com.welreren.content.business.editor.bean;

import java.io.Serializable;

/**
 * 编辑器的一块内容, type: 0 文字, 1 图片, 2 地图, 3 视频, 4 语音, 5 标题
 */
public abstract class BaseContentBean implements Serializable, Cloneable {

    private final int type;

    protected BaseContentBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Widened to public; Object.clone copies fields shallowly, so a cloned block shares the
     * objects its fields reference.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
