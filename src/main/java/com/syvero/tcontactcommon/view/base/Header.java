/*
 * Title bar that passes its container to the common Header; only subclasses or package code
 * construct it.
 */
package com.syvero.tcontactcommon.view.base;

import android.widget.RelativeLayout;

/**
 * 标题栏，同 com.welreren.toon.common.ui.view.Header
 */
public class Header extends com.welreren.toon.common.ui.view.Header {

    protected Header(RelativeLayout container) {
        super(container);
    }
}
