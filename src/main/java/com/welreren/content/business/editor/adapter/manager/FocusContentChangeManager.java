/*
 * Tracks which EditText in the rich-editor list has focus and keeps the adapter's text beans in
 * step with what is typed. The shared focus listener reads a position tag from each EditText.
 * Position 0 is handled as the title and any higher position as body text, and the matching
 * callback on the response interface is invoked. On gaining focus it attaches a TextWatcher bound
 * to that position and keeps it in a view tag so it can be removed on blur. Each edit writes into
 * the ContentTextBean at that index of the adapter's data. setRichEditorAdapter must be called
 * first, or edits are only logged.
 */
package com.welreren.content.business.editor.adapter.manager;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.welreren.content.business.R;
import com.welreren.content.business.editor.adapter.IRichEditorAdapter;
import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.editor.bean.ContentTextBean;
import com.welreren.content.business.editor.interfaces.content.IRecyclerviewFocusContentResponse;
import com.welreren.content.business.editor.utils.RichTextUtils;
import com.welreren.content.business.util.ContentLog;

/**
 * 说明：监听获取焦点变化管理类．
 * 1. 监听切换焦点
 * 2.监听内容变化
 */

public class FocusContentChangeManager {

    private final String TAG = "FocusListenManager";
    /**
     * Returned by getEdtPostionSignedByData when no usable position tag exists; the focus listener
     * ignores any negative position.
     */
    private final int mNumNegative = -1;

    //当前有焦点的edittext
    private EditText mFocusView = null;
    /**
     * Built once and handed to every EditText, so all of them share mFocusView and lastFocusEdit.
     */
    private View.OnFocusChangeListener mFocusChangeListener;
    protected IRichEditorAdapter richEditorAdapter;
    /**
     * Passed to focusContentCallBack on a body focus and set back to true straight after, so any
     * other value affects only one callback.
     */
    private boolean isResponseBoardOpen = true;

    private IRecyclerviewFocusContentResponse recyclerviewFocusContentResponseIml;

    public FocusContentChangeManager(IRecyclerviewFocusContentResponse focusContentResponseInterface) {
        this.recyclerviewFocusContentResponseIml = focusContentResponseInterface;
    }

    public View.OnFocusChangeListener getmFocusChangeListener() {

        // Created lazily on first request and reused after that.
        if (mFocusChangeListener == null) {
            generateFocusChangeListener();
        }
        return mFocusChangeListener;
    }

    //生成焦点切换监听
    private void generateFocusChangeListener() {
        mFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!(v instanceof EditText)) {
                    ContentLog.log_d(TAG, "onFocusChange focusView is not EditText");
                    return;
                }

                EditText edt = (EditText) v;

                if (hasFocus) {
                    // The position comes from the data tag, not from the layout, so an untagged
                    // EditText gets -1 and is skipped.
                    int position = getEdtPostionSignedByData(v);
                    if (position < 0) {
                        ContentLog.log_d(TAG, "initFocusChangeListener edtPosition is negative");
                        return;
                    }

                    // The title clears lastFocusEdit, so getLastFocusEdit only ever reports a body
                    // field.
                    if (position == 0) {
                        //标题获取焦点
                        lastFocusEdit = null;
                        if (recyclerviewFocusContentResponseIml != null) {
                            recyclerviewFocusContentResponseIml.focusTitleCallBack(edt);
                        }
                    } else {
                        lastFocusEdit = edt;
                        //正文获取焦点
                        if (recyclerviewFocusContentResponseIml != null) {
                            recyclerviewFocusContentResponseIml.focusContentCallBack(edt, isResponseBoardOpen);
                        }
                        isResponseBoardOpen = true;
                    }

                    mFocusView = edt;

                    //移除上次的监听
                    clearEdtTextWatcher(mFocusView);
                    //切换当前edittext文本监听
                    TextWatcher textWatcher = generateTextWatcher(position);
                    edt.addTextChangedListener(textWatcher);
                    // Stored under this tag so clearEdtTextWatcher can find and remove exactly
                    // this watcher later.
                    v.setTag(R.id.rich_edit_edt_watcher, textWatcher);

                } else {
                    // Dropping the watcher on blur means only the focused field writes to the data
                    // list.
                    clearEdtTextWatcher(edt);
                    mFocusView = null;
                }
            }
        };
    }

    //通过edt绑定的数据获得position
    public int getEdtPostionSignedByData(@NonNull View edtView) {
        // Despite the annotation, null is still handled and gives -1.
        if (edtView == null) {
            ContentLog.log_d(TAG, "getEdtPostionSignedByData edtView is null");
            return mNumNegative;
        } else {
            Object tagObj = edtView.getTag(R.id.rich_edit_edt_position);

            // Only an Integer tag counts; a tag of any other type gives -1.
            if (tagObj != null && tagObj instanceof Integer) {
                return (int) tagObj;
            } else {
                return mNumNegative;
            }
        }
    }

    //生成文本变化监听
    private TextWatcher generateTextWatcher(int edtPosition) {

        // The index is fixed at focus time, so every edit in this session writes to that slot even
        // if the list shifts.
        final int focusPosition = edtPosition;
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                if (null == richEditorAdapter || null == richEditorAdapter.getData()) {
                    ContentLog.log_d(TAG, "afterTextChanged data is null");
                    return;
                }
                // Returns null for an index past the end or for a bean that is not a
                // ContentTextBean; that case is only logged.
                BaseContentBean contentBean = getCurrentTextBean(focusPosition);
                if (contentBean != null) {
                    if (null == s) {
                        return;
                    }

                    // Whitespace-only input such as "   " is stored as "" and reported as invalid
                    // through requestCheckData(false).
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        //删除后为空的的监听
                        ((ContentTextBean) contentBean).setText("");
                        if (null != recyclerviewFocusContentResponseIml) {
                            recyclerviewFocusContentResponseIml.requestCheckData(false);
                        }
                    } else {
                        ((ContentTextBean) contentBean).setText(s.toString());
                        // Follow-scrolling happens only while the keyboard or emoji panel is open,
                        // using the height left below the cursor in the focused field.
                        if (null != recyclerviewFocusContentResponseIml && (recyclerviewFocusContentResponseIml.getKeyboardPop() || recyclerviewFocusContentResponseIml.isEmojiOpen())) {
                            if (mFocusView == null) {
                                ContentLog.log_d(TAG, "afterTextChanged mFocusView is null");
                                return;
                            }
                            if (null != recyclerviewFocusContentResponseIml) {
                                recyclerviewFocusContentResponseIml.followScrollCurrent(focusPosition, RichTextUtils.getCurrentCursorSurplusHeight(mFocusView, RichTextUtils.getSelectionStartIndex(mFocusView)));
                            }
                        }

                        if (null != recyclerviewFocusContentResponseIml) {
                            // The title (position 0) reports false here and any body field reports
                            // true.
                            recyclerviewFocusContentResponseIml.requestCheckData(focusPosition != 0);
                        }
                    }

                } else {
                    ContentLog.log_d(TAG, "afterTextChanged data.size < focusPosition");
                }
            }
        };
    }

    //返回当前的请求的数据
    private ContentTextBean getCurrentTextBean(int position) {
        // Bounds check: with 3 beans, position 3 gives null rather than an exception.
        if (richEditorAdapter.getData().size() > position) {
            BaseContentBean currentBean = richEditorAdapter.getData().get(position);
            if (currentBean == null) {
                return null;
            } else {
                if (!(currentBean instanceof ContentTextBean)) {
                    return null;
                }
                return (ContentTextBean) currentBean;
            }
        } else {
            return null;
        }
    }

    //移除edit上的textwatcher
    private void clearEdtTextWatcher(EditText edittext) {
        // Only a TextWatcher stored under this manager's tag is removed; other listeners on the
        // field stay.
        if (edittext.getTag(R.id.rich_edit_edt_watcher) != null && edittext.getTag(R.id.rich_edit_edt_watcher) instanceof TextWatcher) {
            edittext.removeTextChangedListener((TextWatcher) edittext.getTag(R.id.rich_edit_edt_watcher));
        }
    }

    public void setRichEditorAdapter(IRichEditorAdapter richEditorAdapter) {
        this.richEditorAdapter = richEditorAdapter;
    }

    /**
     * The last body EditText to gain focus; a title focus clears it, but a blur does not.
     */
    private EditText lastFocusEdit;

    public EditText getLastFocusEdit() {
        return lastFocusEdit;
    }
}
