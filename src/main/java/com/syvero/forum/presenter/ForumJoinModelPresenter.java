/*
 * Tracks the join mode chosen on a forum settings screen and on next finishes the activity,
 * setting an "enrollType" result only when the mode differs from the starting one.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.contract.ForumJoinModeContract;

public class ForumJoinModelPresenter implements ForumJoinModeContract.Presenter {
    private ForumJoinModeContract.View mView;
    private String joinMode = "0";
    private String oldJoinMode = "0";

    public ForumJoinModelPresenter(ForumJoinModeContract.View view, String joinMode) {
        this.mView = view;
        this.oldJoinMode = joinMode;
        // Only the current mode maps null to "0"; the starting mode keeps null, so a null start
        // with "0" chosen still counts as a change.
        this.joinMode = joinMode == null ? "0" : joinMode;
    }

    @Override
    public String getJoinMode() {
        return joinMode;
    }

    @Override
    public void setJoinMode(String joinMode) {
        this.joinMode = joinMode;
    }

    @Override
    public void onNextPressed() {
        if (mView != null) {
            Activity activity = (Activity) mView.getContext();
            // An unchanged mode finishes without setting a result.
            if (!TextUtils.equals(oldJoinMode, joinMode)) {
                Intent intent = new Intent();
                intent.putExtra("enrollType", joinMode);
                activity.setResult(Activity.RESULT_OK, intent);
            }
            activity.finish();
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
