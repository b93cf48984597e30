/*
 * Abstract bottom sheet that lists ChatBottomDialogBean rows under a title bar with a settings
 * link and a hidden progress bar. The constructor builds the views, loads the first rows from
 * getData and binds them. setData and appendData replace or extend the copy in mData and rebuild
 * every row. Subclasses supply the rows and handle row and settings clicks; show(View) dims the
 * background and opens the sheet at half the screen height.
 */
package com.garlatro.chat.common.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tutils.Multilingual.MultilingualUtil;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部展开的列表弹框: 标题栏上有设置入口, 下面是各项(标题和副标题), 加载时显示进度
 */
public abstract class ChatBottomSheetDialog extends BottomSheetDialog {

    private final LinearLayout mItems;
    private final ProgressBar mLoading;
    private final TextView mTitle;
    private final View mRoot;
    /**
     * The dialog's own copy of the rows; bindItems always renders from this list.
     */
    private final List<ChatBottomDialogBean> mData = new ArrayList<>();

    public ChatBottomSheetDialog(@NonNull Context context) {
        super(context);
        int padding = ScreenUtil.dp2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setPadding(padding, padding, padding, padding);
        mTitle = new TextView(context);
        mTitle.setText(R.string.chat_session_helper_title);
        mTitle.setTextSize(17);
        // Weight 1 on the title pushes the settings link to the right edge.
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView setting = new TextView(context);
        setting.setText(R.string.tmail_setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSettingClick();
            }
        });
        bar.addView(setting);
        root.addView(bar);
        mLoading = new ProgressBar(context);
        // Hidden until showLoading(true).
        mLoading.setVisibility(View.GONE);
        root.addView(mLoading);
        ScrollView scrollView = new ScrollView(context);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mItems);
        root.addView(scrollView);
        mRoot = root;
        setContentView(root);
        // getData is called from this constructor, before a subclass's field initializers run, so
        // it must not depend on subclass fields.
        mData.addAll(getData());
        bindItems();
        refreshSkin();
    }

    /**
     * 一开始显示的项
     */
    protected abstract List<ChatBottomDialogBean> getData();

    public void setData(List<ChatBottomDialogBean> data) {
        mData.clear();
        // Null clears the rows; the elements are copied into mData, so later changes to the
        // caller's list are not seen.
        if (data != null) {
            mData.addAll(data);
        }
        bindItems();
    }

    public void appendData(ChatBottomDialogBean bean) {
        mData.add(bean);
        // Each append rebuilds all rows, not just the new one.
        bindItems();
    }

    public void showLoading(boolean show) {
        mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 弹框后面的页面变暗
     */
    public void setBlur(View background) {
        Window window = getWindow();
        if (window != null) {
            // The view is only tested for null: any view sets the dim to 0.5, and null removes
            // dimming.
            window.setDimAmount(background == null ? 0f : 0.5f);
        }
    }

    public void show(View background) {
        // The dim is set before show so the window opens with the right amount.
        setBlur(background);
        show();
        // The sheet view is looked up after show(), once the dialog's content exists; the peek
        // height becomes getExpandedHeight(), e.g. 960 px on a 1920 px screen.
        View sheet = getWindow() == null ? null : getWindow().findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).setPeekHeight(getExpandedHeight());
        }
    }

    public void refreshSkin() {
        // White is the fallback when the theme has no list background color.
        mRoot.setBackgroundColor(ThemeConfigUtil.getColor("list_background_color", 0xFFFFFFFF));
        mTitle.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
    }

    public void setStatusBar() {
        if (getOwnerActivity() != null) {
            StatusBarUtil.setColorNoTranslucentWithSkin(getOwnerActivity(), ThemeConfigUtil.getColor("navBar_backgroundColor"));
        }
    }

    protected int getExpandedHeight() {
        // Half the screen height; subclasses may override this.
        return ScreenUtil.getScreenHeight() / 2;
    }

    public abstract void onItemClick(ChatBottomDialogBean bean);

    protected abstract void onSettingClick();

    private void bindItems() {
        mItems.removeAllViews();
        // The language is read on each rebuild, so a switch to "en" shows the English fields at
        // the next setData or appendData.
        boolean english = "en".equals(MultilingualUtil.currentLanguage());
        int padding = ScreenUtil.dp2px(16);
        for (final ChatBottomDialogBean bean : mData) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setPadding(padding, padding / 2, padding, padding / 2);
            TextView title = new TextView(getContext());
            title.setText(english ? bean.getEnTitle() : bean.getTitle());
            title.setTextSize(16);
            title.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
            TextView subTitle = new TextView(getContext());
            subTitle.setText(english ? bean.getEnSubTitle() : bean.getSubTitle());
            subTitle.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color"));
            item.addView(title);
            item.addView(subTitle);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row's listener holds its own bean and passes it unchanged to
                    // onItemClick.
                    onItemClick(bean);
                }
            });
            mItems.addView(item);
        }
    }
}
