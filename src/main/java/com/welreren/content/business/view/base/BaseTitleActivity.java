package com.welreren.content.business.view.base;

import com.welreren.content.business.view.ContentTitleActivity;

/**
 * 带标题栏的Activity基类, 同 {@link ContentTitleActivity}
 */
public abstract class BaseTitleActivity extends ContentTitleActivity {
}
