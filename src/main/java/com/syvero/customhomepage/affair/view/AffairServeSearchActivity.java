/*
 * Search screen for affair services. onCreateHeader places a search field in the header container.
 * Its listener trims the query, records a search event, shows a progress bar and calls the
 * presenter's refresh with the query. The results list is bound to the presenter's own data list,
 * and the presenter reports back through updateRoundListView, onRefreshComplete and the toast
 * methods. A keyword passed in the launch intent is stored in initData and run once in onResume,
 * as if it had been typed.
 */
package com.syvero.customhomepage.affair.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.ServeSearchListAdapter;
import com.syvero.customhomepage.affair.persenter.AffairServerSearchPresenter;
import com.syvero.customhomepage.base.view.Header;
import com.syvero.customhomepage.base.view.uitls.TitleCompatibilityUtil;
import com.syvero.customhomepage.util.HSensorsUtils;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.util.ToastUtil;
import com.syvero.customhomepage.util.ViewUtil;
import com.syvero.customhomepage.widget.DiscoverySearchEditText;
import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.tutils.ThemeConfigUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索
 */
public class AffairServeSearchActivity extends BasePermissionActivity<AffairServerSearchPresenter> implements
        ViewTreeObserver.OnGlobalLayoutListener {


    private ListView mListView;
    private DiscoverySearchEditText mSearchNode;
    /**
     * Last trimmed query that was sent to the presenter.
     */
    private String mSearchKey = "";
    /**
     * Keyword from the intent extra "search_key_word". It is cleared once it has been searched.
     */
    private String mKeyWordByXunFeiInput;
    private ServeSearchListAdapter adapter;
    private EditText mEditText;
    private TextView mCancelBtn;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.hp_view_custom_search_edit, null);
        mSearchNode = (DiscoverySearchEditText) inflate.findViewById(R.id.searchNode);
        mSearchNode.setHideText(getString(R.string.affair_hidesub));
        mSearchNode.setOnSearchListener(onSearchListener);
        mEditText = (EditText) inflate.findViewById(R.id.keyword);
        mCancelBtn = (TextView) inflate.findViewById(R.id.cancelBtn);
        // Called only after mEditText is assigned, because it tints that field's cursor.
        skinSwitch();
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchNode.hideSoftInput();
                finish();
            }
        });
        inflate.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button is delegated to the search field's own click handling.
                mSearchNode.onClick(v);
            }
        });
        // The base class sizes the header container before calling this method, so this height is
        // the one from getHeadContainerHeight. The search bar fills that height and is pinned to
        // the bottom.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rootView.getLayoutParams().height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        rootView.setPadding(0, 0, 0, 0);
        rootView.addView(inflate, params);
        return new Header.Builder(context, rootView).build(true);
    }

    @Override
    public View onCreateContentView() {
        View mContentView = View.inflate(getContext(),
                R.layout.hp_activity_custom_homepageround_search, null);

        mListView = (ListView) mContentView.findViewById(R.id.pullToRefreshListView);
        mListView.setDividerHeight(0);
        mListView.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));

        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter is given the presenter's data list. updateRoundListView only notifies the
        // adapter, so new results must be placed in that list before it is called.
        adapter = new ServeSearchListAdapter(this, getP().getRoundData());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicks on rows whose item is null are ignored.
                if (adapter.getItem(position) == null) return;
                getP().roundListViewItemClick(position, adapter.getItem(position));
            }
        });
        return mContentView;
    }

    @Override
    public void onGlobalLayout() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A launch keyword is searched only once. For example, "  tax " becomes "tax", fills the
        // field with the cursor at its end, and starts a refresh. A keyword that is blank after
        // trimming is not cleared, so it is checked again on every resume.
        if (!TextUtils.isEmpty(mKeyWordByXunFeiInput)) {
            mSearchKey = mKeyWordByXunFeiInput.trim();
            if (!TextUtils.isEmpty(mSearchKey)) {
                //xunFeiAct
                HSensorsUtils.sendAffairSearchSensorsData(mSearchKey);
                mEditText.setText(mSearchKey);
                mEditText.setSelection(mSearchKey.length());
                enterSearchState();
                getP().refresh(mSearchKey, "0", false);
                mKeyWordByXunFeiInput = null;
            }
        }
    }

    @Override
    public void skinSwitch() {
        try {
            ViewUtil.setCursorColor(mEditText, ThemeConfigUtil.getColor("com_cursorColor"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a "WorkSearch" event whose extra JSON holds the word under "search_word". A JSON error
     * is only printed.
     */
    public static void sendAffairSearchSensorsData(String searchWord){
        try {
            JSONObject extra = new JSONObject();
            extra.put("search_word",searchWord);
            SensorsDataUtils.track("WorkSearch",extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void titleCompatibility() {
        // Makes the window draw full-screen with a fixed colour value.
        TitleCompatibilityUtil.full(getWindow(), 0x50000000);
    }

    private DiscoverySearchEditText.OnSearchListener onSearchListener = new DiscoverySearchEditText.OnSearchListener() {
        @Override
        public void onSearch(String searchText) {
            // Input that is only whitespace trims to empty and shows a prompt instead of
            // searching.
            mSearchKey = searchText.trim();
            if (!TextUtils.isEmpty(mSearchKey)) {
                //xunFeiKeyWord
                HSensorsUtils.sendAffairSearchSensorsData(mSearchKey);
                enterSearchState();
                getP().refresh(mSearchKey, "0", false);
            } else {
                ToastUtil.showTextViewPrompt(getString(R.string.hp_keysub));
            }
        }

        @Override
        public void editClearText() {
            // Clearing the field empties the results list when it has rows.
            if (adapter != null && adapter.getCount() > 0) {
                adapter.clearList();
            }
        }
    };

    private void enterSearchState() {
        mSearchNode.showProgressBar();
    }

    private void resetSearchState() {
        mSearchNode.hideProgressBar();
    }

    /**
     * Treats the soft keyboard as open when the bottom of the visible window frame differs from
     * the root view's height.
     */
    private boolean isSoftInputOpen() {
        Rect screenRect = new Rect();
        Window window = getWindow();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(screenRect);
        //计算出可见屏幕的高度
        int displayHight = screenRect.bottom;
        //获得屏幕整体的高度
        int hight = view.getRootView().getHeight();
        return hight != displayHight;
    }

    public void updateRoundListView() {
        adapter.notifyDataSetChanged();
    }

    public void showOrHideHeader(boolean show) {
        // donothing
    }

    /**
     * Ends the searching state started by enterSearchState by hiding the progress bar.
     */
    public void onRefreshComplete() {
        resetSearchState();
    }

    public void NetworkAnomaly() {
        ToastUtil.showTextViewPrompt(R.string.hp_network_anomaly);
    }

    public void LoadCompleted() {
        ToastUtil.showTextViewPrompt(R.string.hp_no_more_data);
    }

    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.hp_empty_open_net));
    }

    /**
     * isPullDown is ignored: both cases show the shared loading overlay.
     */
    public void showLoadingDialogs(boolean isPullDown) {
        showLoading();
    }

    public void dismissLoadingDialogs() {
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getP().onDestroyPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mKeyWordByXunFeiInput = intent.getStringExtra("search_key_word");
    }

    @Override
    public AffairServerSearchPresenter newP() {
        return (AffairServerSearchPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(AffairServerSearchPresenter.class);
    }

    @Override
    public boolean customHeadContainerHeight() {
        // Asks the base class to resize the header container using getHeadContainerHeight.
        return true;
    }

    @Override
    public int getHeadContainerHeight() {
        return context.getResources().getDimensionPixelOffset(R.dimen.hp_px_56);
    }

    @Override
    public boolean unifiedHeadBackground() {
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isPenetration() {
        // Returning false makes the base class's bindUI skip setPenetration.
        return false;
    }
}
