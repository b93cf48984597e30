/*
 * Supplies the rich editor's context, function bar LinearLayout, external keyboard RelativeLayout
 * and its OnClickListenerThrottle.
 */
package com.welreren.content.business.editor.interfaces.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welreren.content.business.listener.OnClickListenerThrottle;

/**
 * 富文本编辑页的视图部件(功能栏、外接键盘区)
 */
public interface RichEditorVManagerInterface {

    Context getViewContext();

    LinearLayout getFuncationBarViewGroup();

    RelativeLayout getExternalKeyboard();

    OnClickListenerThrottle getClickListener();
}
