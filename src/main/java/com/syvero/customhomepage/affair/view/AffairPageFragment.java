/*
 * Hosts CustomAffairPageFragment as a child inside its own container, whose header is hidden.
 * onCreateContentView inflates the body layout and either reuses a child already registered at
 * fragment_hp_main or adds a new one. onHiddenChanged then forwards visibility changes to that
 * child.
 */
package com.syvero.customhomepage.affair.view;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.customhomepage.R;
import com.syvero.tcontactcommon.view.BaseFragment;
import com.syvero.tcontactcommon.view.base.Header;

public class AffairPageFragment extends BaseFragment {

    CustomAffairPageFragment fragment;

    @Override
    protected Header onCreateHeader(RelativeLayout rootView) {
        rootView.setVisibility(View.GONE);
        // No header is built: the container is hidden and null is returned.
        return null;
    }

    @Override
    protected View onCreateContentView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //下滑页面会有一条分隔线，故去掉
            mDivideLine.setVisibility(View.GONE);
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_homepage_body2, null);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Reusing an existing child avoids adding a second copy when the child fragment manager
        // already holds one, for example after the fragment's state is restored.
        Fragment existing = childFragmentManager.findFragmentById(R.id.fragment_hp_main);
        if (existing instanceof CustomAffairPageFragment) {
            fragment = (CustomAffairPageFragment) existing;
        } else {
            FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
            fragment = new CustomAffairPageFragment();
            beginTransaction.add(R.id.fragment_hp_main, fragment);
            beginTransaction.commit();
        }

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Relies on onCreateContentView having set fragment first.
        fragment.onHiddenChanged(hidden);
    }
}
