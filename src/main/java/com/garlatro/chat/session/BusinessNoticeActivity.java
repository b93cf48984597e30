/*
 * Hosts a single BusinessNoticeFragment in a container built in code and hands it the launch
 * extras. After creation it narrows the list to one address when the "tmail" extra is set, and it
 * passes later intents on to the fragment.
 */
package com.garlatro.chat.session;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.email.t.message.R;

/**
 * 消息中心: 放会话列表, extra "sessionType"(1-8)选菜单
 */
public class BusinessNoticeActivity extends FragmentActivity {

    /**
     * 只看这个temail的会话
     */
    public static final String KEY_TMAIL = "tmail";

    private BusinessNoticeFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.chat_fragment_container);
        setContentView(container);
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // and only given the current extras.
        mFragment = (BusinessNoticeFragment) getSupportFragmentManager().findFragmentById(container.getId());
        if (mFragment == null) {
            mFragment = new BusinessNoticeFragment();
            mFragment.setFragmentBundle(getIntent().getExtras());
            // commitNow attaches the fragment synchronously, so mFragment is live when
            // onPostCreate calls it.
            getSupportFragmentManager().beginTransaction().add(container.getId(), mFragment).commitNow();
        } else {
            mFragment.setFragmentBundle(getIntent().getExtras());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // fragment在onStart后才有界面并按sessionType选菜单, 之后再只看这个temail
        String tmail = getIntent().getStringExtra(KEY_TMAIL);
        if (!TextUtils.isEmpty(tmail)) {
            mFragment.onChangeTemail(tmail);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // mFragment is assigned in both branches of onCreate, which runs before any new intent
        // arrives.
        mFragment.onNewIntent(intent);
    }
}
