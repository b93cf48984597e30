/*
 * Builds a searchable contact page in code and hands the abstract hooks to subclasses. The layout
 * has a search button over a ListView, a letter index on the right and a selected-contacts panel
 * pinned to the bottom. A full-size search overlay is stacked on top and starts hidden. Tapping
 * the search button shows the overlay. Each edit of the search box passes the trimmed text to
 * obtainSearchResult. The subclass answers through setSearchData, which fills the adapter from
 * getSearchAdapter and toggles the "no result" hint. Cancel clears the box and hides the overlay
 * again.
 */
package com.garlatro.contact.base.view.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.base.ui.BaseTitleFragment;
import com.garlatro.contact.selectedcontact.SelectedPanelView;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.List;

/**
 * 可搜索的联系人页: 顶部搜索按钮, 联系人列表, 右侧字母索引, 底部已选面板; 点搜索后在列表上盖一层搜索框和结果
 */
public abstract class BaseSearchFragment extends BaseTitleFragment {

    /**
     * Tag on the vertical container that holds the search button and the contact list.
     */
    public static final String TAG_ITEMS = "contact_items";
    /**
     * toggleEmptyView finds a view by this tag under rootLayout. Nothing in this class sets it, so
     * that method does nothing until some added view carries the tag.
     */
    public static final String TAG_EMPTY = "contact_empty";

    protected RelativeLayout rootLayout;
    protected LinearLayout containerView;
    protected ListView contactList;
    protected TextView searchBtn;
    protected LinearLayout letterView;
    protected SelectedPanelView selectedPanel;

    /**
     * The overlay views stay private; subclasses reach them only through setSearchViewBottom,
     * setSearchData and closeSearchDialog.
     */
    private LinearLayout mSearchLayout;
    private EditText mSearchInput;
    private TextView mSearchEmpty;

    @Override
    public View onCreateContentView() {
        rootLayout = new RelativeLayout(getContext());
        // initView must run before initEvent, because initEvent attaches its listener to
        // searchBtn, which initView creates.
        initView(rootLayout);
        initEvent();
        return rootLayout;
    }

    /**
     * Children are added to the rootLayout field, not to root, so rootLayout must already be
     * assigned, as onCreateContentView does.
     */
    protected void initView(View root) {
        int padding = ScreenUtil.dp2px(10);
        // The panel is added first and given an id so the container below can be laid out ABOVE
        // it.
        selectedPanel = new SelectedPanelView(getContext());
        selectedPanel.setId(R.id.contact_selected_panel);
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(selectedPanel, panelParams);

        containerView = new LinearLayout(getContext());
        containerView.setOrientation(LinearLayout.VERTICAL);
        containerView.setTag(TAG_ITEMS);
        searchBtn = new TextView(getContext());
        searchBtn.setId(R.id.contact_search_btn);
        searchBtn.setText(R.string.search_text);
        searchBtn.setPadding(padding, padding, padding, padding);
        searchBtn.setTextColor(ThemeConfigUtil.getColor("navBar_searchPlaceholderColor"));
        containerView.addView(searchBtn);
        contactList = new ListView(getContext());
        contactList.setId(R.id.contact_list);
        // Height 0 with weight 1 makes the list take all height left under the search button.
        containerView.addView(contactList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Keeps the list from running under the bottom panel.
        containerParams.addRule(RelativeLayout.ABOVE, selectedPanel.getId());
        rootLayout.addView(containerView, containerParams);

        letterView = new LinearLayout(getContext());
        letterView.setOrientation(LinearLayout.VERTICAL);
        // Runs 27 times: 'A' to 'Z', then the char after 'Z', which is shown as "#". Each tap
        // passes that label to onSelectLetterStr.
        for (char c = 'A'; c <= 'Z' + 1; c++) {
            final String letter = c > 'Z' ? "#" : String.valueOf(c);
            TextView letterText = new TextView(getContext());
            letterText.setText(letter);
            letterText.setTextSize(10);
            letterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelectLetterStr(letter);
                }
            });
            letterView.addView(letterText);
        }
        RelativeLayout.LayoutParams letterParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        letterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        letterParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Added after the container, so the index is drawn over the list's right edge, centred
        // vertically.
        rootLayout.addView(letterView, letterParams);

        mSearchLayout = new LinearLayout(getContext());
        mSearchLayout.setOrientation(LinearLayout.VERTICAL);
        mSearchLayout.setBackgroundColor(ThemeConfigUtil.getColor("backgroundColor", 0xFFFFFFFF));
        // Hidden until the search button is tapped.
        mSearchLayout.setVisibility(View.GONE);
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mSearchInput = new EditText(getContext());
        mSearchInput.setId(R.id.contact_search_input);
        mSearchInput.setHint(R.string.search_text);
        bar.addView(mSearchInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView cancel = new TextView(getContext());
        cancel.setText(R.string.cancel);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearchDialog();
            }
        });
        bar.addView(cancel);
        mSearchLayout.addView(bar);
        mSearchEmpty = new TextView(getContext());
        mSearchEmpty.setText(R.string.contact_search_empty);
        mSearchEmpty.setPadding(padding, padding, padding, padding);
        mSearchEmpty.setVisibility(View.GONE);
        mSearchLayout.addView(mSearchEmpty);
        RecyclerView results = new RecyclerView(getContext());
        results.setLayoutManager(new LinearLayoutManager(getContext()));
        // setSearchData calls getSearchAdapter again to push results. It must return this same
        // instance every time, or the results go to an adapter this list never shows.
        results.setAdapter(getSearchAdapter());
        mSearchLayout.addView(results, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added last with MATCH_PARENT, so when visible it covers the list, the index and the
        // bottom panel. setSearchViewBottom can leave room for the panel.
        rootLayout.addView(mSearchLayout, searchParams);
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including the clear done by closeSearchDialog. In that case
                // obtainSearchResult receives "".
                obtainSearchResult(s.toString().trim());
            }
        });
    }

    public void initEvent() {
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus moves to the input so typing goes straight into the search box.
                mSearchLayout.setVisibility(View.VISIBLE);
                mSearchInput.requestFocus();
            }
        });
    }

    /**
     * 搜索层离底部的距离(给已选面板留位置)
     */
    public void setSearchViewBottom(int bottom) {
        // The cast holds because mSearchLayout was added to a RelativeLayout in initView. Before
        // initView, mSearchLayout is null.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchLayout.getLayoutParams();
        params.bottomMargin = bottom;
        mSearchLayout.setLayoutParams(params);
    }

    public void toggleEmptyView(boolean show) {
        View empty = rootLayout.findViewWithTag(TAG_EMPTY);
        if (empty != null) {
            empty.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void toggleDataView(boolean show) {
        contactList.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void toggleLetterView(boolean show) {
        letterView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示搜索结果; 搜索词为空时清空
     */
    public void setSearchData(String key, List list) {
        getSearchAdapter().setData(key, list);
        // The hint appears only for a non-empty key with no results. For example, key "li" with an
        // empty list shows it, while key "" hides it whatever the list holds.
        mSearchEmpty.setVisibility(key != null && !key.isEmpty() && (list == null || list.isEmpty()) ? View.VISIBLE : View.GONE);
    }

    public void closeSearchDialog() {
        // Clearing first makes the watcher send "" to obtainSearchResult, so the subclass can
        // reset its results before the overlay hides.
        mSearchInput.setText("");
        mSearchLayout.setVisibility(View.GONE);
    }

    public void scrollToPosition() {
        // Position 0 is the list's first row, the header when one exists.
        contactList.setSelection(0);
    }

    /**
     * 滚到第index个联系人(列表第0项为头部)
     */
    public void setListSection(int index) {
        // Adds one to skip the header row: index 0 selects list row 1, the first contact.
        contactList.setSelection(index + 1);
    }

    protected abstract void obtainSearchResult(String keyword);

    protected abstract BaseSearchAdapter getSearchAdapter();

    protected abstract void onSelectLetterStr(String letter);
}
