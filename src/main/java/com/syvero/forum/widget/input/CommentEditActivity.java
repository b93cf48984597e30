/*
 * Hosts a full-screen comment editor (text plus at most one local image) that another screen opens
 * with intent extras. It hands back the text and image path through finish(), with RESULT_OK only
 * after a successful send. Each keyboard change re-measures the toolbar's screen position. The
 * first position is posted as an EditPositionEvent and later shifts as ScrollByEvent, tagged with
 * the caller's source tag. The screen closes when the toolbar drops near the bottom. The nested
 * StateControl tracks a trip to the camera or gallery: onPause hides the keyboard, onResume shows
 * it again, and onStop does not close the editor while that trip is in progress.
 */
package com.syvero.forum.widget.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.util.DebugLog;
import com.syvero.forum.widget.ContentEmojiEditText;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.toon.photo.gallery.GalleryConfig;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.dependencies.bean.ImageUrlBean;
import com.welreren.content.business.dependencies.bean.ImageUrlListBean;
import com.welreren.content.business.dependencies.util.GetPhotoWay;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.event.EventDispatcher;
import com.welreren.content.business.event.ScrollByEvent;
import com.welreren.content.business.util.ContentLog;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.util.ViewUtils;
import com.welreren.content.business.widget.input.bean.EditPositionEvent;
import com.welreren.toon.view.bean.TDialogBean;
import com.welreren.toon.view.bean.TOperateDialogBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 评论编辑界面
 */
public class CommentEditActivity extends Activity {

    /**
     * The KEY_* extras are read in getData. KEY_TXT and KEY_IMG_PATH are also used as keys for the
     * result intent built in setResult.
     */
    public static final String KEY_FEED = "feed";//AuthorBean

    public static final String KEY_HINT = "hint";//String

    public static final String KEY_TXT = "txt";//String

    public static final String KEY_IMG_PATH = "path";//String

    public static final String KEY_DEFAULT_HINT = "defaultHint";//String

    public static final String KEY_SCROLL_TAG = "scrollTag";//String

    private static final int ENTER_ANIM_ZERO = 0;

    /**
     * Extra key under which the gallery returns its selected path list, read for request code
     * INSUBMIT.
     */
    private final String KEY_RESULT_PHOTO = "PHOTOS";

    /**
     * Extra key under which the camera returns an ImageUrlListBean, read for request code 2.
     */
    private final String KEY_RESULT_CAMERA = "imageUrlListBean";

    /**
     * Prefix that turns a local file path into a URI for the image loader in setImageContent.
     */
    private final String FILE = "file://";

    /**
     * Request code for the gallery picker, matched in onActivityResult.
     */
    private final int INSUBMIT = 1;

    private final int LIMITPICKPHOTO = 1;

    /**
     * Sentinel meaning no toolbar position has been recorded yet; onChanged treats it as the first
     * measurement.
     */
    private final int DEFAULT_TOP = -1;

    private final int DISTANCE_ZERO = 0;

    private final int INDEX_NEGATIVE_ONE = -1;

    private final int INDEX_ZERO = 0;

    private final int INDEX_ONE = 1;

    private final int SOFT_INPUT_FLAGS_DEFAULT = 0;

    private final int SCROLL_BY_DX = 0;

    private InputToolbarView mInputToolbarView;
    private GalleryConfig mConfigPhoto;
    private ToonDisplayImageConfig mOptions;
    private AuthorBean mCurrentFeed;
    private InputMethodManager mInputMethodManager;
    private ContentEmojiEditText mContentEmojiEditText;
    /**
     * True while the emoticon panel is shown instead of the keyboard; toNextPage and comeBack do
     * nothing in that case.
     */
    private boolean mIsEmoticonPlate;
    private String mImgPath;
    private String mTxt;
    private String mHint;
    private String mSourceTag;
    private LinearLayout toolbarLayout;
    /**
     * One-shot flag set before a deliberate keyboard change (panel switch, leaving for or
     * returning from a picker). The next position change is then still reported, but it cannot
     * close the screen; onChanged clears it.
     */
    private boolean mAbandon;
    /**
     * Created in the constructor, so it is never null once the activity exists, even though some
     * callbacks still check it.
     */
    private final StateControl mStateControl;//控制状态
    /**
     * Set only by a successful send; it decides between RESULT_OK and RESULT_CANCELED.
     */
    private boolean mIsSend;//是否点击了发送
    /**
     * A toolbar top at or below this screen y counts as keyboard closed. If heightPixels were 1920
     * and 115dp came to 345px, the threshold would be 1575.
     */
    private final int KEYBOARD_HEIGHT_CLOSE_THRESHOLD = ScreenUtils.heightPixels - ScreenUtils.dp2px(115);
    /**
     * Screen y of the toolbar's top at the last handled keyboard change; it is the baseline for
     * the scroll distance.
     */
    private int mLastTop = DEFAULT_TOP;

    public CommentEditActivity() {
        mStateControl = new StateControl();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is stretched to match parent in both directions after the layout is set, so
        // the editor covers the whole screen.
        setContentView(R.layout.activity_comment_input);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // getData must run before initView, because initView reads the text, hint, image path and
        // feed that getData fills.
        getData();
        initView();
        KeyboardLayout keyboardLayout = (KeyboardLayout) findViewById(R.id.keyboard_detector);
        if (keyboardLayout != null) {
            // A click that reaches the keyboard_detector layout closes the editor; finish() still
            // returns the current draft.
            keyboardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            KeyboardWatcher keyboardWatcher = keyboardLayout.getKeyboardWatcher();
            if (keyboardWatcher != null) {
                // Every keyboard change reported by the layout's watcher is routed to onChanged.
                keyboardWatcher.setKeyboardListener(new KeyboardWatcher.KeyboardListener() {
                    @Override
                    public void onKeyboardChanged() {
                        CommentEditActivity.this.onChanged();
                    }
                });
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The result is set before super.finish() so the caller receives it. Every path that
        // closes the screen goes through here.
        setResult();
        if (mInputMethodManager != null && mContentEmojiEditText != null) {
            mInputMethodManager.hideSoftInputFromWindow(mContentEmojiEditText.getWindowToken(), INDEX_ZERO);
        }
        super.finish();
        // Zero resources disable both the enter and exit animations.
        overridePendingTransition(ENTER_ANIM_ZERO, ENTER_ANIM_ZERO);
    }

    /**
     * 界面变更面板（软盘键盘）发生点变化
     */
    private void onChanged() {
        if (toolbarLayout == null) {
            return;
        }
        // Posting defers the measurement until the toolbar has been laid out in its new position
        // after the keyboard change.
        toolbarLayout.post(new Runnable() {
            @Override
            public void run() {
                Rect toolbarRectInfo = new Rect();
                ViewUtils.getLocationOnScreen(toolbarLayout, toolbarRectInfo);
                // A zero or negative width or height means the toolbar has no usable position yet,
                // so the change is ignored without updating the baseline.
                boolean isWrongRectInfo = toolbarRectInfo.bottom - toolbarRectInfo.top <= DISTANCE_ZERO || toolbarRectInfo.right - toolbarRectInfo.left <= DISTANCE_ZERO;
                //数据错误退出
                if (isWrongRectInfo) {
                    return;
                }
                // On the first measurement, a toolbar already at or past the threshold records no
                // baseline, so the next change is again treated as the first.
                if (mLastTop == DEFAULT_TOP) { //第一次进来
                    //大概率是进入此Activity之后，点击返回按钮
                    if (toolbarRectInfo.top > KEYBOARD_HEIGHT_CLOSE_THRESHOLD) {
                        return;
                    }
                    //通知调用方键盘高度发生变化
                    if (!TextUtils.isEmpty(mSourceTag)) {
                        // The caller is told where the toolbar now sits, but only when it passed a
                        // source tag to match against.
                        EventDispatcher.post(new EditPositionEvent(toolbarRectInfo, mSourceTag));
                    }
                    mLastTop = toolbarRectInfo.top;
                } else {
                    //dataY>0的情况下是软键盘弹起,否则是软键盘落下,dataY == 0是软键盘没有变化
                    int dataY = mLastTop - toolbarRectInfo.top;
                    if (dataY == DISTANCE_ZERO) {
                        return;
                    }
                    //通知调用方滚动相应距离
                    if (!TextUtils.isEmpty(mSourceTag)) {
                        EventDispatcher.post(new ScrollByEvent(SCROLL_BY_DX, dataY, mSourceTag));
                    }
                    // The baseline is updated before the abandon checks, so a suppressed change
                    // still counts as the new reference.
                    mLastTop = toolbarRectInfo.top;
                    //直接返回，软盘类型发生变化，表情->软键盘之间的转换
                    if (mAbandon) {
                        mAbandon = false;
                        return;
                    }
                    // Any state other than NORMAL means a picker trip is in progress, so keyboard
                    // movement must not close the screen.
                    if (mStateControl.isAbandon()) {
                        return;
                    }

                    //自然操作（软键盘弹起降下、软键盘箭头退回）
                    if (dataY < DISTANCE_ZERO) {//dy > 0 软键盘弹出 dy < 0 软键盘降下
                        //返回上页
                        if (mLastTop >= KEYBOARD_HEIGHT_CLOSE_THRESHOLD) {
                            finish();
                        }
                    }
                }

            }
        });
    }

    /**
     * 拿数据
     */
    private void getData() {
        // Only extras that are present overwrite the fields; an absent extra leaves its field
        // null. An extra present with a null value also yields null.
        Intent intent = getIntent();
        if (intent.hasExtra(KEY_FEED)) {
            mCurrentFeed = (AuthorBean) intent.getSerializableExtra(KEY_FEED);
        }
        if (intent.hasExtra(KEY_HINT)) {
            mHint = intent.getStringExtra(KEY_HINT);
        }
        if (intent.hasExtra(KEY_TXT)) {
            mTxt = intent.getStringExtra(KEY_TXT);
        }
        if (intent.hasExtra(KEY_IMG_PATH)) {
            mImgPath = intent.getStringExtra(KEY_IMG_PATH);
        }
        if (intent.hasExtra(KEY_SCROLL_TAG)) {
            mSourceTag = intent.getStringExtra(KEY_SCROLL_TAG);
        }
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // If the toolbar view is missing, the method returns early, leaving toolbarLayout and the
        // edit text null. The later null checks on these fields depend on this.
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputToolbarView = (InputToolbarView) findViewById(R.id.inputToolbarView);
        if (mInputToolbarView == null) {
            DebugLog.log("initView err mInputToolbarView is null");
            return;
        }
        toolbarLayout = mInputToolbarView.getToolbarLayout();
        mContentEmojiEditText = mInputToolbarView.getEditText();
        // The feed is passed even when null; text, hint and image are applied only when non-empty.
        mInputToolbarView.setFeedInfo(mCurrentFeed);
        //内容
        if (!TextUtils.isEmpty(mTxt)) {
            mInputToolbarView.setCommentTxt(mTxt);
        }
        //hint
        if (!TextUtils.isEmpty(mHint)) {
            mInputToolbarView.setHint(mHint);
        }
        //图片
        if (!TextUtils.isEmpty(mImgPath)) {
            setImageContent(mImgPath);
        }
        // Showing emoticons switches the window to ADJUST_NOTHING and hides the keyboard so the
        // layout does not jump. Switching back sets mAbandon first, so the keyboard rising again
        // is reported but cannot trigger a close.
        mInputToolbarView.setEmoticonPlateChange(new InputToolbarView.IEmoticonPlateChangeBack() {
            @Override
            public void emoticonPlateChange(boolean isNowEmoticon) {
                mIsEmoticonPlate = isNowEmoticon;
                if (isNowEmoticon) {
                    Window window = getWindow();
                    if (window != null) {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    }
                    if (mInputMethodManager != null && mContentEmojiEditText != null) {
                        mInputMethodManager.hideSoftInputFromWindow(mContentEmojiEditText.getWindowToken(), INDEX_ZERO);
                    }
                } else {
                    mAbandon = true;
                    Window window = getWindow();
                    if (window != null) {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                    if (mInputMethodManager != null) {
                        mInputMethodManager.showSoftInput(mContentEmojiEditText, INDEX_ZERO);
                    }
                }
            }
        });
        mInputToolbarView.setClickBack(new InputToolbarView.IClickBack() {

            @Override
            public void clickPhoto(View view) {
                showChooseImage();
            }

            @Override
            public void clickDelImg() {
                // Clearing the path makes setResult return a null image path.
                mImgPath = null;
            }

            @Override
            public void clickSend(Editable s, String content, AuthorBean feed) {
                // Whitespace-only text counts as empty. Sending is refused only when both the
                // trimmed editable and the content string are empty. mIsSend is set before finish
                // so setResult picks RESULT_OK.
                boolean isEmptyTxt = s == null || TextUtils.isEmpty(s.toString().trim());
                if (isEmptyTxt && TextUtils.isEmpty(content)) {
                    ToastUtil.showTextViewPrompt(R.string.content_comment_empty_toast);
                } else {
                    mIsSend = true;
                    finish();
                }
            }

            @Override
            public void clickCommentImg(boolean isComment) {
                if (mStateControl == null) {
                    return;
                }
                // These calls overwrite the state unconditionally, bypassing the guarded
                // transitions.
                if (isComment) {
                    mStateControl.coerceToChanging();
                } else {
                    mStateControl.coerceToNormal();
                }
            }
        });
    }

    /**
     * 弹出选择图片
     */
    protected void showChooseImage() {
        // The state moves to OPEN_MENU only from NORMAL. The keyboard is then hidden while the
        // choice dialog is shown.
        mStateControl.toOpenMenu();
        toNextPage();
        Resources resources = getResources();
        if (resources == null) {
            DebugLog.log(" showChooseImage err resources is null");
            return;
        }
        List<TDialogBean> listStr = new ArrayList<>();
        //拍摄
        TDialogBean tDialogBean0 = new TDialogBean(resources.getString(R.string.forum_selete_photo_from_shoot), resources.getColor(R.color.content_color_222222));
        listStr.add(tDialogBean0);
        //移动端相册
        TDialogBean tDialogBean1 = new TDialogBean(resources.getString(R.string.forum_selete_photo_from_the_mobile_album), resources.getColor(R.color.content_color_222222));
        listStr.add(tDialogBean1);

        TOperateDialogBean tOperateDialogBean = new TOperateDialogBean();
        tOperateDialogBean.setBottomStr(resources.getString(R.string.cancel));
        tOperateDialogBean.setBottomStrColor(resources.getColor(R.color.content_color_222222));
        tOperateDialogBean.setListStr(listStr);
        // The callback index matches the dialog list order: 0 is shooting, 1 is the album, and -1
        // is cancel. Cancelling resets the state and brings the keyboard back.
        new DialogProvider().showNewOperateDialog(this, tOperateDialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == null) {
                    DebugLog.log(" menu callBack err integer is null  ");
                    return;
                }
                switch (integer) {
                    case -1://取消
                        if (mStateControl != null) {
                            mStateControl.coerceToNormal();
                            comeBack();
                        }
                        break;
                    case 0://拍摄
                        if (mStateControl != null) {
                            // OPEN_MENU becomes CHANGING, so the onPause caused by the picker
                            // advances it to NEXT_PAGE instead of being ignored.
                            mStateControl.toChanging();
                        }
                        try {
                            // The last argument 2 is the request code that onActivityResult
                            // matches for camera results.
                            GetPhotoWay.getInstance().takePhoto(CommentEditActivity.this, false, LIMITPICKPHOTO, 2);
                        } catch (Exception e) {
                            // If the picker cannot be opened, the state is forced back to NORMAL
                            // so the keyboard logic and onStop behave as if no trip happened.
                            e.printStackTrace();
                            if (mStateControl != null) {
                                mStateControl.coerceToNormal();
                                DebugLog.log("open camera err " + mStateControl.toString());
                            }
                            comeBack();
                            return;
                        }
                        break;
                    case 1://手机相册
                        if (mStateControl != null) {
                            mStateControl.toChanging();
                        }
                        try {
                            if (mConfigPhoto == null) {
                                // The gallery config (single photo, limit one) is built once and
                                // reused for later picks.
                                mConfigPhoto = new GalleryConfig.Build().setSinglePhoto(true).setLimitPickPhoto(LIMITPICKPHOTO).build();
                            }
                            GalleryActivity.openActivity(CommentEditActivity.this, mConfigPhoto, INSUBMIT);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mStateControl != null) {
                                mStateControl.coerceToNormal();
                                DebugLog.log("open photo err " + mStateControl.toString());
                                comeBack();
                            }
                            return;
                        }
                        break;
                    default:
                        DebugLog.log("unKnown case " + integer);
                }
            }
        });
    }


    /**
     * @param imageUrlListBean 本地图片的集合
     */
    private void setReportImageFromLocal(ImageUrlListBean imageUrlListBean) {
        // Null entries and paths whose file does not exist are skipped. Each remaining path goes
        // to setImageContent, so with several images the last one replaces the earlier ones.
        if (imageUrlListBean != null) {
            List<ImageUrlBean> imageUrlBeans = imageUrlListBean.getImageUrlBeans();
            for (ImageUrlBean imageUrlBean : imageUrlBeans) {
                if (imageUrlBean == null) {
                    continue;
                }
                if (isExist(imageUrlBean.getLocationUrl())) {
                    setImageContent(imageUrlBean.getLocationUrl());
                }
            }
        }
    }

    /**
     * @param result 本地图片的集合
     */
    private void setReportImageFromLocal(ArrayList<String> result) {
        if (result != null) {
            for (String path : result) {
                if (isExist(path)) {
                    setImageContent(path);
                }
            }
        }
    }

    /**
     * 判断图片是否存在
     *
     * @param url
     * @return
     */
    private boolean isExist(String url) {
        // An empty or null path is reported as missing without touching the file system.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        File file = new File(url);
        return file.exists();
    }

    /**
     * 显示图片
     *
     * @param path 本地地址
     */
    private void setImageContent(String path) {
        // Display options are built lazily on first use and shared by every later image.
        if (mOptions == null) {
            mOptions = new ToonDisplayImageConfig.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .showImageForEmptyUri(R.drawable.content_comment_input_empty_img)
                    .showImageOnFail(R.drawable.content_comment_input_empty_img)
                    .showImageOnLoading(R.drawable.content_comment_input_empty_img)
                    .build();
        }
        if (!TextUtils.isEmpty(path)) {
            mImgPath = path;
            mInputToolbarView.setCommentPicture(FILE + path, mOptions, path);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 comes from the camera call in showChooseImage and INSUBMIT from the
        // gallery call. The result code itself is not checked; only a null intent is ignored.
        if (requestCode == 2) {
            if (data != null) {
                ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra(KEY_RESULT_CAMERA);
                setReportImageFromLocal(imageUrlListBean);
            }
        } else if (requestCode == INSUBMIT) {
            if (data != null) {
                ArrayList<String> result = data.getStringArrayListExtra(KEY_RESULT_PHOTO);
                setReportImageFromLocal(result);
            }
        } else {
            DebugLog.log("onActivityResult unknown resultCode:" + resultCode);
        }

    }


    /**
     * 设置返回结果（内容和图片路径）
     */
    private void setResult() {
        //内容
        String txt = null;
        // The text stays null when the edit text was never found.
        if (mContentEmojiEditText != null) {
            Editable emojiEditText = mContentEmojiEditText.getText();
            if (emojiEditText != null) {
                txt = emojiEditText.toString();
            }
        }
        Intent intent = new Intent();
        // Both extras are put on every close, so the caller also gets the draft text and image
        // path with RESULT_CANCELED.
        intent.putExtra(KEY_TXT, txt);
        intent.putExtra(KEY_IMG_PATH, mImgPath);
        if (mIsSend) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
    }

    private void log(String s) {
        // Empty messages are dropped before logging.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        ContentLog.log_d("CommentEditActivity", s);
    }

    /**
     * 判断沉浸式状态栏是否开启
     *
     * @return
     */
    private boolean isTranslucentStatus() {
        // True only on KITKAT or later, and only when the window's flags include
        // FLAG_TRANSLUCENT_STATUS.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    /**
     * 状态机：跳转其他界面（拍照、相册）前后，配合 onPause/onResume/onStop 控制软键盘的收起与弹起
     */

    static class StateControl {

        //控制生命周期流程
        enum State {
            NORMAL,//不存在背后跳页
            OPEN_MENU,//跳转选择图片类型
            NEXT_PAGE,//跳页
            COMEBACK,//回来
            CHANGING//辅助活动状态(评论软键盘弹起，选择图片返回后的隐藏键盘)
        }

        /**
         * The normal trip is NORMAL, OPEN_MENU, CHANGING, NEXT_PAGE, COMEBACK, then back to
         * NORMAL. The guarded to* methods each advance one step only from their single
         * predecessor, and the coerce methods jump unconditionally.
         */
        State mState = State.NORMAL;//状态

        boolean isNormal() {
            return State.NORMAL.equals(mState);
        }

        /**
         * Any state other than NORMAL suppresses the keyboard-driven close in onChanged.
         */
        boolean isAbandon() {
            return !isNormal();
        }

        void coerceToNormal() {//强制退回正常状态
            mState = State.NORMAL;
        }

        void coerceToChanging() {//强制转到变更状态
            mState = State.CHANGING;
        }

        /**
         * Each guarded transition returns whether it moved. From any other state it returns false
         * and leaves mState unchanged.
         */
        boolean toOpenMenu() {
            if (State.NORMAL.equals(mState)) {
                mState = State.OPEN_MENU;
                return true;
            }
            return false;
        }

        boolean toNextPage() {
            if (State.CHANGING.equals(mState)) {
                mState = State.NEXT_PAGE;
                return true;
            }
            return false;
        }

        boolean toComeback() {
            if (State.NEXT_PAGE.equals(mState)) {
                mState = State.COMEBACK;
                return true;
            }
            return false;
        }

        boolean toChanging() {
            if (State.OPEN_MENU.equals(mState)) {
                mState = State.CHANGING;
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return "StateControl mState：" + mState;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume, a state of NEXT_PAGE becomes COMEBACK. In that case the keyboard is shown
        // again and the trip ends in NORMAL. A resume in any other state changes nothing.
        mStateControl.toComeback();
        if (mStateControl.mState == StateControl.State.COMEBACK) {
            comeBack();
            mStateControl.coerceToNormal();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing in CHANGING marks the trip as in progress (NEXT_PAGE) and hides the keyboard
        // before the other screen appears.
        mStateControl.toNextPage();
        if (mStateControl.mState == StateControl.State.NEXT_PAGE) {
            toNextPage();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When stopped with no trip in progress, the editor closes itself. During a picker trip
        // the state is not NORMAL, so it survives the stop.
        if (mStateControl.mState == StateControl.State.NORMAL) {
            finish();
        }

    }

    /**
     * 动态改变窗口属性，强制收起键盘，阻止滚动
     */
    void toNextPage() {
        // When the emoticon panel is up, the keyboard is already hidden and the mode is
        // ADJUST_NOTHING, so nothing is changed.
        if (mIsEmoticonPlate) {
            return;
        }
        //跳页前设置软键盘的模式
        mAbandon = true;
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        if (mInputMethodManager != null && mContentEmojiEditText != null) {
            //要两者同时设置才有效果
            mInputMethodManager.hideSoftInputFromWindow(mContentEmojiEditText.getWindowToken(), INDEX_ZERO);
        }
    }

    /**
     * 动态改变窗口属性，强制弹起键盘
     */
    void comeBack() {
        // When the emoticon panel is up, the keyboard stays hidden. Otherwise mAbandon is set so
        // that the keyboard rising is reported but cannot close the screen.
        if (mIsEmoticonPlate) {
            return;
        }
        //返回后设置软键盘的模式
        mAbandon = true;
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        if (mInputMethodManager != null) {
            mInputMethodManager.showSoftInput(mContentEmojiEditText, INDEX_ZERO);
        }
    }

}
