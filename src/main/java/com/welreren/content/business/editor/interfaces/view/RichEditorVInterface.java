/*
 * Rich editor page adding its RecyclerView, focus marking, bottom tool toggles, keyboard state and
 * a publishability recheck to the publish view.
 */
package com.welreren.content.business.editor.interfaces.view;

import android.support.v7.widget.RecyclerView;

/**
 * 富文本编辑页
 */
public interface RichEditorVInterface extends PublishDefaultVInterface {

    RecyclerView getRecyclerView();

    void signFocusPosition(int position);

    void showBottonTool();

    void hideBottonTool();

    boolean getKeyboardPop();

    void requestCheckPublishable();
}
