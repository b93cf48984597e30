/*
 * Shows one web page in an InteractiveWebView inside a pull-to-refresh layout, with an empty view
 * that covers it when the page cannot be loaded. onCreateView builds the header animation, wires
 * the refresh and try-again handlers, registers the web view with the Sensors Data SDK and makes
 * the first load. onViewCreated then loads mUrl again. onResume also loads it, but only while the
 * empty view is still showing and the network has come back. mUrl and mType are set only by the
 * two-argument constructor.
 */
package com.syvero.interactive.view;

import android.annotation.SuppressLint;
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
import com.syvero.topline.R;
import com.syvero.topline.widget.CusPtrClassicFrameLayout;
import com.syvero.topline.widget.ToplinePtrClassicHeader;
import com.syvero.topline.widget.ptr.PtrFrameLayout;
import com.syvero.topline.widget.ptr.PtrHandler;
import com.welreren.toon.common.utils.NetWorkUtils;

@SuppressLint("ValidFragment")
public class InteractiveWebViewFragment extends Fragment {
    private String mUrl;
    /**
     * Picks the header animation: 0 loads anim/ejiazai.json, 1 loads anim/ejiazai_white.json, and
     * any other value leaves the header without an animation file.
     */
    private int mType;//0黑色，1白色
    private CusPtrClassicFrameLayout mPtrfView;
    private TextView mTvTryAgain;
    private View mEmptyView;
    private InteractiveWebView mWebview;

    public InteractiveWebViewFragment(String url, int type) {
        this.mUrl = url;
        this.mType = type;
    }

    /**
     * Leaves mUrl null and mType 0, so onCreateView shows the empty view and the header uses the
     * type 0 animation.
     */
    public InteractiveWebViewFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.interactive_adapter_item,container,false);
        mPtrfView = (CusPtrClassicFrameLayout) view.findViewById(R.id.topline_ptr);
        mEmptyView = view.findViewById(R.id.empty_view);
        // An empty click listener still makes the empty view clickable, so taps on it are consumed
        // instead of passing to views behind it.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mTvTryAgain = (TextView) view.findViewById(R.id.tv_try_again);

        InteractiveLottieHeader header = new InteractiveLottieHeader(getContext());
        if (mType==0){
            header.setAnimationJson("anim/ejiazai.json")
                    .setRepeatMode(1)
                    .setRepeatCount(-1)
                    .playAnimation();
        }else if (mType==1){
            header.setAnimationJson("anim/ejiazai_white.json")
                    .setRepeatMode(1)
                    .setRepeatCount(-1)
                    .playAnimation();
        }
        mPtrfView.setHeaderView(header);
        mPtrfView.setMode(PtrFrameLayout.Mode.REFRESH);//只支持下拉刷新
        mPtrfView.getHeader().setRotateAniTime(5000);
        mPtrfView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload runs through JavaScript on the current page. refreshComplete is
                // called right away in both branches, so the header closes without waiting for the
                // page to finish loading.
                if (NetWorkUtils.isNetworkAvailable(getContext())) {
                    mEmptyView.setVisibility(View.GONE);
                    mWebview.loadUrl("javascript:window.location.reload(true)");
                    mPtrfView.refreshComplete();
                }else{
                    mEmptyView.setVisibility(View.VISIBLE);
                    mPtrfView.refreshComplete();
                }
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only while the web view is scrolled to its very top; at any
                // scrollY above 0 the drag is left to the page.
                boolean canRefresh = mWebview.getScrollY()==0;
                return canRefresh;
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
            public void onClick(View view) {
                // Unlike pull-to-refresh, this uses WebView.reload, and it leaves the empty view
                // showing while the network is still down.
                if (NetWorkUtils.isNetworkAvailable(getContext())) {
                    mWebview.reload();
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        //初始化webview
        InteractiveWebView webview = (InteractiveWebView) view.findViewById(R.id.webview);
        // mWebview is null on first creation, so the view is always registered with the analytics
        // SDK then; when the view hierarchy is rebuilt, the new instance differs and is registered
        // again.
        if (webview != mWebview) {
            mWebview = webview;
            SensorsDataAPI.sharedInstance().showUpWebView(mWebview,false);
        }
        // Loading needs both a non-empty URL and a network connection; if either is missing, the
        // empty view is shown, and onResume later checks it to retry.
        if (!TextUtils.isEmpty(mUrl) && NetWorkUtils.isNetworkAvailable(getContext())) {
            mEmptyView.setVisibility(View.GONE);
            mWebview.loadUrl(mUrl);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so mWebview is set whenever the layout holds the web view;
        // unlike onCreateView, this load checks neither the network nor an empty URL.
        if (null!=mWebview)
        mWebview.loadUrl(mUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty view doubles as a failed-load flag: resuming reloads mUrl only when the view
        // is visible and the network is available again.
        if (mEmptyView.getVisibility()==View.VISIBLE && NetWorkUtils.isNetworkAvailable(getContext())){
            mEmptyView.setVisibility(View.GONE);
            mWebview.loadUrl(mUrl);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
