/*
 * A comment input bar with an emoji-capable text box, a send button, an optional attached picture
 * and a switch between the system keyboard and a lazily built emoji panel. init inflates the
 * layout, looks up the child views, applies skin colours and wires the listeners. User actions go
 * out through IClickBack and IEmoticonPlateChangeBack, which the owner sets beforehand. The send
 * button's enabled state is recomputed from the text and mImgLocalPath whenever either changes.
 * isShowKeyBoardIcon and mShowSoftInputOnFocus together track which input surface is active, and
 * clickEmojiBtn flips both, then reports the new state.
 */
package com.syvero.forum.widget.input;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.util.DebugLog;
import com.syvero.forum.widget.ContentEmojiEditText;
import com.syvero.forum.widget.ContentEmojiEditTextLengthFilter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ContentLog;
import com.welreren.content.business.util.ContentSkinUtil;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.widget.emoji.EmotionView;
import com.welreren.content.business.widget.emoji.bean.Emojicon;
import com.welreren.content.business.widget.input.utils.ExDependAssists;

import java.lang.reflect.Method;
import java.util.Collections;

/**
 * toolbar view
 */
class InputToolbarView extends LinearLayout{
    private LinearLayout mToolbarParent;
    private ContentEmojiEditText mEditText;
    private TextView mSendBtn;
    private ImageView mImgPictureBtn;
    private ImageView mImgHeader;
    private ImageView mEmoticonBtn;
    /**
     * 是否显示的是键盘图标
     */
    private boolean isShowKeyBoardIcon;
    private EmotionView mEmotionView;
    private ImageView mImgPicture;
    private ImageView mImgDel;
    private RelativeLayout mPictureParentView;
    /**
     * Set only by setFeedInfo and handed unchanged to clickSend; stays null until a non-null
     * author is given.
     */
    private AuthorBean mCurrentFeed;
    /**
     * A non-empty path enables the send button even with empty text and makes a thumbnail tap open
     * the previewer; delImage sets it back to null.
     */
    private String mImgLocalPath;//评论图片本地路径
    private IClickBack mClickBack;
    private Context mContext;
    private IEmoticonPlateChangeBack mEmoticonPlateChange;
    private LinearLayout mExtendRoot;
    private View view_group_line;//分界线
    /**
     * 最大输入长度
     */
    private int mTxtLength = 1000;
    /**
     * 当输入超过最大长度时的提示语
     */
    private String mToastLengthMsg = "";
    /**
     * Emoji panel height in dp, converted to pixels when the panel is built in initEmotionView.
     */
    private static final int EMOTION_KEYBOARD_HEIGHT = 180;
    public InputToolbarView(Context context) {
        super(context);
    }

    public InputToolbarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputToolbarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("NewApi")
    public InputToolbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    LinearLayout getToolbarLayout() {
        return mToolbarParent;
    }

    ContentEmojiEditText getEditText() {
        return mEditText;
    }

    /**
     * 设置点击回调
     */
     void  setClickBack(IClickBack back){
         mClickBack = back;
     }
    /**
     * 设置表情变化的回调
     */
    void  setEmoticonPlateChange(IEmoticonPlateChangeBack p){
        mEmoticonPlateChange = p;
    }
    /**
     * 设置动态发布者的信息
     */
    void  setFeedInfo(AuthorBean feed){
        // A null author is ignored, so the previous author and avatar stay in place.
        if(feed==null){
            return;
        }
        mCurrentFeed=feed;
        ToonImageLoader.getInstance().displayImage(mCurrentFeed.getAvatar(), mImgHeader);
    }

    private  void init(Context context)  {
       mContext = context;
       // With this view as root, inflate attaches the layout and returns this view, so the lookups
       // below search the inflated children.
       View  rootView =inflate(context, R.layout.content_comment_input_toolbar,this);
        if (rootView==null){
            DebugLog.log(" init err mRootView is null ");
            return;
        }

      mToolbarParent= rootView.findViewById(R.id.toolbarParent);
      mToolbarParent.setBackgroundColor(SkinColorConfig.getSkinColor("inputComment_outBgColor"));
      mImgHeader=rootView.findViewById(R.id.img_header);
      mEditText=rootView.findViewById(R.id.et_content);
      mImgPictureBtn=rootView.findViewById(R.id.img_btn);
      mEmoticonBtn=rootView.findViewById(R.id.emoji_btn);
      mSendBtn=rootView.findViewById(R.id.btn_send);
      mPictureParentView=rootView.findViewById(R.id.rl_img);
      mImgPicture=rootView.findViewById(R.id.img_comment);
      mImgDel=rootView.findViewById(R.id.img_del);
      mExtendRoot=rootView.findViewById(R.id.extendRoot);
        view_group_line=rootView.findViewById(R.id.view_group_line);
        // Runs after the lookups because setSkin uses mEmoticonBtn and mImgPictureBtn without null
        // checks.
        setSkin();
        Resources  res=getResources();
        if(res!=null) {
            // Must be loaded before setListener, which builds the length filter with this message;
            // without resources the message stays an empty string.
            mToastLengthMsg = res.getString(R.string.content_comment_limit_500);
        }
        // The box starts empty with no image attached, so send begins disabled.
        setSendBtnClickAble(false);
        setListener();
    }

    private void setSkin(){
        if(view_group_line!=null){
            view_group_line.setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
        }
        //表情
        mEmoticonBtn.setImageDrawable(ContentSkinUtil.getDrawableWithColor("content_comment_input_emoji","text_main_color"));
        //添加照片
        mImgPictureBtn.setImageDrawable(ContentSkinUtil.getDrawableWithColor("content_comment_input_add_img","text_main_color"));
    }

    private void setListener() {
        // Caps input at mTxtLength (1000) and shows mToastLengthMsg when that is exceeded;
        // setFilters replaces any filters declared in the layout.
        InputFilter[] filters={new ContentEmojiEditTextLengthFilter(mContext,mTxtLength,mToastLengthMsg)};
        if(mEditText!=null){
            mEditText.setFilters(filters);

            mEditText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // While the emoji panel is shown, touching the box switches back to the
                    // keyboard only if mShowSoftInputOnFocus is still true. After the panel opens,
                    // that holds only when the reflective call in isShowSoftInput threw.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && isShowKeyBoardIcon) {
                        if(mShowSoftInputOnFocus){
                            clickEmojiBtn();
                        }
                    }
                    // Returning false lets the text box still handle the touch itself, placing the
                    // cursor and taking focus.
                    return false;
                }
            });

            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, including programmatic setText from matchEmoticon and
                    // setCommentTxt, so send stays in step with the content.
                    setSendClickAbleByData();

                }
            });
        }

        if(mSendBtn!=null){
            mSendBtn.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    clickSend();
                }
            });
        }

        if(mEmoticonBtn!=null){
            mEmoticonBtn.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    clickEmojiBtn();
                }
            });
        }

        if(mImgPictureBtn!=null){
            mImgPictureBtn.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View  v) {
                    // Picking a photo is left to the owner, which is expected to call
                    // setCommentPicture with the result.
                    if(mClickBack!=null){
                        mClickBack.clickPhoto(v);
                    }
                }
            });
        }

        if(mImgDel!=null){
            mImgDel.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    delImage();
                }
            });
        }
        if(mImgPicture!=null){
            mImgPicture.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    previewPicture();
                }
            });
        }
    }
    /**
     * 隐藏或显示系统键盘
     */
    boolean mShowSoftInputOnFocus=true;
    /**
     * Stores the requested mode, then applies it: API 25 and up call setShowSoftInputOnFocus
     * directly, and lower levels look the method up by reflection. If reflection throws, the flag
     * reverts to true so the touch listener can still leave the emoji panel.
     */
    private void isShowSoftInput(EditText v, boolean show) {
        if (v == null) {
            return;
        }
        mShowSoftInputOnFocus=show;
        if (Build.VERSION.SDK_INT >= 25) {
            mEditText.setShowSoftInputOnFocus(show);
        } else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(v, show);
            } catch (Exception e) {
                mShowSoftInputOnFocus=true;
            }
        }
    }

    /**
     * 点击表情按钮
     */
    private void clickEmojiBtn() {
        // true means the panel is showing and the button shows the keyboard icon, so this branch
        // hides the panel and restores the soft keyboard.
        if(isShowKeyBoardIcon){
            if(mExtendRoot!=null){
                mExtendRoot.setVisibility(GONE);
            }
            if(mEmoticonBtn!=null){//切换为表情图标
                 mEmoticonBtn.setImageDrawable(ContentSkinUtil.getDrawableWithColor("content_comment_input_emoji","text_main_color"));
            }
          isShowSoftInput(mEditText,true);//显示系统键盘
        } else {
            // The panel is built once and then only shown or hidden.
            if(!initEmotionView){
                initEmotionView();
            }
            if (mExtendRoot != null) {
                mExtendRoot.setVisibility(VISIBLE);
            }
            if(mEmoticonBtn!=null){//切换为键盘图标
                mEmoticonBtn.setImageDrawable(ContentSkinUtil.getDrawableWithColor("content_comment_input_keyboard","text_main_color"));
            }
            isShowSoftInput(mEditText,false);
        }
        // Toggled after the branches, so the callback receives the new state: true means the emoji
        // panel is now visible.
        isShowKeyBoardIcon =!isShowKeyBoardIcon;
       if(mEmoticonPlateChange!=null){
           mEmoticonPlateChange.emoticonPlateChange(isShowKeyBoardIcon);
       }
    }

    /**
     * 发送
     */
    private void clickSend() {
        if(mClickBack!=null){
            // Passes the text box's live Editable; the path is null when no picture is attached
            // and the author is null until setFeedInfo.
            mClickBack.clickSend(mEditText.getText(),mImgLocalPath,mCurrentFeed);
        }
    }
    /**
     * 预览图片
     */
    private void previewPicture() {
        // With no attached image the owner is told false, so it can offer to pick a picture again.
        if(TextUtils.isEmpty(mImgLocalPath)){//为空，重新选择图片
            if(mClickBack !=null){
                mClickBack.clickCommentImg(false);
            }
            return;
        }
        // The picture browser needs an Activity; any other context reports false and logs instead.
        Activity mActivity = mContext instanceof Activity ? (Activity) mContext : null;
        if(mActivity!=null){
            try {
                // Opens a one-item list at index 0; if opening throws, the owner gets false
                // instead of true.
                ExDependAssists.openPicBrowser(mActivity, Collections.singletonList(mImgLocalPath), 0);
                if(mClickBack !=null){
                    mClickBack.clickCommentImg(true);
                }
            }catch (Exception e){
                e.printStackTrace();
                if(mClickBack !=null){
                    mClickBack.clickCommentImg(false);
                }
            }
        }else{
            if(mClickBack !=null){
                mClickBack.clickCommentImg(false);
            }
            log("previewPicture err ，context is not activity");
        }
    }
    /**
     * 点击删除
     */
    private void delImage() {
        // The path is cleared before recomputing, so send afterwards depends on the text alone.
        mImgLocalPath=null;
        if(mPictureParentView!=null){
            mPictureParentView.setVisibility(GONE);
        }
        setSendClickAbleByData();
        if(mClickBack!=null){
            mClickBack.clickDelImg();
        }
    }

    private void setSendClickAbleByData() {
        // && binds tighter than ||, so this reads (text box present and non-empty) or path
        // non-empty. For example, empty text with path "a.jpg" gives true, and "hi" with a null
        // path gives true.
        setSendBtnClickAble(mEditText!=null && !TextUtils.isEmpty(mEditText.getText()) || !TextUtils.isEmpty(mImgLocalPath));
    }
    /**
     * 设置发布按钮是否可点击
     */
    private  void  setSendBtnClickAble(boolean canClick) {
        if (mSendBtn == null) {
            return;
        }
        // Both flags are set, so a disabled button ignores taps and also draws in its disabled
        // state; the text colour comes from the skin.
        mSendBtn.setClickable(canClick);
        mSendBtn.setEnabled(canClick);
        Resources res = getResources();
        if(res==null){
            return;
        }
        if(canClick) {
            mSendBtn.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        } else {
            mSendBtn.setTextColor(SkinColorConfig.getSkinColor("button_text_DisableColor"));
        }
    }
    /**
     * Becomes true only once initEmotionView gets past the mExtendRoot check, which keeps
     * clickEmojiBtn from building the panel again.
     */
    private boolean initEmotionView;
    /**
     * 初始化表情
     */

    private void initEmotionView() {
        if(mExtendRoot==null){
            return;
        }
        if(mEmotionView==null){
            mEmotionView=new EmotionView(mContext);
            // Full width, 180dp converted to pixels for the height.
            FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtils.dp2px(EMOTION_KEYBOARD_HEIGHT));
            mExtendRoot.addView(mEmotionView,lp);
            mEmotionView.setOnEmojiClickListener(new EmotionView.OnEmojiClickListener() {
                @Override
                public void click(Emojicon emoji) {
                    if(emoji!=null&&mEditText!=null){
                        log(emoji.getEmojiDesc()+" "+emoji.getEmojiIconId());
                        // Inserts the emoji's description text at the cursor. The cursor index
                        // passed on is read after the insert and before matchEmoticon calls
                        // setText.
                        String str= mEditText.getText().insert(mEditText.getSelectionStart(),emoji.getEmojiDesc()).toString();
                        matchEmoticon(str, mEditText.getSelectionStart());
                    }
                }

                @Override
                public void clickDel() {
                    if(mEditText!=null){
                        // A down/up DEL key pair makes the text box delete as the hardware
                        // backspace would, without touching the Editable directly.
                        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                        KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                        mEditText.onKeyDown(KeyEvent.KEYCODE_DEL,keyEventDown);
                        mEditText.onKeyUp(KeyEvent.KEYCODE_DEL,keyEventUp);
                    }
                }
            });
        }
        initEmotionView=true;
    }

    private void matchEmoticon( String content,  int cursoringIndex) {
        if(mEditText==null){
            return;
        }
        // setText runs the content through the length filter again, so the stored text can be
        // shorter than content.
        mEditText.setText(content);
        try {
            // If the filter shortened the text, the index can exceed its length; setSelection then
            // throws, and the cursor stays where setText left it.
            mEditText.setSelection(cursoringIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        log("表情匹配后的字符串："+null);
    }

    private void log(String msg) {
        if(!TextUtils.isEmpty(msg)){
            ContentLog.log_d("InputToolbarView",msg);
        }
    }

    /**
     * 显示选择的照片
     * @param imgUrl 图片url path
     * @param config 显示图片的config
     * @param localPath 本地文件路径
     */
    void setCommentPicture(String imgUrl, ToonDisplayImageConfig config,String localPath) {
        // A null url or missing container ignores the call, leaving any earlier path and thumbnail
        // in place.
        if (imgUrl != null && mPictureParentView != null) {
            mImgLocalPath=localPath;
            ToonImageLoader.getInstance().displayImage(imgUrl, mImgPicture,config);
            mPictureParentView.setVisibility(VISIBLE);
            setSendClickAbleByData();
        }
    }

    /**
     * 显示输入框内容
     *
     * @param inputStr 输入框内容
     */
    void setCommentTxt(String inputStr) {
        if (mEditText != null) {
            // Empty or null text is set directly. Otherwise it goes through matchEmoticon with the
            // cursor at the end, so "hi" leaves the cursor at 2.
            if(TextUtils.isEmpty(inputStr)){
                mEditText.setText(inputStr);
            }else{
                matchEmoticon(inputStr,inputStr.length());
            }
        }
    }

    /**
     * 设置输入框提示语
     * @param hint
     */
    void setHint(String hint){
        if(mEditText!=null){
            mEditText.setHint(hint);
        }
    }
     /**
      * Implemented by the owner to follow switches between the emoji panel and the keyboard.
      */
     interface IEmoticonPlateChangeBack {
        /**
         * 表情面板变化的回调
         *
         * @param isShow 是否显示表情面板，true显示表情面板，false显示键盘
         */
        void emoticonPlateChange(boolean isShow);
    }
    /**
     * Implemented by the owner to receive send, preview, photo and delete actions; every call site
     * checks for null first.
     */
    interface  IClickBack{
        /**
         * 点击发送回调
         * @param msg 输入框内容
         * @param localPath 本地图片路径
         */
        void clickSend(Editable msg,String localPath, AuthorBean authorBean);

        /**
         * 点击回调，已打开图片预览
         * @param isTrue 是否已打开图片预览
         */
        void clickCommentImg(boolean isTrue);

        /**
         * 点击图片
         */
        void  clickPhoto(View v);

        /**
         * 点击了删除图片
         */
        void clickDelImg();

    }
}
