/*
 * Text media element whose only state is one settable text string.
 */
package com.welreren.content.business.bean.meida;

public class TextBean extends AMediaElement {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
