/*
 * A search input bar that inflates its own layout, watches its text field and passes user actions
 * outward through two listeners. Each text change toggles the voice and clear icons and reports
 * the new text to the text-change listener. The search key or a voice result reports a trimmed
 * query to the action listener. The cancel and back icons close the hosting Activity, so the view
 * must be created with an Activity context. Voice visibility is gated by isEnableVoice, which
 * setEnableVoice can change at any time and which every later visibility update checks.
 */
package com.syvero.content.topline.search.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.content.topline.R;
import com.syvero.content.topline.search.listener.OnSearchActionListener;
import com.syvero.content.topline.search.listener.OnSearchTextChangeListener;
import com.syvero.content.topline.search.utils.TSearchSkinUtil;
import com.syvero.content.topline.search.utils.TSearchUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class SearchBarView extends LinearLayout implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Kept for inflating, resource lookups, keyboard handling and the Activity cast in finishAct.
     */
    private Context context;

    private EditText searchEt;

    /**
     * When false, the voice icon stays hidden whatever the field holds.
     */
    private boolean isEnableVoice = true;

    private OnSearchTextChangeListener onSearchTextChangeListener;
    private OnSearchActionListener onSearchActionListener;

    //布局控件
    private ImageView backIv;
    private ImageView searchVoiceIv;
    private ImageView clearIv;
    private View divider;

    public SearchBarView(Context context) {
        this(context, null);
    }

    public SearchBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Inflated without a parent and added as the only child at the end of init, so this
        // LinearLayout just wraps the inflated bar.
        View view = View.inflate(context, R.layout.top_line_layout_search_bar, null);
        searchEt = (EditText) view.findViewById(R.id.et_search);
        backIv = (ImageView) view.findViewById(R.id.iv_back);
        searchVoiceIv = (ImageView) view.findViewById(R.id.iv_search_voice);
        clearIv = (ImageView) view.findViewById(R.id.iv_clear);
        divider = view.findViewById(R.id.divider);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);

        // Done before the listeners are attached; it only changes how the cursor is drawn.
        setCursorDrawableColor(searchEt);

        searchEt.addTextChangedListener(this);
        searchEt.setOnEditorActionListener(this);
        cancelTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        searchVoiceIv.setOnClickListener(this);
        clearIv.setOnClickListener(this);

        //添加布局
        addView(view);
    }

    // 修改光标颜色
    private void setCursorDrawableColor(EditText editText) {
        try {
            // Writes the framework's private cursor resource field by reflection; if the field is
            // absent or access fails, the exception is logged and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);

            // Tints the loaded cursor drawable with the skin color stored under "com_cursorColor",
            // with the given color resource as fallback.
            GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.top_line_shape_search_et_cursor);
            if (drawable != null){
                drawable.setColorFilter(TSearchSkinUtil.getColor(context, "com_cursorColor", R.color.top_line_search_et_cursor), PorterDuff.Mode.SRC_ATOP);
            }

            f.set(editText, R.drawable.top_line_shape_search_et_cursor);
        } catch (Exception ignored) {
            Log.e("aa", ignored.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();

        // Runs on every edit, including text set from code, so clearing the field also brings the
        // keyboard back up.
        if (TextUtils.isEmpty(str)) {
            // 空字符串时：显示语音输入、隐藏清除按钮、显示软键盘
            showOrHideVoice(true);
            showOrHideClear(false);
            showOrHideSoftInput(true);
        } else {
            // 非空字符串时：隐藏语音，显示清除
            showOrHideVoice(false);
            showOrHideClear(true);
        }

        // 回调
        if (onSearchTextChangeListener != null) {
            // The listener gets the full untrimmed text, including the empty string after a clear.
            onSearchTextChangeListener.onTextChanged(str);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_search_voice) {
            startSpeech();
        } else if (id == R.id.iv_clear) {
            // Only empties the field; the icon and keyboard updates follow through
            // afterTextChanged.
            searchEt.setText("");
        }  else if (id == R.id.tv_cancel) {
            // Cancel hides the keyboard and finishes with a result; back finishes without a result
            // and without touching the keyboard.
            showOrHideSoftInput(false);
            finishAct(true);
        } else if (id == R.id.iv_back) {
            finishAct(false);
        }
    }

    /**
     * Casts context to Activity and does nothing if it is already finishing. With needFinish true
     * the caller gets RESULT_OK with a "needFinish" extra set to true; otherwise finish keeps
     * whatever result was set before.
     */
    private void finishAct(boolean needFinish) {
        if (context != null) {
            Activity act = (Activity) context;
            if (!act.isFinishing()) {
                if (needFinish) {
                    Intent intent = new Intent();
                    intent.putExtra("needFinish", true);
                    act.setResult(Activity.RESULT_OK, intent);
                }

                act.finish();
            }
        }
    }

    private void startSpeech() {
        // 隐藏软键盘
        showOrHideSoftInput(false);
        // 语音输入: 识别的文字填入搜索框并搜索
        Map<String, Object> params = new HashMap<>();
        params.put("activity", context);
        // Asks the router for the "/voiceSearch" path with the current Activity as parameter; the
        // resolved string is the recognized text, and a failure is only logged.
        AndroidRouter.open("toon", "homeProvider", "/voiceSearch", params).call(new Resolve<String>() {
            @Override
            public void call(String words) {
                // Empty results are dropped, and so is every result while no action listener is
                // set. Otherwise the text is shown first, which also fires afterTextChanged and
                // the text-change listener, and then the trimmed words are submitted as a search.
                if (!TextUtils.isEmpty(words) && onSearchActionListener != null) {
                    setEdtContent(words);
                    onSearchActionListener.onEditorAction(words.trim());
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                Log.d("SearchBarView", "voiceSearch: " + e.getMessage());
            }
        });
    }

    public void setEnableVoice(boolean enableVoice) {
        isEnableVoice = enableVoice;

        // Applies the same icon rule as afterTextChanged, so enabling voice on a non-empty field
        // shows clear instead of voice; disabling only hides the voice icon and leaves clear as it
        // was.
        if (isEnableVoice) {
            if (TextUtils.isEmpty(getEdtContent())) {
                showOrHideVoice(true);
                showOrHideClear(false);
            } else {
                showOrHideVoice(false);
                showOrHideClear(true);
            }
        } else {
            showOrHideVoice(false);
        }
    }

    //显示或隐藏键盘
    private void showOrHideSoftInput(boolean flag) {
        if (flag) {
            TSearchUtil.showSoftInput(context, searchEt);
        } else {
            TSearchUtil.hideSoftInput(context, searchEt.getWindowToken());
        }
    }

    /**
     * 是否显示返回按钮
     */
    public void showOrHideBack(boolean isShow){
        // The divider is visible exactly when the back icon is hidden, so one of the two is always
        // shown.
        if (isShow) {
            backIv.setVisibility(VISIBLE);
            divider.setVisibility(GONE);
        } else {
            backIv.setVisibility(GONE);
            divider.setVisibility(VISIBLE);
        }
    }

    /**
     * 是否显示语音布局
     */
    private void showOrHideVoice(boolean isShow){
        if (isEnableVoice) {
            if (isShow) {
                searchVoiceIv.setVisibility(VISIBLE);
            } else {
                searchVoiceIv.setVisibility(GONE);
            }
        } else {
            searchVoiceIv.setVisibility(GONE);
        }
    }

    /**
     * 是否显示清除布局
     */
    private void showOrHideClear(boolean isShow){
        if (isShow) {
            clearIv.setVisibility(VISIBLE);
        } else {
            clearIv.setVisibility(GONE);
        }
    }

    public void setEdtHint(String hint) {
        searchEt.setHint(hint);
    }

    public String getEdtContent() {
        return searchEt.getText().toString();
    }

    public void setEdtContent(String content) {
        searchEt.setText(content);

        // Puts the cursor after the last character; null or empty content skips setSelection.
        if (!TextUtils.isEmpty(content))
            searchEt.setSelection(content.length());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action id 3 or IME_NULL submits the trimmed field text, which may be empty; any other
        // action id is ignored.
        if (3 == actionId || (actionId == EditorInfo.IME_NULL)){	// 搜索
            String searchKey = v.getText().toString().trim();
            if (onSearchActionListener != null) {
                onSearchActionListener.onEditorAction(searchKey);
            }
        }
        // Returns true for every action id, so the editor's own default handling never runs, even
        // for ignored actions.
        return true;
    }

    public void setOnSearchTextChangeListener(OnSearchTextChangeListener onSearchTextChangeListener) {
        this.onSearchTextChangeListener = onSearchTextChangeListener;
    }

    public void setOnSearchActionListener(OnSearchActionListener onSearchActionListener) {
        this.onSearchActionListener = onSearchActionListener;
    }

    public EditText getSearchEt() {
        return searchEt;
    }
}
