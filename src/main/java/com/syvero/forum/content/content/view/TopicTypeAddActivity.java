/*
 * Lets a user type a new topic category name for a forum and, once the presenter reports success,
 * returns the created item to the calling screen. initDataFromFront reads the feedId and
 * groupFeedId extras and hands them to a TopicTypeAddPresenter. initView builds the input field
 * and the confirm button, and setViewListener caps the input length and turns the button on or off
 * as the length changes. A confirm click checks the characters locally, then calls addTypeItem.
 * The presenter answers through handleAddResult or showRejectToast.
 */
package com.syvero.forum.content.content.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.content.bean.AddTypeItemOutput;
import com.syvero.forum.content.content.bean.TopicTypeListBean;
import com.syvero.forum.content.content.contract.TopicTypeAddContract;
import com.syvero.forum.content.content.presenter.TopicTypeAddPresenter;
import com.syvero.forum.utils.FontConfigUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.EditTextLengthFilter;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.CursorColorUtils;
import com.welreren.content.business.view.base.BaseTitleActivity;
import com.welreren.content.business.view.base.Header;

/**
 * 添加话题分类
 */
public class TopicTypeAddActivity extends BaseTitleActivity implements TopicTypeAddContract.View {

    private static final int TYPENAME_MAX_LENGTH = 12;  //分类名最长输入12个字符
    private static final int TOAST_OUT_OF_RANGE = 1;
    private static final int TOAST_INVALID_CHARACTER = 2;
    private static final String REGEX_INVALID_INPUT = "[^a-zA-Z0-9\\u4e00-\\u9fa5]";

    private View mHeadBack;
    private TextView mHeadFinish;
    private EditText mTypeName;
    private TextView mButton;

    private TopicTypeAddPresenter mPresenter;
    private String mFeedId;                 //论坛feedid
    private String mGroupFeedId;            //论坛的群组feedid

    /**
     * Background of mButton, cast in initView; setFinishBtHighLight recolors it, so it must be
     * assigned before that method runs with a non-null button, as initView does.
     */
    private GradientDrawable gradientDrawable;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setMiddleTitle(getString(R.string.forumcontent_topictype_title));
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finish();
            }
        });
      Header header=  builder.build();
      mHeadBack =header.getBackButton();
        return header;
    }

    @Override
    public void initDataFromFront() {
        Intent intent = this.getIntent();
        // Either extra is null when the launching Intent omits it; both values go to the presenter
        // unchanged.
        mFeedId = intent.getStringExtra("feedId");
        mGroupFeedId = intent.getStringExtra("groupFeedId");

        mPresenter = new TopicTypeAddPresenter(this);
        mPresenter.setFeedId(mFeedId);
        mPresenter.setGroupFeedId(mGroupFeedId);
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    @Override
    public void setViewListener() {
        // The filter enforces TYPENAME_MAX_LENGTH and is given the out-of-range message; it
        // reports each new length, e.g. clearing the field reports 0, which disables the button,
        // while any length from 1 to 12 enables it.
        EditTextLengthFilter editTextLengthFilter = new EditTextLengthFilter(this,
                TYPENAME_MAX_LENGTH, getString(R.string.forumcontent_topictype_add_toast_validrange), new EditTextLengthFilter.EditTextLengthChangeListener() {
            @Override
            public void currentLength(int currentLength) {
                setFinishBtHighLight(currentLength > 0);
            }
        });
        InputFilter[] filters = { editTextLengthFilter };
        // Replaces any filters the EditText already had with this single one.
        mTypeName.setFilters(filters);
    }

    private void setFinishBtHighLight(boolean isEnable) {
        if (mButton == null) return;
        // Clickability is what actually blocks clicks; the color changes below only show the
        // state.
        mButton.setClickable(isEnable);
        if (isEnable) {
            mButton.setTextColor(SkinColorConfig.getSkinColor("button_TextColor"));
            gradientDrawable.setColor(ThemeConfigUtil.getColor("button_MainColor"));
        } else {
            mButton.setTextColor(SkinColorConfig.getSkinColor("button_text_DisableColor"));
            gradientDrawable.setColor(ThemeConfigUtil.getColor("button_DisableColor"));
        }
    }

    private View initView() {
        View contentView = View.inflate(this, R.layout.forum_content_activity_topic_type_add, null);
        mTypeName = (EditText) contentView.findViewById(R.id.activity_topictype_add_head_et_name);
        FontConfigUtils.setTextFontDX1(mTypeName,15f);
        mButton = (TextView) contentView.findViewById(R.id.forum_content_add_type_ok);
        mButton.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                String typeName = mTypeName.getText().toString();
                // An empty name passes validInput, because hasTargetCharacter returns false for
                // empty input, but the button is not clickable at length 0; if the presenter was
                // already released, the invalid-character toast is shown instead.
                if (validInput(typeName) && mPresenter != null) {
                    mPresenter.addTypeItem(typeName);
                } else {
                    showRejectToast(TOAST_INVALID_CHARACTER);
                }
            }
        });
        //皮肤适配 editText
        mTypeName.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        mTypeName.setHintTextColor(SkinColorConfig.getSkinColor("text_placeholder_color"));
        CursorColorUtils.setCursorColor(mTypeName, ThemeConfigUtil.getColor("com_cursorColor"));

        contentView.findViewById(R.id.v_topic_add_divider).setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));

        //皮肤适配 完成颜色
        mButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_content_forum_corner));
        // The cast requires bg_content_forum_corner to inflate to a GradientDrawable; any other
        // drawable type throws ClassCastException here.
        gradientDrawable = (GradientDrawable) mButton.getBackground();
        // Starts disabled because the field begins empty and no length callback has fired yet.
        setFinishBtHighLight(false);
        return contentView;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(TopicTypeAddContract.Presenter presenter) {
    }

    /**
     * Maps a TOAST_ code to its message; any other code shows nothing. Within this class only
     * TOAST_INVALID_CHARACTER is passed.
     */
    public void showRejectToast(int toastType) {
        switch (toastType) {
            case TOAST_OUT_OF_RANGE: {
                ToastUtil.showTextViewPrompt(getString(R.string.forumcontent_topictype_add_toast_validrange));
                break;
            }

            case TOAST_INVALID_CHARACTER: {
                ToastUtil.showTextViewPrompt(getString(R.string.forumcontent_topictype_add_toast_validinput));
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void handleAddResult(AddTypeItemOutput addTypeItemOutput) {
        // Copies the ids and name from the server output into a list bean; the caller receives it
        // under the key addedTypeItem together with RESULT_OK.
        TopicTypeListBean typeItem = new TopicTypeListBean();
        typeItem.setFeedId(addTypeItemOutput.getFeedId());
        typeItem.setGroupFeedId(addTypeItemOutput.getGroupFeedId());
        typeItem.setClassifyId(addTypeItemOutput.getClassifyId());
        typeItem.setClassifyName(addTypeItemOutput.getClassifyName());

        /* toast */
        ToastUtil.showTextViewPrompt(getString(R.string.forumcontent_topictype_add_toast_success));

        /* set return */
        Intent intent = new Intent();
        intent.putExtra("addedTypeItem", typeItem);

        /* result and finish */
        setResult(RESULT_OK, intent);
        finish();
    }

    private boolean validInput(String input) {
        return !hasTargetCharacter(REGEX_INVALID_INPUT, input);
    }

    private boolean hasTargetCharacter(String regex, String input) {
        if (!TextUtils.isEmpty(input)) {
            // replaceFirst removes at most one match, which is enough to detect one: for "ab#c"
            // the result is "abc", the length difference is 1, so it returns true; for "abc" the
            // difference is 0.
            String s = input.replaceFirst(regex, "");
            return input.length() - s.length() > 0;
        } else {
            return false;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled after release, so a click arriving later takes the else branch
        // instead of reaching a destroyed presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    /**
     * 移除背景，减少过度绘制
     */
    private void removeOverdraw() {
        View container = findViewById(R.id.main_layout_container);
        if (container != null) {
            container.setBackground(null);
        }
        View rootView = findViewById(R.id.root);
        if (rootView != null) {
            rootView.setBackground(null);
        }
    }
}
