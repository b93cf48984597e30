/*
 * Wraps a plain string in a single MediaBean of type 0 and shows it in a BodyTextPanel. It makes
 * the panel visible and applies the text size and colour only when they are given. It then sets
 * the line threshold, the control-text flag, ellipsis style 2 and clipboard support.
 */
package com.syvero.forum.content.utils;

import android.text.TextUtils;
import android.view.View;

import com.welreren.content.business.dependencies.widgets.text.BodyTextPanel;
import com.welreren.content.business.dependencies.widgets.text.MediaBean;

import java.util.ArrayList;
import java.util.List;

public class BodyTextUtils {

    public static void setRichText(BodyTextPanel bodyTextPanel, String text, float textSize, String colorHex,
                                   int lineThreshold, boolean showControlText,
                                   boolean needClipboard) {
        List<MediaBean> mMediaList = new ArrayList<>();
        MediaBean mediaBean = new MediaBean();
        mediaBean.setText(text);
        mediaBean.setType(0);
        mMediaList.add(mediaBean);
        bodyTextPanel.setVisibility(View.VISIBLE);
        // A textSize of zero or below leaves the panel's current size unchanged, so 0 can be
        // passed to mean "keep default".
        if (textSize > 0) {
            bodyTextPanel.setTextSize(textSize);
        }
        bodyTextPanel.setRichText(mMediaList, null, true);

        // TextUtils.isEmpty is true for both null and "", so either value keeps the panel's
        // existing text colour.
        if (!TextUtils.isEmpty(colorHex)) {
            bodyTextPanel.setRichTextColor(colorHex);
        }

        bodyTextPanel.setLineThreshold(lineThreshold);
        bodyTextPanel.setShowControlText(showControlText);
        bodyTextPanel.setEllipseStyle(2);
        bodyTextPanel.setNeedClipboard(needClipboard);
    }
}
