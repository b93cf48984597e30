/*
 * Shows one page in a TabWebView inside a pull-to-refresh layout, and shows an empty view when
 * there is no address or no network. The address comes from HttpDns for a fixed domain key each
 * time the view is created. Loading is tried in onCreateView and again in onViewCreated. It is
 * tried once more on resume if the empty view is still showing and the network has come back. The
 * web view reference lives only while the view exists and is cleared in onDestroyView.
 */
package com.syvero.business.webpage;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvero.interactive.view.InteractiveLottieHeader;
import com.syvero.phoenix.R;
import com.syvero.tdns.HttpDns;
import com.syvero.topline.widget.CusPtrClassicFrameLayout;
import com.syvero.topline.widget.ToplinePtrClassicHeader;
import com.syvero.topline.widget.ptr.PtrFrameLayout;
import com.syvero.topline.widget.ptr.PtrHandler;
import com.welreren.toon.common.utils.NetWorkUtils;

public class TabWebViewFragment extends Fragment{

    /**
     * Key given to HttpDns.firstIp; the address it returns is loaded directly as the page URL.
     */
    public static final String ASKING_POLITICS_DOMAIN_KEY = "asking-politics.example";

    private CusPtrClassicFrameLayout mPtrfView;
    private TabWebView mWebview;
    private String mUrl;
    private View mEmptyView;
    private TextView mTvTryAgain;

    /**
     * Chooses the header animation; nothing shown here changes it from 0.
     */
    private int mType = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the lookup returns an empty address, the load check below shows the empty view
        // instead.
        mUrl = HttpDns.firstIp(ASKING_POLITICS_DOMAIN_KEY);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_webpage_fragment, container, false);
        mPtrfView = (CusPtrClassicFrameLayout) view.findViewById(R.id.topline_ptr);
        mEmptyView = view.findViewById(com.email.t.message.R.id.empty_view);
        // Setting a listener makes the empty view clickable, so it absorbs taps while visible;
        // only the retry text acts on a tap.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mTvTryAgain = (TextView) view.findViewById(R.id.tv_try_again);
        InteractiveLottieHeader lottieHeader = new InteractiveLottieHeader(getContext());
        // Types 0 and 1 both play the same endlessly looping animation; any other value leaves the
        // header without an animation.
        if (mType == 0) {
            lottieHeader.setAnimationJson("anim/ejiazai_white.json").setRepeatMode(ValueAnimator.RESTART).setRepeatCount(ValueAnimator.INFINITE).playAnimation();
        } else if (mType == 1) {
            lottieHeader.setAnimationJson("anim/ejiazai_white.json").setRepeatMode(ValueAnimator.RESTART).setRepeatCount(ValueAnimator.INFINITE).playAnimation();
        }
        mPtrfView.setHeaderView(lottieHeader);
        mPtrfView.setMode(PtrFrameLayout.Mode.REFRESH);
        // 5 * 1000 gives the header a rotation time of 5000.
        mPtrfView.getHeader().setRotateAniTime(5 * 1000);
        mPtrfView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh ends at once, so a pull only shows and hides the header and never
                // reloads the page.
                mPtrfView.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only while the web view is scrolled exactly to its top.
                return mWebview.getScrollY() == 0;
            }
        });
        mPtrfView.setRefreshState(new ToplinePtrClassicHeader.RefreshState() {
            @Override
            public void onUIRefreshPrepare() {

            }

            @Override
            public void onUIRefreshBegin() {

            }

            @Override
            public void onUIRefreshComplete() {

            }

            @Override
            public void onUIReset() {

            }
        });

        mTvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked again on each tap. The reload repeats the page already
                // loaded and does not look up mUrl again.
                if (NetWorkUtils.isNetworkAvailable(getContext())) {
                    mWebview.reload();
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The web view is looked up only when the reference is null; onDestroyView clears it so a
        // recreated view binds its own web view.
        if (mWebview == null) {
            mWebview = (TabWebView) view.findViewById(R.id.webview);
            SensorsDataAPI.sharedInstance().showUpWebView(mWebview,false);
        }
        // Loading needs both a non-empty URL and a live network; otherwise the empty view stays up
        // until a retry tap or onResume.
        if (!TextUtils.isEmpty(mUrl) && NetWorkUtils.isNetworkAvailable(getContext())) {
            mEmptyView.setVisibility(View.GONE);
            mWebview.loadUrl(mUrl);
        }else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls loadUrl again once the view exists, without the URL and network checks made in
        // onCreateView.
        if (mWebview != null) mWebview.loadUrl(mUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recovers from an offline start: once the network is back, the page loads the next time
        // the fragment resumes.
        if (mEmptyView.getVisibility() == View.VISIBLE) {
            if (NetWorkUtils.isNetworkAvailable(getContext())) {
                mEmptyView.setVisibility(View.GONE);
                mWebview.loadUrl(mUrl);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the destroyed view's web view; the other view fields keep their old views until
        // the next onCreateView replaces them.
        mWebview = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
