/*
 * Handles taps on auto-linked text by mode. Phone numbers open a TelLinkPopupWindow, anchored to
 * the first child of the hosting activity's content view, with a "tel:" prefixed value. URLs go
 * through openUrl, which returns early unless the activity, both feed ids and the text are
 * present.
 */
package com.welreren.content.business.dependencies.widgets.text;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.welreren.content.business.dependencies.util.CommonUtils;

public class ContentAutoLinkOnClickListener implements AutoLinkOnClickListener {

    private static final String PREFIX_DIAL = "tel:";

    private Context mContext;
    private String mVisitFeedId;
    private String mFeedId;

    public ContentAutoLinkOnClickListener(Context context, String visitFeedId, String feedId) {
        mContext = context;
        mVisitFeedId = visitFeedId;
        mFeedId = feedId;
    }

    @Override
    public boolean onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
        if (autoLinkMode == AutoLinkMode.MODE_URL) {
            openUrl(matchedText);
        } else if (autoLinkMode == AutoLinkMode.MODE_PHONE) {
            openDialing(matchedText);
        }
        // True is returned for every mode, including modes with no branch here.
        return true;
    }

    private void openDialing(String text) {
        final Activity activity = CommonUtils.getActivity(mContext);
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }

        final View decorView = activity.findViewById(android.R.id.content);
        // The content frame is the anchor's parent; if it is not a ViewGroup or has no child,
        // nothing is shown.
        final ViewGroup contentView = decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
        final View anchorView = contentView == null ? null : contentView.getChildAt(0);
        if (anchorView == null) {
            return;
        }

        final TelLinkPopupWindow popupWindow = new TelLinkPopupWindow(activity);
        // Example: matched text 12345 becomes tel:12345.
        String type = PREFIX_DIAL + text;
        popupWindow.showAsDropDown(type, anchorView);
    }

    private void openUrl(String text) {
        final Activity activity = CommonUtils.getActivity(mContext);
        if (activity == null || TextUtils.isEmpty(mVisitFeedId) || TextUtils.isEmpty(mFeedId) || TextUtils.isEmpty(text)) {
            return;
        }
    }
}
