/*
 * Comment input activity built on BaseEventEdtActivity whose two view hooks both return null, so
 * it supplies neither an edit text nor a toolbar view.
 */
package com.welreren.content.business.widget.input;

import android.widget.EditText;

import com.welreren.content.business.widget.input.view.BaseEventEdtActivity;
import com.welreren.content.business.widget.input.view.BaseInputToolbarView;

public class ContentCommentEdtActivity extends BaseEventEdtActivity {
    @Override
    public EditText getContentEditText() {
        return null;
    }

    @Override
    public BaseInputToolbarView getContentView() {
        return null;
    }
}
