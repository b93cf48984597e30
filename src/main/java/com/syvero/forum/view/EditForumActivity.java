/*
 * A screen for creating or editing a forum. It reads starting values from the Intent extras, or
 * uses defaults when there are none, and builds an EditForumPresenter from them. It then fills the
 * avatar, background, name, subtitle and category views. Text edits and category taps are
 * forwarded to the presenter, and the header's Save and back actions, image picks and activity
 * results are routed to it as well. The form is saved as the presenter's CreateForumBean and
 * restored through setViewData. mPresenter must be set before any listener fires or
 * initDataForActivity runs, because most handlers use it without a null check.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.CreateForumBean;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.contract.EditForumContract;
import com.syvero.forum.presenter.EditForumPresenter;
import com.syvero.forum.utils.FontConfigUtils;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.StringsUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.EditTextLengthFilter;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.tutils.ui.ViewHolder;
import com.solbeto.router.Resolve;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ClickDelayUtil;
import com.welreren.content.business.util.ContentSkinUtil;
import com.welreren.content.business.util.CursorColorUtils;
import com.welreren.content.business.util.old.SysUtils;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;
import com.welreren.toon.view.ShapeImageView;
import com.welreren.toon.view.bean.TCommonDialogBean;
import com.welreren.toon.view.bean.TDialogBean;
import com.welreren.toon.view.bean.TOperateDialogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建和编辑论坛
 */
public class EditForumActivity extends ContentTitleActivity implements EditForumContract.View {
    /**
     * Created at most once, inside initDataFromFront. Only the two dialog callbacks check it for
     * null.
     */
    private EditForumContract.Presenter mPresenter = null;
    /**
     * Both limits are measured with StringsUtils.getWordCount. Each is used twice: to cut
     * preloaded text and to build the input filter for typing.
     */
    private final int forumNameMaxLen = 20;//论坛标题限制输入的长度(字数)
    private final int forumSubtitleMaxLen = 60;//论坛副标题限制输入的长度(字数)

    private ShapeImageView ivForumHead;//论坛头像
    private EditText etForumName;//论坛标题
    private EditText etForumSubtitle;//论坛副标题

    private TextView tvCategory;//论坛分类
    private LineBreakLayout layoutCategory;
    private TextView tvReload;
    private ImageView mHeadView;//头像
    private ImageView mBackground;//背景图片
    private ImageView edit_iv_take_head_pic;//头像上的配图
    private LinearLayout llHead;

    private ToonDisplayImageConfig mHeadOptions;
    private ToonDisplayImageConfig mBackgroundOptions;

    private String avatarUrl;//论坛头像
    private String backgroundUrl;//论坛背景图
    private String bbsType;//论坛类型
    private String broadcastCategory;
    private String joinMode;
    private String backTitle;
    private String forumName;
    private String forumSubtitle;
    /**
     * Taken from the "createFeedId" extra, or from saved state under the different key
     * "createrFeedId".
     */
    private String createrFeedId;
    //多次点击无效的最小时间间隔,单位毫秒-1s
    private final long delayTime = 1000;


    /**
     * Builds the two image-loading configs once. The avatar uses colour c20 for empty, failed and
     * loading states, while the background uses the default forum background drawable for all
     * three. Both cache in memory and on disk, decode as RGB_565 (2 bytes per pixel) and request
     * the ".webp" format.
     */
    public EditForumActivity() {
        mHeadOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.color.c20)
                .showImageOnFail(R.color.c20)
                .showImageOnLoading(R.color.c20)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .setFormat(".webp")
                .build();
        mBackgroundOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.content_icon_forum_main_bgg)
                .showImageOnFail(R.drawable.content_icon_forum_main_bgg)
                .showImageOnLoading(R.drawable.content_icon_forum_main_bgg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .setFormat(".webp")
                .build();
    }

    /**
     * 通过Intent获取数据
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras, the presenter is built for a new forum with default values.
        if (getIntent() == null || getIntent().getExtras() == null) {
            // Same default join mode and title as when the extras lack these values.
            joinMode = "0";
            backTitle = getString(R.string.forum_edit_data);
            // Only a recreated activity has saved state, so only then can the creator id be
            // recovered here.
            if (getSavedInstanceState() != null) {
                createrFeedId = getSavedInstanceState().getString("createrFeedId");
            }
            // Keeps an existing presenter if this method runs again, so its collected state is not
            // lost.
            if (mPresenter == null) {
                // Everything except the creator id and join mode is null. The final true is the
                // needCreate flag that the extras path computes.
                mPresenter = new EditForumPresenter(this, createrFeedId, null, null, null, null,
                        null, joinMode, null, null, true);
            }
            return;
        }
        //Intent中未传createFeedId时为true
        boolean needCreate = false;
        createrFeedId = getIntent().getExtras().getString("createFeedId");
        // needCreate turns true whenever the extra is missing or empty, even if saved state then
        // supplies an id.
        if (TextUtils.isEmpty(createrFeedId)) {
            if (getSavedInstanceState() != null) {
                createrFeedId = getSavedInstanceState().getString("createrFeedId");
            }
            needCreate = true;
        }

        String groupFeedId = getIntent().getExtras().getString("groupFeedId");
        forumName = getIntent().getExtras().getString("groupName");
        forumSubtitle = getIntent().getExtras().getString("groupDesc");
        avatarUrl = getIntent().getExtras().getString("groupAvatar");
        backgroundUrl = getIntent().getExtras().getString("groupBackgroundUrl");
        broadcastCategory = getIntent().getExtras().getString("broadcastCategory");
        bbsType = getIntent().getExtras().getString("bbs_type");
        joinMode = getIntent().getExtras().getString("enrollType");
        // A missing or empty "enrollType" falls back to "0".
        if (TextUtils.isEmpty(joinMode)) {
            joinMode = "0";
        }
        backTitle = getIntent().getExtras().getString("backTitle");
        // A missing or empty "backTitle" falls back to the forum_edit_data string, which is also
        // the header title.
        if (TextUtils.isEmpty(backTitle)) {
            backTitle = getString(R.string.forum_edit_data);
        }

        String fromWhere = getIntent().getExtras().getString("create_group_from_where");
        String source = getIntent().getExtras().getString("group_source");

        if (mPresenter == null) {
            mPresenter = new EditForumPresenter(this, createrFeedId, groupFeedId, backgroundUrl,
                    avatarUrl, broadcastCategory, bbsType, joinMode, fromWhere, source, needCreate);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        // Same behaviour as onBackPressed: hide the keyboard, then ask for confirmation only when
        // the presenter reports changes.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.dismissKeyBoard(getContext());
                if (mPresenter.isChange()) {
                    showBackDialog();
                } else {
                    mPresenter.onBackPressed();
                }
            }
        });

        builder.setRightButton(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save reaches the presenter only through the ClickDelayUtil callback, called with
                // the 1000 ms delayTime.
                ClickDelayUtil.timeCountdownEnd(delayTime, new ClickDelayUtil.IClickDelayBack() {
                    @Override
                    public void back() {
                        mPresenter.onRightButtonClick();
                    }
                });
            }
        });

        // Relies on initDataFromFront having set backTitle first; otherwise the title would be
        // null.
        builder.setTitle(backTitle);
        return builder.build();
    }

    @Override
    public void setRightBtnEnable(boolean enable) {
        // mHeader comes from the base class and is the Header built in onCreateHeader, so this
        // needs the header to exist already.
        mHeader.setRightBtnEnable(enable);
    }

    @Override
    public void onBackPressed() {
        SysUtils.dismissKeyBoard(getContext());
        // With no reported change the presenter handles leaving directly; otherwise the discard
        // dialog decides.
        if (mPresenter.isChange()) {
            showBackDialog();
        } else {
            mPresenter.onBackPressed();
        }
    }

    @Override
    public View onCreateContentView() {
        return initDataView();
    }

    private View initDataView() {
        View content = View.inflate(getContext(), R.layout.activity_edit_forum, null);
        ivForumHead = (ShapeImageView) ViewHolder.get(content, R.id.edit_iv_forum_head);
        // An empty URL becomes null, so the loader shows its empty-URI placeholder (colour c20).
        showForumAvatar(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl);//头像
        mHeadView = (ImageView) ViewHolder.get(content, R.id.edit_iv_forum_head_shadow);//头像
        mBackground = (ImageView) ViewHolder.get(content, R.id.edit_iv_background);//背景
        // An empty URL makes showForumBackground set the default drawable directly instead of
        // calling the loader.
        showForumBackground(TextUtils.isEmpty(backgroundUrl) ? null : backgroundUrl);//背景

        etForumName = (EditText) ViewHolder.get(content, R.id.edit_forum_name);
        etForumSubtitle = (EditText) ViewHolder.get(content, R.id.edit_forum_subtitle);
        edit_iv_take_head_pic = (ImageView) ViewHolder.get(content, R.id.edit_iv_take_head_pic);

        etForumName.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        etForumSubtitle.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        FontConfigUtils.setTextFontDX1(etForumName, 16.0F);
        FontConfigUtils.setTextFontDX1(etForumSubtitle, 16.0F);
        edit_iv_take_head_pic.setImageDrawable(ContentSkinUtil.getDrawableWithColor(getResources()
                .getDrawable(R.drawable.take_picture_mark), (SkinColorConfig.getSkinColor("choose_icon_color"))));
        CursorColorUtils.setCursorColor(etForumName, ThemeConfigUtil.getColor("com_cursorColor"));
        CursorColorUtils.setCursorColor(etForumSubtitle, ThemeConfigUtil.getColor("com_cursorColor"));


        if (!TextUtils.isEmpty(forumName)) {
            // Preloaded text longer than the limit is cut with subTextString. For example, a name
            // counted at 25 is passed as subTextString(name, 20). Shorter or equal text is set as
            // is.
            if (StringsUtils.getWordCount(forumName) > forumNameMaxLen) {
                String text = StringsUtils.subTextString(forumName, forumNameMaxLen);
                // These setText calls run before the filters and watchers are attached, so they
                // neither trigger the length prompt nor call the presenter.
                etForumName.setText(text);
            } else {
                etForumName.setText(forumName);
            }
        }

        if (!TextUtils.isEmpty(forumSubtitle)) {
            if (StringsUtils.getWordCount(forumSubtitle) > forumSubtitleMaxLen) {
                String text = StringsUtils.subTextString(forumSubtitle, forumSubtitleMaxLen);
                etForumSubtitle.setText(text);
            } else {
                etForumSubtitle.setText(forumSubtitle);
            }
        }

        // From here on, typed text is held to 20 by EditTextLengthFilter, which is given the
        // event_forum_name_prompt message.
        InputFilter[] filtersName = new InputFilter[]{new EditTextLengthFilter(getContext(), forumNameMaxLen, getResources().getString(R.string.event_forum_name_prompt))};
        etForumName.setFilters(filtersName);
        etForumName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the name makes the presenter re-check the required fields.
                mPresenter.checkRequiredFields();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The subtitle gets the same kind of filter with its 60 limit and its own prompt text.
        InputFilter[] filtersSubtitle = new InputFilter[]{new EditTextLengthFilter(getContext(), forumSubtitleMaxLen, getResources().getString(R.string.event_forum_subtitle_prompt))};
        etForumSubtitle.setFilters(filtersSubtitle);
        etForumSubtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Subtitle edits also trigger the required-field check, so either field can change
                // the Save state.
                mPresenter.checkRequiredFields();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvCategory = (TextView) ViewHolder.get(content, R.id.edit_tv_category);
        tvCategory.setTextColor(getContext().getResources().getColor(R.color.c27));
        FontConfigUtils.setTextFontDX1(tvCategory, 15.0F);

        layoutCategory = (LineBreakLayout) ViewHolder.get(content, R.id.edit_layout_category);
        // A tapped label is handed to the presenter; this view keeps no selection of its own.
        layoutCategory.setLabelListener(new LineBreakLayout.LabelListener() {
            @Override
            public void onSelected(String item) {
                mPresenter.onSelectCategory(item);
            }
        });

        //显示论坛分类
        selectForumCategory(TextUtils.isEmpty(bbsType) ? broadcastCategory : bbsType);

        // The avatar is changed through the shadow view laid over it, with type "0". The null
        // check allows layouts without that view.
        if (mHeadView != null) {
            mHeadView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    onChangeImage("0");
                }
            });
        }

        if (mBackground != null) {
            mBackground.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // Type "1" marks the background image for the presenter.
                    onChangeImage("1");
                }
            });
        }

        tvReload = (TextView) ViewHolder.get(content, R.id.edit_tv_reload);
        if (tvReload != null) {
            tvReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading dialog is closed after a fixed 1000 ms on the main handler,
                    // whether or not the category request has finished. Results arrive later
                    // through showForumCategory.
                    showLoadingDialog(true);
                    mPresenter.getCategoryData();
                    ThreadPool.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    }, 1000);
                }
            });
        }

        // Save starts disabled until the presenter's checks enable it.
        setRightBtnEnable(false);
        // The skin colours applied here replace the text colours set earlier, and also colour the
        // backgrounds, hints and dividers.
        content.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor_dark"));
        etForumName.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        etForumName.setHintTextColor(SkinColorConfig.getSkinColor("text_placeholder_color"));
        etForumName.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        etForumSubtitle.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        etForumSubtitle.setHintTextColor(SkinColorConfig.getSkinColor("text_placeholder_color"));
        etForumSubtitle.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        content.findViewById(R.id.v_name_divider).setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
        // Overrides the c27 colour given to tvCategory above.
        tvCategory.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        content.findViewById(R.id.v_category_divider).setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
        content.findViewById(R.id.ll_category_area).setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        return content;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Starts the category request; the presenter reports back through showForumCategory.
        mPresenter.getCategoryData();
    }

    /**
     * 修改头像或背景图片
     *
     * @param type (0头像,1背景图片)
     */
    public void onChangeImage(final String type) {
        // The list order is significant: index 0 is the camera and index 1 is the album, matching
        // the positions checked in the callback.
        List<TDialogBean> TDialogBeanList = new ArrayList<>();
        TDialogBeanList.add(new TDialogBean(getResources().getString(R.string.forum_selete_photo_from_shoot), getResources().getColor(R.color.content_color_222222)));
        TDialogBeanList.add(new TDialogBean(getResources().getString(R.string.forum_selete_photo_from_the_mobile_album), getResources().getColor(R.color.content_color_222222)));

        TOperateDialogBean tOperateDialogBean = new TOperateDialogBean();
        tOperateDialogBean.setBottomStr(getResources().getString(R.string.cancel));
        tOperateDialogBean.setBottomStrColor(getResources().getColor(R.color.content_color_222222));
        tOperateDialogBean.setListStr(TDialogBeanList);

        DialogProvider dialog = new DialogProvider();
        // The callback gets the picked index. Any value other than 0 or 1 does nothing.
        dialog.showNewOperateDialog(this, tOperateDialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer position) {
                //0：拍照，1：相册
                if (mPresenter == null) return;

                if (position == 0) {
                    //拍照选取头像,0 论坛，1 背景图片
                    mPresenter.onTakePhoto(type);
                } else if (position == 1) {
                    //从相册选取头像,0 论坛，1 背景图片
                    mPresenter.onChoosePhoto(type);
                }
            }
        });
    }

    @Override
    public void showForumBackground(String url) {
        // Returns early if the views have not been created yet.
        if (mBackground == null) return;
        if (TextUtils.isEmpty(url)) {
            mBackground.setImageDrawable(getResources().getDrawable(R.drawable.content_icon_forum_main_bgg));
        } else {
            // The loader uses the background config, so a failed load still shows the default
            // drawable.
            ToonImageLoader.getInstance().displayImage(url, mBackground, mBackgroundOptions);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter after super, so camera and album results
        // reach it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's cleanup runs after super.onDestroy().
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void showForumAvatar(String url) {
        if (ivForumHead == null) return;
        // Null is passed straight to the loader, which then shows the c20 empty-URI placeholder.
        ToonImageLoader.getInstance().displayImage(url, ivForumHead, mHeadOptions);
    }

    @Override
    public void showToast(String message) {
        // A null or empty message is replaced by the network-error string.
        ToastUtil.showTextViewPrompt(TextUtils.isEmpty(message) ?
                getResources().getString(R.string.content_net_error_toast) : message);
    }

    @Override
    public String getForumName() {
        // Leading and trailing whitespace is trimmed, so a name of only spaces reads as empty.
        return etForumName.getText().toString().trim();
    }

    @Override
    public String getForumSubtitle() {
        return etForumSubtitle.getText().toString().trim();
    }

    @Override
    public void selectForumCategory(String item) {
        if (!TextUtils.isEmpty(item)) {
            // Keeps the part after the first "@" when there is one. For example, "12@Sports"
            // becomes "Sports", "a@b@c" becomes "b", and "Sports" stays "Sports". An empty item
            // leaves the current selection unchanged.
            String[] temp = item.split("@");
            item = temp.length >= 2 ? temp[1] : item;

            List<String> list = new ArrayList<>();
            list.add(item);
            // Exactly one label is ever selected from here.
            layoutCategory.setSelectedLabels(list);
        }
    }

    @Override
    public void showForumCategory(List<String> data) {
        // A non-empty list shows the labels and hides the reload text. A null or empty list does
        // the reverse, so the user can retry.
        if (data != null && data.size() > 0) {
            tvReload.setVisibility(View.GONE);
            layoutCategory.setVisibility(View.VISIBLE);
            layoutCategory.setLabels(data, false);
        } else {
            layoutCategory.setVisibility(View.GONE);
            tvReload.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 屏幕旋转时回调方法
     */
    @Override
    public void setViewData(Object obj) {
        // Anything that is not a CreateForumBean, including null, is ignored.
        if (obj == null || !(obj instanceof CreateForumBean)) {
            return;
        }
        CreateForumBean forumBean = (CreateForumBean) obj;
        showForumAvatar(forumBean.getForumLogo());
        // These setText calls happen after the watchers are attached, so each one also runs the
        // presenter's required-field check.
        etForumName.setText(forumBean.getForumName());
        etForumSubtitle.setText(forumBean.getForumSubTitle());
        selectForumCategory(TextUtils.isEmpty(forumBean.getBbsType()) ? forumBean
                .getBroadcastCategory() : forumBean.getBbsType());

        // Re-evaluates the Save state once all restored values are in place.
        mPresenter.checkRequiredFields();
    }

    //放弃编辑确定对话框
    private void showBackDialog() {
        TCommonDialogBean bean = new TCommonDialogBean();
        bean.setTitle(getResources().getString(R.string.forum_give_up_input));
        bean.setTitleColor(getResources().getColor(R.color.c28));
        bean.setRightButText(getResources().getString(R.string.forum_ok));
        bean.setRightButColor(getResources().getColor(R.color.color_007aff));
        bean.setLeftButText(getResources().getString(R.string.cancel));
        bean.setLeftButColor(getResources().getColor(R.color.c8));

        DialogProvider dialog = new DialogProvider();
        dialog.showNewDialog(this, bean, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                // 0 is the confirm (right) button; any other result keeps the user on the screen.
                if (result == 0) {
                    //当点击确定时，直接返回
                    if (null != mPresenter) {
                        mPresenter.onBackPressed();
                    }
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the presenter's data, cast to CreateForumBean, before super saves the view state.
        outState.putSerializable("createForumBean", (CreateForumBean) mPresenter.getData());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The bean is read back and passed to setViewData, which ignores null.
        CreateForumBean createForumBean = (CreateForumBean) savedInstanceState.get("createForumBean");
        setViewData(createForumBean);
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context for the presenter and helpers such as
        // SysUtils.
        return this;
    }

    @Override
    public void setPresenter(EditForumContract.Presenter presenter) {

    }
}
