/*
 * Full-screen comment input screen that hosts a toolbar view supplied by a subclass inside a
 * KeyboardLayout, and closes itself when the keyboard goes away. onCreate styles the window, adds
 * the toolbar, and wires the keyboard watcher and the toolbar callbacks. The first window focus
 * loads the ContentCommentInput and ActionBean extras into the toolbar. Each keyboard layout
 * change runs onChanged, which tracks the toolbar's screen top and posts EditPositionEvent or
 * ScrollByEvent under the source tag. StateControl and mAbandon keep trips to the image picker or
 * browser from being taken as a keyboard close, and finish always returns the current input as the
 * result.
 */
package com.welreren.content.business.widget.input.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.R;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.event.EventDispatcher;
import com.welreren.content.business.event.ScrollByEvent;
import com.welreren.content.business.util.KeyboardUtils;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.util.ViewUtils;
import com.welreren.content.business.util.statusbar.Eyes;
import com.welreren.content.business.widget.input.bean.ActionBean;
import com.welreren.content.business.widget.input.bean.ContentCommentInput;
import com.welreren.content.business.widget.input.bean.EditPositionEvent;
import com.welreren.content.business.widget.input.bean.StateControl;
import com.welreren.content.business.widget.input.interfaces.IBaseClickBack;
import com.welreren.content.business.widget.input.utils.ExDependAssists;
import com.welreren.content.business.widget.input.utils.KeyboardWatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 评论输入类，基类
 */

public abstract class BaseCommentEdtActivity extends Activity {
    /**
     * In pixels: screen height minus 115dp, read once when the activity object is built. A toolbar
     * top greater than this counts as keyboard closed; e.g. a 1920px screen at density 3 gives
     * about 1920 - 345 = 1575.
     */
    private final int KEYBOARD_HEIGHT_CLOSE_THRESHOLD = ScreenUtils.heightPixels - ScreenUtils
            .dp2px(115);
    /**
     * Sentinel for mLastTop meaning that no toolbar position has been recorded yet.
     */
    private final int DEFAULT_TOP = -1;
    private final int DISTANCE_ZERO = 0;
    private final int SCROLL_BY_DX = 0;
    private KeyboardLayout keyboardView;
    private BaseInputToolbarView mInputToolbarView;
    private boolean mIsSend;//是否点击发送按钮，帮忙关闭当前页面的
    /**
     * Set by toNextPage and comeBack. The next onChanged that sees the toolbar move clears it and
     * skips the close check once.
     */
    private boolean mAbandon;//废弃该次的一些操作处理
    /**
     * Protected so subclasses can drive the same transitions.
     */
    protected final StateControl mStateControl = new StateControl();
    /**
     * Also gates posting: with an empty tag, onChanged posts no events.
     */
    private String mSourceTag;//本次关闭需要加上tag，方便用户区分
    private LinearLayout toolbarLayout;
    private ActionBean actionBean;
    /**
     * Makes the first window focus the only one that loads data and runs the action.
     */
    private boolean isActionDone = false;
    /**
     * Toolbar top on screen from the last onChanged, in pixels.
     */
    private int mLastTop = DEFAULT_TOP;

    private final int SOFT_INPUT_FLAGS_DEFAULT = WindowManager.LayoutParams
            .SOFT_INPUT_ADJUST_UNSPECIFIED | WindowManager.LayoutParams
            .SOFT_INPUT_STATE_UNSPECIFIED;

    /**
     * Zero for both animations in overridePendingTransition means no close animation is played.
     */
    private static final int ENTER_ANIM_ZERO = 0;

    /**
     * Order matters here. Window flags are set before the layout is inflated, keyboardView is
     * found before the toolbar is added to it, and listenEvent needs the mInputToolbarView that
     * the no-argument setContentView() assigns.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStyle();
        setContentView(R.layout.content_comment_input_view);
        initExtra();
        setContentView();
        setKeyboardViewListener();
        listenEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Succeeds only from NEXT_PAGE, so an ordinary resume, including the first one, changes
        // nothing.
        mStateControl.toComeback();
        if (mStateControl.mState == StateControl.State.COMEBACK) {
            comeBack();
            // Back to NORMAL after the keyboard is reopened, so later layout changes can close the
            // screen again.
            mStateControl.coerceToNormal();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Succeeds only from CHANGING, as set by clickCommentImg before it opens the browser; the
        // keyboard is then hidden without resizing the layout.
        mStateControl.toNextPage();
        if (mStateControl.mState == StateControl.State.NEXT_PAGE) {
            toNextPage();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping in NORMAL state, e.g. by switching apps, closes the screen; during a tracked
        // trip to another screen the state is not NORMAL, so the screen stays.
        if (mStateControl.mState == StateControl.State.NORMAL) {
            finish();
        }
    }

    private void initStyle() {
        Window window = getWindow();
        if (window != null) {
            // Full-screen window with the keyboard hidden at start and adjustResize set, so
            // opening the keyboard shrinks the layout and causes the measure passes the watcher
            // reports.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 沉浸式状态栏
        Eyes.translucentStatusBar(this, false);
    }

    /**
     * Besides returning the input, stores actionBean and mSourceTag as side effects. Returns null
     * when the extras are missing or hold another type, and mSourceTag is then left unchanged.
     */
    protected ContentCommentInput getData() {
        Intent intent;
        if ((intent = getIntent()) != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            Serializable actionBeanSer = bundle.getSerializable("contentCommentInputAction");
            if (actionBeanSer != null && actionBeanSer instanceof ActionBean) {
                actionBean = (ActionBean) actionBeanSer;
            }
            Serializable serializable = bundle.getSerializable("contentCommentInput");
            if (serializable != null && serializable instanceof ContentCommentInput) {
                ContentCommentInput commentInput = (ContentCommentInput) serializable;
                mSourceTag = commentInput.getmSourceTag();
                return commentInput;
            }
        }
        return null;
    }

    private void initExtra() {
        keyboardView = (KeyboardLayout) findViewById(R.id.keyboard_detector);
    }

    /**
     * getContentView() is called twice here, so it should return the same instance each time.
     * toolbarLayout is the view whose screen position onChanged measures.
     */
    private void setContentView() {
        if (keyboardView == null || getContentView() == null) {
            return;
        }
        mInputToolbarView = getContentView();
        toolbarLayout = mInputToolbarView.getmToolbarParent();
        keyboardView.addView(mInputToolbarView);
    }

    private void initContentData() {
        if (getContentView() != null) {
            getContentView().initData(getData());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && getContentView() != null && !isActionDone) {
            // Posted so that loading runs after the current focus dispatch. initContentData comes
            // first because getData fills the actionBean that doAction uses.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    initContentData();
                    getContentView().doAction(actionBean);
                    isActionDone = true;
                }
            });
        }
    }

    /**
     * 简单的键盘监测
     */
    private void setKeyboardViewListener() {
        if (keyboardView == null) {
            return;
        }

        // A tap that reaches the keyboard layout itself closes the screen.
        keyboardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        KeyboardWatcher keyboardWatcher = keyboardView.getKeyboardWatcher();
        if (keyboardWatcher != null) {
            keyboardWatcher.setKeyboardListener(new KeyboardWatcher.KeyboardListener() {
                @Override
                public void onKeyboardChanged() {
                    onChanged();
                }
            });
        }
    }

    private void onChanged() {
        if (toolbarLayout == null) {
            return;
        }
        // Posted to the toolbar so the position is read after the pending layout has been applied.
        toolbarLayout.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                ViewUtils.getLocationOnScreen(toolbarLayout, rect);
                boolean isVaild = rect.bottom - rect.top > 0 && rect.right - rect.left > 0;
                // Skips zero-size rectangles, which appear before the toolbar has been laid out.
                if (!isVaild) {
                    return;
                }

                if (mLastTop == DEFAULT_TOP) {
                    //上次默认头值表示刚进来，根据状态进行处理，布局要已包含toolbar
                    if (rect.top > KEYBOARD_HEIGHT_CLOSE_THRESHOLD) {
                        // The keyboard is not open yet on first sight, so nothing is recorded and
                        // the next change tries again.
                        return;
                    }
                    if (!TextUtils.isEmpty(mSourceTag)) {
                        EventDispatcher.post(new EditPositionEvent(rect, mSourceTag));
                    }
                    // mLastTop is never reset to DEFAULT_TOP, so EditPositionEvent goes out at
                    // most once per activity.
                    mLastTop = rect.top;
                    return;
                }

                //判断两次之间是否一样，一样不理睬,执行
                int dy = mLastTop - rect.top;
                // dy is positive when the toolbar moved up. E.g. a last top of 900 and a new top
                // of 1700 give dy = -800, posted as a ScrollByEvent of (0, -800).
                if (dy == DISTANCE_ZERO) {
                    return;
                }
                if (!TextUtils.isEmpty(mSourceTag)) {
                    EventDispatcher.post(new ScrollByEvent(SCROLL_BY_DX, dy, mSourceTag));
                }

                //无论如何，刷新一次
                mLastTop = rect.top;

                //废弃逻辑，不执行过后逻辑
                if (mAbandon) {
                    // mLastTop was already updated above, so a skipped change still serves as the
                    // base for the next dy.
                    mAbandon = false;
                    return;
                }

                //状态中，一些过度操作不进行消息分派，只负责刷新一些Top
                if (mStateControl.isAbandon()) {
                    // Only in NORMAL state is the close check below reached: a downward move (dy <
                    // 0) that ends at or past the threshold finishes the screen, e.g. a top of
                    // 1700 against 1575.
                    return;
                }

                //键盘收起，toolbar回到底部，关闭界面
                if (dy < 0 && mLastTop >= KEYBOARD_HEIGHT_CLOSE_THRESHOLD) {
                    //关闭
                    finish();
                }
            }
        });
    }

    private void listenEvent() {
        if (mInputToolbarView == null) {
            return;
        }
        mInputToolbarView.setClickBack(new IBaseClickBack() {
            @Override
            public void clickPhoto(View v) {
                // Only moves on from NORMAL. toNextPage then hides the keyboard, and the picker is
                // requested 300 ms later.
                mStateControl.toOpenMenu();
                toNextPage();
                ThreadPool.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showChooseImage();
                    }
                }, 300);
            }

            @Override
            public void clickDelImg() {
            }

            @Override
            public void clickSend(Editable edt, String imgPath, AuthorBean toAuthorBean) {
                //文本为空或只有空格且没有图片，判定为空评论
                boolean isTxtEmpty = (edt == null || TextUtils.isEmpty(edt.toString().trim()));
                // Text counts as empty when it is null or whitespace only; e.g. "  " with no image
                // path shows a toast and keeps the screen open.
                if (isTxtEmpty && TextUtils.isEmpty(imgPath)) {
                    ToastUtil.showTextViewPrompt(R.string.content_comment_empty_toast);
                    return;
                }
                // Marks the close as a send, so finish returns RESULT_OK with the current input.
                mIsSend = true;
                finish();
            }

            @Override
            public void clickCommentImg(String imgPath) {
                if (mStateControl == null) {
                    return;
                }
                List<String> list = new ArrayList<>(1);
                list.add(imgPath);
                try {
                    // Set to CHANGING before opening the browser so that onPause can move to
                    // NEXT_PAGE and onResume can come back; if opening throws, the state returns
                    // to NORMAL.
                    mStateControl.coerceToChanging();
                    ExDependAssists.openPicBrowser(BaseCommentEdtActivity.this, list, 0);
                } catch (Exception e) {
                    //跳转失败，回置为正常
                    mStateControl.coerceToNormal();
                }
            }
        });
    }

    /**
     * 隐藏键盘，切换到其他输入法载体
     */
    void toNextPage() {
        // mAbandon stops this hide from closing the screen, and ADJUST_NOTHING keeps the layout
        // from resizing while the keyboard goes away.
        mAbandon = true;
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        hideSoft();
    }

    /**
     * 重新找回键盘，从其他载体回到当前页面
     */
    void comeBack() {
        // Restores resize mode and forces the keyboard visible. The cursor moves to the end of any
        // existing text before the keyboard opens.
        mAbandon = true;
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        if (getContentEditText() != null && !TextUtils.isEmpty(getContentEditText().getText())) {
            getContentEditText().setSelection(getContentEditText().getText().length());
        }
        showSoft(getContentEditText());
    }

    /**
     * 关闭当前键盘
     */
    private void hideSoft() {
        KeyboardUtils.hideSoftKeyboard(this);
    }

    /**
     * 从其他输入载体回到键盘
     *
     * @param view 需要弹出键盘的输入框
     */
    private void showSoft(EditText view) {
        if (view != null) {
            KeyboardUtils.openSoftKeyboard(view);
        }
    }

    /**
     * 返回的带信息，外面可以取数据
     */
    private void setResult() {
        // The current input is attached for both results, so the caller also gets the draft on
        // cancel.
        Intent intent = new Intent();
        if (getContentView() != null && getContentView().getmContentCommentInput() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("contentCommentInput", getContentView()
                    .getmContentCommentInput());
            intent.putExtras(bundle);
        }
        if (mIsSend) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //监测按键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() ==
                KeyEvent.ACTION_UP) {
            // Finishes on back key release; the event is still passed on to super.
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        // Runs before super.finish() so the result is set before the activity finishes.
        setResult();
        //防止finish后键盘不能正常关闭
        hideSoft();
        super.finish();
        overridePendingTransition(ENTER_ANIM_ZERO, ENTER_ANIM_ZERO);
    }

    public abstract EditText getContentEditText();

    /**
     * Must return the same view on every call: that view is added to the layout once, wired in
     * listenEvent, filled in initContentData and read in setResult.
     */
    public abstract BaseInputToolbarView getContentView();

    /**
     * 调用者需要显示可以进行选择图片的界面
     */
    public abstract void showChooseImage();
}
