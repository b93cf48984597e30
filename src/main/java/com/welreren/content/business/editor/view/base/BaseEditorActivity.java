/*
 * Supplies the outer frame of an editor screen: a header with a back button and a right-hand
 * action button, whose clicks go to abstract hooks, and a content view that a subclass builds.
 * onCreateContentView stores the subclass's root in rootView before it calls initDataAfterView, so
 * the hook and the find helpers can look up children under that root.
 */
package com.welreren.content.business.editor.view.base;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.welreren.content.business.editor.interfaces.view.PublishDefaultVInterface;
import com.welreren.content.business.editor.view.MediaAuthorityCheckActivity;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.view.base.Header;

/**
 * description：基础的外部容器
 * <p>
 *
 */
public abstract class BaseEditorActivity extends MediaAuthorityCheckActivity implements PublishDefaultVInterface {

    protected View rootView;

    @Override
    public Header onCreateHeader(RelativeLayout contentView) {
        Header.Builder mHeaderBuider = new Header.Builder(this, contentView);
        mHeaderBuider.setBackButton(new OnClickListenerThrottle() {//设置返回
            @Override
            public void onClickBack(View v) {
                clickBack(v);
            }
        });
        mHeaderBuider.setRightButton(getNavigationRightBtnTxtRes(), new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                clickNavigationRightEvent(v);
            }
        });
        // Keeping the built header in mHeader lets setPublishEnable switch the right button on or
        // off later.
        mHeader = mHeaderBuider.build();
        return mHeader;
    }

    protected abstract void clickBack(View v);

    @Override
    public View onCreateContentView() {
        rootView = initRootView();
        // Runs only after rootView is assigned, so lookups made inside the hook see the new root
        // instead of null.
        initDataAfterView();
        return rootView;
    }

    protected abstract int getNavigationRightBtnTxtRes();

    protected abstract View initRootView();

    protected abstract void initDataAfterView();

    protected abstract void clickNavigationRightEvent(View v);

    @Override
    public void setPublishEnable(boolean canPublish) {
        // If publish state is reported before onCreateHeader has run, there is no header yet and
        // the call is ignored.
        if (mHeader == null) {
            return;
        }
        mHeader.setRightBtnEnable(canPublish);
    }

    /**
     * Call only after onCreateContentView, while rootView is set; the result is cast without a
     * check, so the id must name an EditText.
     */
    protected EditText findEditText(@IdRes int id) {
        return (EditText) rootView.findViewById(id);
    }

    protected RelativeLayout findRelativeLayout(@IdRes int id) {
        return (RelativeLayout) rootView.findViewById(id);
    }

    protected void finishSelf() {
        finish();
    }
}
