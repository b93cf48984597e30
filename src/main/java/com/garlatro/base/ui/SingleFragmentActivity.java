package com.garlatro.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.email.t.message.R;

/**
 * 只放一个Fragment的页面: extra "fragment"为Fragment的类名, 其余extra作为它的参数
 */
public class SingleFragmentActivity extends FragmentActivity {

    public static final String KEY_FRAGMENT = "fragment";
    public static final String KEY_TITLE = "title";

    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.chat_fragment_container);
        setContentView(container);
        mFragment = getSupportFragmentManager().findFragmentById(container.getId());
        if (mFragment != null) {
            return;
        }
        try {
            mFragment = (Fragment) Class.forName(getIntent().getStringExtra(KEY_FRAGMENT)).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("no fragment " + getIntent().getStringExtra(KEY_FRAGMENT), e);
        }
        mFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(container.getId(), mFragment).commitNow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mFragment instanceof BaseTitleFragment) {
            ((BaseTitleFragment) mFragment).onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment instanceof BaseTitleFragment && ((BaseTitleFragment) mFragment).onBackPress()) {
            return;
        }
        super.onBackPressed();
    }
}
