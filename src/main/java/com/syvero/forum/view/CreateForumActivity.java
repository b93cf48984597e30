/*
 * Collects the inputs for a new forum (avatar, background image, name, subtitle, category and join
 * mode) and hands each decision to a CreateForumContract.Presenter, while the presenter pushes
 * results back through the show and select methods. initDataFromFront reads the launch extras and
 * builds the presenter, then the header and content view are built, and initDataForActivity asks
 * for the category list. Every edit to the name or subtitle calls checkRequiredFields, which
 * drives the Finish button through setRightBtnEnable. initDataView already calls mPresenter, so
 * the presenter must exist before the content view is created. The form state is saved as a
 * CreateForumBean taken from the presenter and restored through setViewData.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.CreateForumBean;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.contract.CreateForumContract;
import com.syvero.forum.presenter.CreateForumPresenter;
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
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.util.ClickDelayUtil;
import com.welreren.content.business.util.ContentSkinUtil;
import com.welreren.content.business.util.CursorColorUtils;
import com.welreren.content.business.util.KeyboardUtils;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;
import com.welreren.toon.view.ShapeImageView;
import com.welreren.toon.view.bean.TDialogBean;
import com.welreren.toon.view.bean.TOperateDialogBean;

import java.util.ArrayList;
import java.util.List;

public class CreateForumActivity extends ContentTitleActivity implements CreateForumContract.View {
    /**
     * Assigned either in initDataFromFront or from outside through setPresenter; most handlers
     * below dereference it directly.
     */
    private CreateForumContract.Presenter mPresenter = null;
    private ImageView ivTakeHeadPic;
    private ImageView ivTakeBgPic;
    private ShapeImageView ivForumHead;
    private ImageView ivBackground;
    private LineBreakLayout layoutCategory;
    private TextView tvForumHead;
    private TextView tvTakeBgPic;
    private TextView tvReload;
    private TextView tvMode;
    private TextView tvJoinMode;
    private TextView tvCategory;
    private EditText etForumName, etForumSubtitle;
    private RelativeLayout rlMode;
    /**
     * Both limits are counted with StringsUtils.getWordCount. They are used to cut prefilled text
     * and also by the EditTextLengthFilter on each field.
     */
    private final int forumNameMaxLen = 20;
    private final int forumSubtitleMaxLen = 60;
    private String backgroundUrl;
    private String avatarUrl;
    private String forumName;
    private String forumSubtitle;
    private String joinMode;
    private String createrFeedId;
    private String broadcastCategory;
    private String bbsType;
    private String backTitle;
    /**
     * In milliseconds. It is the window given to ClickDelayUtil for the Finish button and the time
     * before the reload dialog is dismissed.
     */
    private final long delayTime = 1000;
    /**
     * Font size given to the category label through FontConfigUtils.
     */
    private final float mdefaultTextSize = 15f;

    /**
     * The avatar shows a plain c20 colour when the URL is empty, while it loads and when loading
     * fails. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
     */
    private ToonDisplayImageConfig mHeadOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.color.c20)
            .showImageOnFail(R.color.c20)
            .showImageOnLoading(R.color.c20)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .setFormat(".webp").build();

    /**
     * Uses the same default drawable that showForumBackground sets directly for an empty URL, so
     * an empty URL, a load in progress and a failure all look the same.
     */
    private ToonDisplayImageConfig mBackgroundOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.content_icon_forum_main_bgg)
            .showImageOnFail(R.drawable.content_icon_forum_main_bgg)
            .showImageOnLoading(R.drawable.content_icon_forum_main_bgg)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .setFormat(".webp").build();

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The presenter is only built here; without extras it gets the same defaults as an empty
        // bundle. Later handlers call mPresenter without a null check.
        if (getIntent() != null && getIntent().getExtras() != null) {
            createrFeedId = getIntent().getExtras().getString("createFeedId");
            // An empty or absent createFeedId falls back to the logged-in user's id.
            if (TextUtils.isEmpty(createrFeedId)) {
                createrFeedId = LoginUtils.getInstance().getId();
            }
            String groupFeedId = getIntent().getExtras().getString("groupFeedId");
            // The name and subtitle are not passed to the presenter. They only prefill the edit
            // boxes in initDataView.
            forumName = getIntent().getExtras().getString("groupName");
            forumSubtitle = getIntent().getExtras().getString("groupDesc");
            avatarUrl = getIntent().getExtras().getString("groupAvatar");
            backgroundUrl = getIntent().getExtras().getString("groupBackgroundUrl");
            broadcastCategory = getIntent().getExtras().getString("broadcastCategory");
            bbsType = getIntent().getExtras().getString("bbs_type");
            joinMode = getIntent().getExtras().getString("enrollType");
            // An empty enrollType becomes "0", the same default used in the branch without extras.
            if (TextUtils.isEmpty(joinMode)) {
                joinMode = "0";
            }
            backTitle = getString(R.string.create_forum);
            String createFromWhere = getIntent().getExtras().getString("create_group_from_where");
            String groupSource = getIntent().getExtras().getString("group_source");
            // Keeps a presenter that was already injected through setPresenter instead of
            // replacing it.
            if (mPresenter == null) {
                mPresenter = new CreateForumPresenter(this, createrFeedId, groupFeedId, backgroundUrl, avatarUrl, broadcastCategory, bbsType, joinMode, createFromWhere, groupSource, false);
            }
        } else {
            createrFeedId = LoginUtils.getInstance().getId();
            joinMode = "0";
            backTitle = getString(R.string.create_forum);
            if (mPresenter == null) {
                mPresenter = new CreateForumPresenter(this, createrFeedId, null, null, null, null, null, joinMode, null, null, false);
            }
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before the presenter decides what the back action does.
                KeyboardUtils.hideSoftKeyboard(getContext());
                mPresenter.onBackPressed();
            }
        });
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onRightButtonClick is reached only through ClickDelayUtil's callback, with
                // delayTime (1000 ms) as its window.
                ClickDelayUtil.timeCountdownEnd(delayTime, new ClickDelayUtil.IClickDelayBack() {
                    @Override
                    public void back() {
                        mPresenter.onRightButtonClick();
                    }
                });
            }
        });
        // backTitle is only set in initDataFromFront.
        builder.setMiddleTitle(backTitle);
        return builder.build();
    }

    /**
     * Driven by the presenter after checkRequiredFields. initDataView starts with the button
     * disabled.
     */
    public void setRightBtnEnable(boolean isEnable) {
        mHeader.setRightBtnEnable(isEnable);
    }

    /**
     * super is not called, so the activity closes only if the presenter closes it.
     */
    @Override
    public void onBackPressed() {
        mPresenter.onBackPressed();
    }

    @Override
    public View onCreateContentView() {
        return initDataView();
    }

    private View initDataView() {
        View view = View.inflate(getContext(), R.layout.activity_create_forum, null);
        view.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        //headImage
        ViewHolder.get(view, R.id.iv_forum_head_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type string tells the presenter which image is being changed: "0" for the
                // avatar here and "1" for the background below.
                onChangeHeadImage("0");
            }
        });
        ivForumHead = (ShapeImageView) ViewHolder.get(view, R.id.iv_forum_head);
        tvForumHead = (TextView) ViewHolder.get(view, R.id.tv_forum_head);

        //bgImage
        ivBackground = (ImageView) ViewHolder.get(view, R.id.iv_background);
        ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeHeadImage("1");
            }
        });
        // An empty URL is passed as null, so showForumBackground sets the default drawable
        // directly.
        showForumBackground(TextUtils.isEmpty(backgroundUrl) ? null : backgroundUrl);

        //camera mark tinted with the skin colors
        ivTakeHeadPic = (ImageView) ViewHolder.get(view, R.id.iv_take_head_pic);
        // Tints the camera badge: its background takes the skin background colour and the camera
        // mark takes choose_icon_color.
        Drawable backgroundDrawable = ivTakeHeadPic.getBackground();
        Drawable mDrawable = ContentSkinUtil.getDrawableWithColor(backgroundDrawable, SkinColorConfig.getSkinColor("backgroundColor"));
        ivTakeHeadPic.setBackground(mDrawable);
        Drawable mCarmeraDrawable = getResources().getDrawable(R.drawable.take_picture_mark);
        mDrawable = ContentSkinUtil.getDrawableWithColor(mCarmeraDrawable, SkinColorConfig.getSkinColor("choose_icon_color"));
        ivTakeHeadPic.setImageDrawable(mDrawable);
        ivTakeBgPic = (ImageView) ViewHolder.get(view, R.id.iv_take_bg_pic);

        // Passing null makes tvForumHead visible as the placeholder label over the avatar.
        showForumAvatar(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl);

        tvTakeBgPic = (TextView) ViewHolder.get(view, R.id.tv_take_bg_pic);
        etForumName = (EditText) ViewHolder.get(view, R.id.et_forum_name);
        etForumSubtitle = (EditText) ViewHolder.get(view, R.id.et_forum_subtitle);

        //为编辑框中输入字体设置光标颜色
        CursorColorUtils.setCursorColor(etForumName, ThemeConfigUtil.getColor("com_cursorColor"));
        CursorColorUtils.setCursorColor(etForumSubtitle, ThemeConfigUtil.getColor("com_cursorColor"));
        FontConfigUtils.setTextFontDX1(etForumName, 16);
        FontConfigUtils.setTextFontDX1(etForumSubtitle, 16);

        // The prefill is cut by hand because the length filters are attached only below, after
        // setText. It also runs before the watchers exist, so no checkRequiredFields call happens
        // here.
        if (!TextUtils.isEmpty(forumName)) {
            if (StringsUtils.getWordCount(forumName) > forumNameMaxLen) {
                etForumName.setText(StringsUtils.subTextString(forumName, forumNameMaxLen));
            } else {
                etForumName.setText(forumName);
            }
        }
        if (!TextUtils.isEmpty(forumSubtitle)) {
            if (StringsUtils.getWordCount(forumSubtitle) > forumSubtitleMaxLen) {
                etForumSubtitle.setText(StringsUtils.subTextString(forumSubtitle, forumSubtitleMaxLen));
            } else {
                etForumSubtitle.setText(forumSubtitle);
            }
        }

        //对圈子名称做字符数限制
        etForumName.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(),
                forumNameMaxLen, getResources().getString(R.string.event_forum_name_prompt))});
        etForumName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every keystroke asks the presenter to check the fields again, so the Finish
                // button follows the current text.
                mPresenter.checkRequiredFields();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //对圈子副标题做字符数限制
        etForumSubtitle.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(),
                forumSubtitleMaxLen, getResources().getString(R.string.event_forum_subtitle_prompt))});
        etForumSubtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPresenter.checkRequiredFields();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rlMode = (RelativeLayout) ViewHolder.get(view, R.id.rl_forum_mode);
        // The join mode row is hidden, but it keeps its click listener, which leads to the
        // presenter's onJoinMode.
        rlMode.setVisibility(View.GONE);
        rlMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJoinMode();
            }
        });

        tvReload = (TextView) ViewHolder.get(view, R.id.tv_reload);
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading dialog, asks for the categories again, and dismisses the
                // dialog after delayTime (1 s) whether or not the response has arrived.
                showLoadingDialog(true);
                mPresenter.getCategoryData();
                ThreadPool.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                }, delayTime);
            }
        });
        tvCategory = (TextView) ViewHolder.get(view, R.id.tv_category);
        FontConfigUtils.setTextFontDX1(tvCategory, mdefaultTextSize);
        layoutCategory = (LineBreakLayout) ViewHolder.get(view, R.id.layout_category);
        // setLabelListener is guarded against a layout without this view, but showForumCategory
        // and selectForumCategory use layoutCategory without a check.
        if (layoutCategory != null) {
            layoutCategory.setLabelListener(new LineBreakLayout.LabelListener() {
                @Override
                public void onSelected(String position) {
                    // The selected label string is passed to the presenter as it is.
                    mPresenter.onSelectCategory(position);
                }
            });
        }


        tvMode = (TextView) ViewHolder.get(view, R.id.tv_mode);
        tvJoinMode = (TextView) ViewHolder.get(view, R.id.tv_join_mode);

        //添加加入方式的名称
        showForumMode(mPresenter.getJoinModeName(joinMode));
        //初始时右上角“完成”的背景设置
        setRightBtnEnable(false);

        //skin
        view.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor_dark"));
        tvCategory.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        etForumName.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        etForumName.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        etForumName.setHintTextColor(SkinColorConfig.getSkinColor("text_placeholder_color"));
        etForumSubtitle.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        etForumSubtitle.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        etForumSubtitle.setHintTextColor(SkinColorConfig.getSkinColor("text_placeholder_color"));
        view.findViewById(R.id.v_name_divider).setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
        view.findViewById(R.id.v_category_divider).setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
        view.findViewById(R.id.ll_category_area).setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // First category request. The result comes back through showForumCategory.
        mPresenter.getCategoryData();
    }

    /**
     * Offers two sources in a dialog. Index 0 takes a photo and index 1 picks from the album, both
     * for the given type. Any other index does nothing.
     */
    public void onChangeHeadImage(final String type) {
        final List<TDialogBean> list = new ArrayList<>();
        list.add(new TDialogBean(getResources().getString(R.string.forum_selete_photo_from_shoot),
                getResources().getColor(R.color.content_color_222222)));
        list.add(new TDialogBean(getResources().getString(R.string.forum_selete_photo_from_the_mobile_album),
                getResources().getColor(R.color.content_color_222222)));
        TOperateDialogBean dialogBean = new TOperateDialogBean();
        dialogBean.setBottomStr(getResources().getString(R.string.cancel));
        dialogBean.setBottomStrColor(getResources().getColor(R.color.content_color_222222));
        dialogBean.setListStr(list);
        new DialogProvider().showNewOperateDialog(CreateForumActivity.this, dialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // The callback arrives later, so it checks mPresenter before using it.
                if (mPresenter == null) {
                    return;
                }
                if (integer == 0) {
                    mPresenter.onTakePhoto(type);
                } else if (integer == 1) {
                    mPresenter.onChoosePhoto(type);
                }
            }
        });
    }

    public void onJoinMode() {
        mPresenter.onJoinMode();
    }

    @Override
    public void setPresenter(CreateForumContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so the presenter can handle the results of its photo requests.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is cleaned up after the activity's own teardown.
        mPresenter.onDestroyPresenter();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showForumAvatar(String url) {
        // The text label appears only when there is no URL. The loader is still called, so an
        // empty URL shows the c20 colour from mHeadOptions.
        if (TextUtils.isEmpty(url)) {
            tvForumHead.setVisibility(View.VISIBLE);
        } else {
            tvForumHead.setVisibility(View.GONE);
        }
        ToonImageLoader.getInstance().displayImage(url, ivForumHead, mHeadOptions);
    }

    @Override
    public void showForumBackground(String url) {
        if (TextUtils.isEmpty(url)) {
            ivBackground.setImageDrawable(getResources().getDrawable(R.drawable.content_icon_forum_main_bgg));
        } else {
            ToonImageLoader.getInstance().displayImage(url, ivBackground, mBackgroundOptions);
        }
    }

    @Override
    public void showToast(String string) {
        // An empty or null message is replaced with the network error text.
        if (TextUtils.isEmpty(string)) {
            string = getResources().getString(R.string.content_net_error_toast);
        }

        ToastUtil.showTextViewPrompt(string);
    }

    @Override
    public String getForumName() {
        // Returns trimmed text, so input made only of spaces reads as empty to the presenter.
        return etForumName.getText().toString().trim();
    }

    @Override
    public String getForumSubtitle() {
        return etForumSubtitle.getText().toString().trim();
    }

    @Override
    public void showForumMode(String name) {
        tvJoinMode.setText(name);
    }

    @Override
    public void selectForumCategory(String categoryId) {
        // Replaces the current selection with exactly this one id. For example, "3" becomes the
        // list ["3"].
        List<String> strings = new ArrayList<>();
        strings.add(categoryId);
        layoutCategory.setSelectedLabels(strings);
    }

    @Override
    public void showForumCategory(List<String> list) {
        // A null or empty list hides the labels and shows the reload link instead.
        if (list != null && list.size() > 0) {
            tvReload.setVisibility(View.GONE);
            layoutCategory.setVisibility(View.VISIBLE);
            layoutCategory.setLabels(list, false);
        } else {
            layoutCategory.setVisibility(View.GONE);
            tvReload.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the first selected label, or "" when nothing is selected or the layout is absent.
     */
    public String getSelectedCategory() {
        if (layoutCategory != null && layoutCategory.getSelectedLabels().size() > 0) {
            return layoutCategory.getSelectedLabels().get(0);
        }
        return "";
    }

    /**
     * Any object that is not a CreateForumBean is ignored. The bean is given to the presenter
     * first, so later checks run on the new data. Setting the text fires the watchers, and the
     * last line runs one more check.
     */
    @Override
    public void setViewData(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof CreateForumBean) {
            CreateForumBean bean = (CreateForumBean) obj;
            mPresenter.setData(obj);
            showForumBackground(bean.getBackground());
            showForumAvatar(bean.getForumLogo());
            etForumName.setText(bean.getForumName());
            etForumSubtitle.setText(bean.getForumSubTitle());
            selectForumCategory(bean.getBbsType());
            showForumMode(mPresenter.getJoinModeName(bean.getEnrollType()));
            mPresenter.checkRequiredFields();
        }
    }

    /**
     * saveInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The cast requires getData to return a CreateForumBean or null. Any other type throws
        // here.
        outState.putSerializable("createForumBean", (CreateForumBean) mPresenter.getData());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing bean reaches setViewData as null and is ignored.
        setViewData((CreateForumBean) savedInstanceState.get("createForumBean"));
    }

    @Override
    public Context getContext() {
        return this;
    }
}
