/*
 * Serializable holder of a single letter flag, false until set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 关键字是否命中及是否为字母
 */
public class CheckHasKeyBean implements Serializable {

    private boolean letter;

    public boolean isLetter() {
        return letter;
    }

    public void setLetter(boolean letter) {
        this.letter = letter;
    }
}
