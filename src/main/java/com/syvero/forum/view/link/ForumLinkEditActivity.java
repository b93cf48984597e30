/*
 * Lets a user add or edit one saved link of a forum: a title, an http or https address, and an
 * icon picked in ForumLinkIconChooseActivity. Callers start it for a result through the two
 * openLinkEditActivity helpers, which pass mode 1 or 2, the forum id and, for edits, the existing
 * GroupLinkBean. ForumLinkEditPresenter reads the intent and supplies the link shown in the form.
 * The header's publish button validates the input, closes without a request when an edit changed
 * nothing, and otherwise asks the presenter to publish. finshWithResult returns the saved bean to
 * the caller under RESULT_KEY_LINK. The chosen icon's URL lives in the icon view's tag, where
 * publish reads it.
 */
package com.syvero.forum.view.link;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.GroupLinkBean;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.utils.FontConfigUtils;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.EditTextLengthFilter;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.util.CursorColorUtils;
import com.welreren.content.business.util.StringMatchUtil;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

import java.io.Serializable;

/**
 * 编辑或添加圈子收藏链接的对外打开Activity
 */

public class ForumLinkEditActivity extends ContentTitleActivity implements ForumLinkContract.View {

    private EditText mTitleInputView;
    private EditText mAddressInputView;
    private ImageView mLinkIcon;
    private ForumLinkEditPresenter mPresenter;
    private View mView;
    /**
     * Shown and submitted when the presenter gives no link, so a new link starts with an icon and
     * passes the icon check.
     */
    public static final String DEFAULT_ICON_URL = "http://files.example/f/link-icon.png";
    /**
     * Extra key under which finshWithResult returns the GroupLinkBean to the caller.
     */
    public static final String RESULT_KEY_LINK = "linkBean";
    private ImageView forum_link_icon_arrow;
    /**
     * Request code for the icon picker; onActivityResult acts only on this code.
     */
    private final int REQUEST_CODE_SELECT_ICON = 10;
    private TextView tvSelectIconTip;
    /**
     * Original link from the intent, used only by diffInput to compare the form against it. It is
     * null when adding.
     */
    private GroupLinkBean groupLinkBean;

    /**
     * 添加链接
     *
     * @param activity
     * @param forumId
     * @param requestCode
     */
    public static void openLinkEditActivity(Activity activity, String forumId, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ForumLinkEditActivity.class);
        // Mode 1 carries no bean, so groupLinkBean stays null and publish sends a request whenever
        // the input is valid.
        intent.putExtra("mode", 1);
        intent.putExtra("forumId", forumId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 编辑链接
     *
     * @param activity
     * @param forumId
     * @param bean
     * @param requestCode
     */
    public static void openLinkEditActivity(Activity activity, String forumId, GroupLinkBean bean, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ForumLinkEditActivity.class);
        intent.putExtra("mode", 2);
        // The bean is read back in onCreateHeader with getSerializableExtra under the same key.
        intent.putExtra("bean", bean);
        intent.putExtra("forumId", forumId);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public Header onCreateHeader(RelativeLayout headViewGroup) {
        Intent intent = getIntent();
        if (intent != null) {
            Serializable groupLinkBean = intent.getSerializableExtra("bean");
            // Any extra that is not a GroupLinkBean, including a missing one, leaves groupLinkBean
            // null, which diffInput treats as a new link.
            if ((groupLinkBean instanceof GroupLinkBean)) {
                this.groupLinkBean = (GroupLinkBean) groupLinkBean;
            }
        }
        Header.Builder builder = new Header.Builder(this, headViewGroup);
        builder.setMiddleTitle(getString(R.string.forum_link_act_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        builder.setRightButton(getString(R.string.forum_link_act_publish), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishing is triggered only from this header button.
                publish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = LayoutInflater.from(this).inflate(R.layout.forum_link_act_edit, null);
        mView.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor_dark"));
        // init needs mView set first, since every view lookup goes through it.
        init();
        return mView;
    }

    private void init() {
        mPresenter = new ForumLinkEditPresenter(this);
        // The presenter must read the intent before showLinkDetail, which asks it for the link to
        // display.
        mPresenter.initData(getIntent());
        mTitleInputView = (EditText) mView.findViewById(R.id.forum_link_input_title);
        // Caps the title input with EditTextLengthFilter at a limit of 8.
        InputFilter[] filters = {new EditTextLengthFilter(this, 8)};
        mTitleInputView.setFilters(filters);
        mAddressInputView = (EditText) mView.findViewById(R.id.forum_link_input_address);
        mLinkIcon = (ImageView) mView.findViewById(R.id.forum_link_icon);
        forum_link_icon_arrow = (ImageView) mView.findViewById(R.id.forum_link_icon_arrow);
        CursorColorUtils.setCursorColor(mTitleInputView, ThemeConfigUtil.getColor("com_cursorColor"));
        CursorColorUtils.setCursorColor(mAddressInputView, ThemeConfigUtil.getColor("com_cursorColor"));
        mView.findViewById(R.id.forum_link_select_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹出图标的选择列表
                Intent intent = new Intent(ForumLinkEditActivity.this, ForumLinkIconChooseActivity.class);
                // The picker's answer comes back through onActivityResult with
                // REQUEST_CODE_SELECT_ICON.
                startActivityForResult(intent, REQUEST_CODE_SELECT_ICON);
            }
        });
        mView.findViewById(R.id.v_address_divider).setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
        mView.findViewById(R.id.v_title_divider).setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
        mView.findViewById(R.id.ll_link_title).setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        mView.findViewById(R.id.forum_link_select_icon).setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        tvSelectIconTip = (TextView) mView.findViewById(R.id.forum_link_select_icon_tip);
        tvSelectIconTip.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        mTitleInputView.setHintTextColor(SkinColorConfig.getSkinColor("text_placeholder_color"));
        mAddressInputView.setHintTextColor(SkinColorConfig.getSkinColor("text_placeholder_color"));
        mTitleInputView.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        mAddressInputView.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        showLinkDetail();
        setFont();
    }

    private void setFont() {
        FontConfigUtils.setTextFontDX1(mTitleInputView, 16f);
        FontConfigUtils.setTextFontDX1(mAddressInputView, 16f);
        FontConfigUtils.setTextFontDX1(tvSelectIconTip, 16f);
        FontConfigUtils.setImageFontDX3(forum_link_icon_arrow, 18f, 30f);
        FontConfigUtils.setImageFontDX3(mLinkIcon, 40f, 40f);
    }

    private void publish() {
        String title = mTitleInputView.getText().toString();
        String address = mAddressInputView.getText().toString();
        // The icon comes from the view's tag, set by showLinkDetail or updateIcon, not from the
        // displayed image.
        String icon = (String) mLinkIcon.getTag();
        if (!checkInput(title, address, icon)) {
            return;
        }
        //输入未更改不提交更新
        if (!diffInput(title, address, icon)) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED, since nothing
            // was saved.
            finish();
            return;
        }
        mPresenter.publishLink(title, address, icon);
    }

    /**
     * 输入是否有改动
     *
     * @param title
     * @param address
     * @param icon
     * @return
     */
    private boolean diffInput(String title, String address, String icon) {
        if (groupLinkBean == null) {
            // Adding a link has no original to compare, so it always counts as changed.
            return true;
        }
        // One differing field is enough. TextUtils.equals treats null and an empty string as
        // different, so a bean with a null title against an empty title field counts as changed.
        boolean modify = false;
        if (!TextUtils.equals(title, groupLinkBean.getTitle())) {
            modify = true;
        }
        if (!TextUtils.equals(address, groupLinkBean.getUrl())) {
            modify = true;
        }
        if (!TextUtils.equals(icon, groupLinkBean.getIcon())) {
            modify = true;
        }
        return modify;
    }

    /**
     * 检测链接信息是否合法
     *
     * @param title
     * @param address
     * @param icon
     * @return
     */
    private boolean checkInput(String title, String address, String icon) {
        // Checks run in order and stop at the first failure with one prompt: empty title, illegal
        // title words, empty address, non-http address, then missing icon.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showTextViewPrompt(R.string.forum_link_notify_title);
            return false;
        }
        if (StringMatchUtil.isIllegalWord(title)) {
            ToastUtil.showTextViewPrompt(R.string.forum_link_notify_illegal_title);
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showTextViewPrompt(R.string.forum_link_notify_address);
            return false;
        }
        if (!TextUtils.isEmpty(address) && !checkUrlIsHttp(address)) {
            ToastUtil.showTextViewPrompt(R.string.forum_link_notify_correct_address);
            return false;
        }
        if (TextUtils.isEmpty(icon)) {
            ToastUtil.showTextViewPrompt(R.string.forum_link_notify_icon);
            return false;
        }
        return true;
    }

    @Override
    public void finshWithResult(GroupLinkBean bean) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY_LINK, bean);
        // RESULT_OK together with the bean tells the caller that the link was saved.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 显示收藏链接的相关信息（标题、地址、图标）
     */
    public void showLinkDetail() {
        GroupLinkBean linkDetail = mPresenter.getLinkDetail();
        if (linkDetail != null) {
            mTitleInputView.setText(linkDetail.getTitle());
            // Moves the cursor to the end so typing continues after the prefilled text.
            mTitleInputView.setSelection(mTitleInputView.getText().length());
            mAddressInputView.setText(linkDetail.getUrl());
            mAddressInputView.setSelection(mAddressInputView.getText().length());
            String icon = linkDetail.getIcon();
            // The tag is set together with the image because publish reads the icon URL only from
            // the tag.
            mLinkIcon.setTag(icon);
            ToonImageLoader.getInstance().displayImage(icon, mLinkIcon);
        } else {
            mLinkIcon.setTag(DEFAULT_ICON_URL);
            ToonImageLoader.getInstance().displayImage(DEFAULT_ICON_URL, mLinkIcon);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is not checked; any returned intent is used.
        switch (requestCode) {
            case REQUEST_CODE_SELECT_ICON:
                if (data != null) {
                    // A result without an icon extra gives null, which then fails the icon check
                    // at publish.
                    String icon = data.getStringExtra("icon");
                    updateIcon(icon);
                }
                break;
            default:
                break;
        }
    }

    private void updateIcon(String iconUrl) {
        mLinkIcon.setTag(iconUrl);
        ToonImageLoader.getInstance().displayImage(iconUrl, mLinkIcon);
    }

    private boolean checkUrlIsHttp(String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        }
        return false;
    }
}
