/*
 * Serializable pair of minimum and maximum counts for one editor element; the no-argument
 * constructor leaves both bounds at -1, while the two-argument constructor sets them directly.
 */
package com.welreren.content.business.oldeditor;

import java.io.Serializable;

/**
 *  编辑框的内容 限制
 */
public class RichEditCountLimit implements Serializable {

    /**
     * 编辑框数量的最小值
     */
    public int count_min = -1;

    /**
     * 编辑框数量的最大值
     */
    public int count_max = -1;

    public RichEditCountLimit() {

    }

    public RichEditCountLimit(int min, int max) {
        count_min = min;
        count_max = max;
    }

    public int getCount_max() {
        return count_max;
    }

    public int getCount_min() {
        return count_min;
    }
}
