/*
 * Service search screen: the header holds a DiscoverySearchEditText, and the list shows the
 * presenter's round data through a ServeSearchListAdapter. Every search, whether typed, tapped as
 * a keyword or passed in the intent, goes through onSearchListener. That listener trims the text,
 * rejects empty text, stores it in history, shows the progress bar and asks the presenter to
 * refresh. The public methods updateRoundListView, onRefreshComplete, NetworkAnomaly and
 * ShownetStatus are the hooks for redrawing the list, hiding the progress bar and showing network
 * toasts. initData relies on onCreateHeader having already set mEditText and mSearchNode.
 */
package com.syvero.customhomepage.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.ServeSearchListAdapter;
import com.syvero.customhomepage.affair.view.BasePermissionActivity;
import com.syvero.customhomepage.base.view.Header;
import com.syvero.customhomepage.bean.KeyWordBean;
import com.syvero.customhomepage.presenter.ServeSearchPresenter;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.util.ToastUtil;
import com.syvero.customhomepage.widget.DiscoverySearchEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页服务搜索(extra search_key_word为要搜索的词)：历史记录与推荐搜索词，输入关键字搜索服务，
 * 点击结果打开应用
 */
public class ServeSearchActivity extends BasePermissionActivity<ServeSearchPresenter> {

    /**
     * Cap on stored history: the newest keyword plus at most nine older ones.
     */
    private static final int MAX_HISTORY = 10;

    private ListView mListView;
    private DiscoverySearchEditText mSearchNode;
    private EditText mEditText;
    private ServeSearchListAdapter adapter;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        // Inflated without a parent; its size and position come from the params built below.
        View inflate = LayoutInflater.from(context).inflate(R.layout.hp_view_custom_search_edit, null);
        mSearchNode = (DiscoverySearchEditText) inflate.findViewById(R.id.searchNode);
        mSearchNode.setHideText(getString(R.string.affair_hidesub));
        mSearchNode.setOnSearchListener(onSearchListener);
        mEditText = (EditText) inflate.findViewById(R.id.keyword);
        TextView cancelBtn = (TextView) inflate.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchNode.hideSoftInput();
                finish();
            }
        });
        // Delegates to the search box's onClick, which empties the text. The text watcher then
        // calls editClearText, which clears the presenter data and refreshes the list.
        inflate.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchNode.onClick(v);
            }
        });
        // The search bar takes the header container's own height and sits at its bottom, with the
        // container padding removed.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rootView.getLayoutParams().height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rootView.setPadding(0, 0, 0, 0);
        rootView.addView(inflate, params);
        return new Header.Builder(context, rootView).build(true);
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(getContext(), R.layout.hp_activity_custom_homepageround_search, null);
        mListView = (ListView) contentView.findViewById(R.id.pullToRefreshListView);
        mListView.setDividerHeight(0);
        // The adapter is built on the presenter's getRoundData list, and updateRoundListView only
        // notifies the adapter, so changes appear only if they are made in that same list.
        adapter = new ServeSearchListAdapter(this, getP().getRoundData());
        adapter.setOnListener(new ServeSearchListAdapter.OnListener() {
            @Override
            public void onDeleteHistory() {
                // The stored history is cleared before the presenter data, so the redraw no longer
                // shows old keywords.
                HomePreferencesUtil.getInstance().setHistoryList(null);
                getP().clearData(true);
                updateRoundListView();
            }

            @Override
            public void onClickFlow(String keyWord) {
                // A tapped keyword is put into the box with the cursor at its end, then searched
                // the same way as a typed one.
                mEditText.setText(keyWord);
                mEditText.setSelection(mEditText.getText().length());
                onSearchListener.onSearch(keyWord);
            }
        });
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only rows of view type 0 open anything; null items and other row types ignore
                // the tap.
                if (adapter.getItem(position) == null || adapter.getItem(position).getViewType() != 0) {
                    return;
                }
                getP().roundListViewItemClick(position, adapter.getItem(position));
            }
        });
        return contentView;
    }

    private DiscoverySearchEditText.OnSearchListener onSearchListener = new DiscoverySearchEditText.OnSearchListener() {
        @Override
        public void onSearch(String searchText) {
            // Text that trims to empty, such as "   ", shows a toast and is neither saved nor
            // searched.
            String key = searchText.trim();
            if (TextUtils.isEmpty(key)) {
                ToastUtil.showTextViewPrompt(getString(R.string.hp_keysub));
                return;
            }
            saveHistory(key);
            mSearchNode.showProgressBar();
            getP().refresh(key, "", "", false);
        }

        @Override
        public void editClearText() {
            getP().clearData(false);
            updateRoundListView();
        }
    };

    /**
     * 搜索词存入历史记录：最新的在前，相同的只留一个
     */
    private void saveHistory(String key) {
        // Rebuilds the list with the new key first, then the old entries in order, skipping nulls
        // and copies of the key. Example: history [a, b, c] and key b give [b, a, c]; at ten
        // entries the oldest are dropped.
        List<KeyWordBean> history = HomePreferencesUtil.getInstance().getHistoryList();
        List<KeyWordBean> list = new ArrayList<>();
        KeyWordBean bean = new KeyWordBean();
        bean.setKeyWord(key);
        list.add(bean);
        if (history != null) {
            for (KeyWordBean old : history) {
                if (old != null && !key.equals(old.getKeyWord()) && list.size() < MAX_HISTORY) {
                    list.add(old);
                }
            }
        }
        HomePreferencesUtil.getInstance().setHistoryList(list);
    }

    public void updateRoundListView() {
        adapter.notifyDataSetChanged();
    }

    public void showOrHideHeader(boolean show) {
    }

    public void onRefreshComplete() {
        mSearchNode.hideProgressBar();
    }

    public void NetworkAnomaly() {
        ToastUtil.showTextViewPrompt(R.string.hp_network_anomaly);
    }

    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.hp_empty_open_net));
    }

    @Override
    public void skinSwitch() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Keyword suggestions are requested first; a keyword passed in the intent then fills the
        // box and is searched as if typed.
        getP().getKeyWordSearch();
        // 带着要搜索的词打开时直接搜索
        String keyWord = getIntent().getStringExtra("search_key_word");
        if (!TextUtils.isEmpty(keyWord)) {
            mEditText.setText(keyWord);
            mEditText.setSelection(keyWord.length());
            onSearchListener.onSearch(keyWord);
        }
    }

    @Override
    public ServeSearchPresenter newP() {
        // The presenter instance comes from SpecialStartActivitiesUtil for the
        // ServeSearchPresenter class and is cast back to that type.
        return (ServeSearchPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ServeSearchPresenter.class);
    }

    @Override
    public boolean customHeadContainerHeight() {
        return true;
    }

    /**
     * Used with customHeadContainerHeight returning true; the header height is the hp_px_56
     * dimension in pixels.
     */
    @Override
    public int getHeadContainerHeight() {
        return context.getResources().getDimensionPixelOffset(R.dimen.hp_px_56);
    }

    @Override
    public boolean unifiedHeadBackground() {
        return false;
    }

    @Override
    public boolean isPenetration() {
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The presenter is told to clean up after the activity's own teardown has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getP().onDestroyPresenter();
    }
}
