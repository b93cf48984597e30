/*
 * Lets a user write a new announcement with a title and body and hands the trimmed text to a
 * presenter when the header's finish button is pressed. The button starts disabled. A shared
 * TextWatcher enables it while both fields hold at least one character. Input filters cap the
 * title at 40 and the body at 1000 as EditTextLengthFilter counts them, and the body's counter is
 * shown in tvContentLimit. Back navigation leaves at once when both fields are empty and otherwise
 * opens a dialog from OpenForumAssist. The presenter is built in onCreateContentView from the two
 * feed-id extras and torn down in onDestroy.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.contract.ForumAnnouncementReleaseContract;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.presenter.ForumAnnouncementReleasePresenter;
import com.syvero.forum.utils.FontConfigUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.EditTextLengthFilter;
import com.welreren.content.business.util.CursorColorUtils;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

/**
 * 发布公告
 */
public class ForumAnnouncementReleaseActivity extends ContentTitleActivity implements ForumAnnouncementReleaseContract.View {
    /**
     * Title input, limited to 40 by the filter set in setViewListener.
     */
    private EditText etTitle;
    private EditText etContext;
    /**
     * Counter label that the body's length filter updates as text is typed.
     */
    private TextView tvContentLimit;
    private View line;
    /**
     * Forum feed id from the "beVisitFeedId" extra, also passed to the presenter.
     */
    private String mForumFeedId;
    private ForumAnnouncementReleaseContract.Presenter mPresenter;
    private View ll_announce_edt_block;
    private View ll_announce_edt_block2;

    @Override
    public Header onCreateHeader(RelativeLayout contentLayout) {
        //标题栏
        return new Header.Builder(this, contentLayout)
                .setMiddleTitle(getString(R.string.announcement_released))
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //返回按钮
                        onBackPressed();
                    }
                })
                .setRightButton(R.string.finish, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //完成按钮
                        String title = getInputTitle();
                        // Both values are trimmed, so a field holding only spaces arrives at the
                        // presenter as an empty string even though it enabled the button.
                        String context = getInputContent();
                        mPresenter.rightButtonClick(title, context);
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        String cardFeedId = getIntent().getStringExtra("visitFeedId");
        mForumFeedId = getIntent().getStringExtra("beVisitFeedId");
        // Extras are read here rather than in initDataFromFront, so the presenter exists before
        // initView and the listeners run.
        mPresenter = new ForumAnnouncementReleasePresenter(this, cardFeedId, mForumFeedId);
        return initView();
    }

    @Override
    public void onBackPressed() {
        // The raw, untrimmed text is checked, so a field holding only spaces still counts as input
        // and brings up the dialog.
        if (TextUtils.isEmpty(etTitle.getText()) && TextUtils.isEmpty(etContext.getText())) {
            super.onBackPressed();
        } else {
            // Instead of leaving, the dialog takes over; the activity stays open unless that
            // dialog closes it.
            new OpenForumAssist().showDialogAnnouncement(this);
        }
    }

    private View initView() {
        ScrollView view = (ScrollView) View.inflate(getContext(), R.layout.activity_forum_announcement_release, null);
        view.setVerticalScrollBarEnabled(false);
        ll_announce_edt_block = view.findViewById(R.id.ll_announce_edt_block);
        ll_announce_edt_block.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor_dark"));
        ll_announce_edt_block2 = view.findViewById(R.id.ll_announce_edt_block2);
        ll_announce_edt_block2.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        etTitle = view.findViewById(R.id.show_released_name_edit);
        etTitle.setHintTextColor(SkinColorConfig.getSkinColor("text_placeholder_color"));
        etTitle.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        etTitle.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        etContext = view.findViewById(R.id.show_released_content_edit);
        etContext.setHintTextColor(SkinColorConfig.getSkinColor("text_placeholder_color"));
        etContext.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        // The cursor colour comes from ThemeConfigUtil, while the other colours come from the skin
        // config.
        CursorColorUtils.setCursorColor(etTitle, ThemeConfigUtil.getColor("com_cursorColor"));
        CursorColorUtils.setCursorColor(etContext, ThemeConfigUtil.getColor("com_cursorColor"));
        tvContentLimit = view.findViewById(R.id.show_released_content_limit);
        tvContentLimit.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        line = view.findViewById(R.id.line);
        line.setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
        // Starts disabled; from here on only the TextWatcher added in setViewListener changes it.
        changePublishBt(false);
        FontConfigUtils.setTextFontDX2(etTitle,16);
        FontConfigUtils.setTextFontDX2(etContext,16);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Title limit of 40 with its own prompt text; the length callback is empty, so nothing
        // extra happens per keystroke.
        etTitle.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 40,
                getResources().getString(R.string.forum_announce_publish_title), new EditTextLengthFilter.EditTextLengthChangeListener() {
            @Override
            public void currentLength(int currentLen) {
            }
        })});
        // Body limit of 1000; this filter also gets tvContentLimit so it can show the running
        // count.
        etContext.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 1000,
                getResources().getString(R.string.forum_announce_publish_prompt_content), tvContentLimit,
                new EditTextLengthFilter.EditTextLengthChangeListener() {
                    @Override
                    public void currentLength(int currentLen) {
                    }
                })});
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher serves both fields, so an edit in either re-checks both; for
                // example, title "a" with an empty body keeps the button disabled.
                if (etTitle.getText().length() > 0 && etContext.getText().length() > 0) {
                    changePublishBt(true);
                } else {
                    changePublishBt(false);
                }
            }
        };
        etTitle.addTextChangedListener(textWatcher);
        etContext.addTextChangedListener(textWatcher);
    }

    private void changePublishBt(boolean isLight) {
        getHeader().setRightBtnEnable(isLight);
    }

    private String getInputTitle() {
        // Trimmed copy of the title as sent to the presenter.
        return etTitle.getText().toString().trim();
    }

    private String getInputContent() {
        return etContext.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter teardown runs after the base class's onDestroy, then the reference is dropped.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
