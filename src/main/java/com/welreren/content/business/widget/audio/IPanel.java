/*
 * A panel that supplies its own view through obtainView().
 */
package com.welreren.content.business.widget.audio;

import android.view.View;

/**
 * 编辑器底部的功能面板
 */
public interface IPanel {

    View obtainView();
}
