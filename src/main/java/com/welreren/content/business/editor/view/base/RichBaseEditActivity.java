/*
 * Builds a rich-text editor screen on top of the base frame, with a list of content items, a
 * function bar, an external keyboard area and an optional extra view taken from a stub.
 * initDataAfterView wires these in a fixed order: views, view manager, keyboard listener, recycler
 * manager, adapter with footer, then presenter. Later steps read fields that earlier steps set.
 * Subclasses supply the adapter, the presenter, the content storage and the stub layout, and the
 * presenter is linked to the storage and the adapter. Dragging the list hides the soft keyboard,
 * and tapping the tall blank footer asks the presenter to focus the last input.
 */
package com.welreren.content.business.editor.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.view.alphabetical.RecyclerAdapterWrapper;
import com.welreren.content.business.R;
import com.welreren.content.business.editor.adapter.IRichEditorDataAdapter;
import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.editor.config.DataStorageScene;
import com.welreren.content.business.editor.interfaces.IKeyboardListenManager;
import com.welreren.content.business.editor.interfaces.model.PublishDataStoragePInterface;
import com.welreren.content.business.editor.interfaces.view.RichEditorVInterface;
import com.welreren.content.business.editor.interfaces.view.RichEditorVManagerInterface;
import com.welreren.content.business.editor.presenter.RichEditorPresenter;
import com.welreren.content.business.editor.utils.EditorKeyboardListenManager;
import com.welreren.content.business.editor.utils.EditorRecyclerManager;
import com.welreren.content.business.editor.utils.EditorViewManager;
import com.welreren.content.business.editor.view.layout.KeyboardDispatcheRecyclerView;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.KeyboardUtils;
import com.welreren.content.business.util.ScreenUtils;

/**
 * description：基础富文本编辑
 * <p>
 *
 */
public abstract class RichBaseEditActivity extends BaseEditorActivity implements RichEditorVManagerInterface, RichEditorVInterface {
    protected final String TAG = "RichEditActivity";
    /**
     * 编辑内容的列表
     */
    protected KeyboardDispatcheRecyclerView mEditorListView;
    /**
     * 编辑时工具的视图父容器
     */
    protected LinearLayout mFuncBarView;
    protected RelativeLayout mExternalKeyboard;
    /**
     * 键盘监听器
     */
    protected IKeyboardListenManager keyboardListenManagerIml;
    protected EditorRecyclerManager recyclerManager;
    protected EditorViewManager viewManager;
    /**
     * 当前焦点的position
     */
    protected int mFocusPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStyle();
    }

    /**
     * 初始化样式
     */
    protected void initStyle() {
        Window mWindow = getWindow();
        if (mWindow != null) {
            // Keeps the soft keyboard hidden when the screen opens; with ADJUST_NOTHING the window
            // is neither resized nor panned when the keyboard appears.
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    protected void clickBack(View v) {
        finishSelf();
    }

    @Override
    protected int getNavigationRightBtnTxtRes() {
        return R.string.content_editor_send;
    }

    @Override
    protected View initRootView() {
        return View.inflate(this, R.layout.editor_rich_view, null);
    }

    @Override
    protected void initDataAfterView() {
        // The order matters: initKeyboardListenManager needs viewManager and rootView,
        // initExtraAdapter needs mEditorListView, and initPresenter checks the adapter's type.
        initViewStub(rootView);
        initElementView();
        initViewManager();
        initKeyboardListenManager();
        initRecyclerManager();
        initExtraAdapter();
        initPresenter();
    }

    public LinearLayout getFuncationBarViewGroup() {
        return mFuncBarView;
    }

    public RelativeLayout getExternalKeyboard() {
        return mExternalKeyboard;
    }

    @Override
    public OnClickListenerThrottle getClickListener() {
        // The one shared listener sends every click to clickView; initExtraAdapter attaches it to
        // the footer.
        return mOnClickListenerThrottle;
    }

    /**
     * 初始化扩展的view
     *
     * @param rootView
     */
    private void initViewStub(View rootView) {
        if (rootView == null) {
            return;
        }
        ViewStub mViewStub = (ViewStub) rootView.findViewById(R.id.editor_extra_display_stub);
        if (mViewStub == null) {
            return;
        }
        int viewStub = getViewStubResource();
        // A value of zero or below means the subclass has no extra view, so the stub is hidden
        // instead of inflated.
        if (viewStub <= 0) {
            mViewStub.setVisibility(View.GONE);
            return;
        }
        // If the layout cannot be inflated, the exception is swallowed and the stub is hidden so
        // that the editor still opens.
        try {
            mViewStub.setLayoutResource(viewStub);
            mViewStub.inflate();
        } catch (Exception e) {
            mViewStub.setVisibility(View.GONE);
        }
    }

    /**
     * 覆写viewstub的资源文件
     *
     * @return
     */
    protected abstract int getViewStubResource();

    /**
     * 初始化基础组件
     */
    protected void initElementView() {
        if (rootView == null) {
            return;
        }
        mEditorListView = (KeyboardDispatcheRecyclerView) rootView.findViewById(R.id.editor_content);
        // Once a drag on the list passes the touch slop, the list calls back here and the soft
        // keyboard is closed.
        mEditorListView.setListDispatchListner(new KeyboardDispatcheRecyclerView.ListDispatchListner() {
            @Override
            public void dispatchMoveEvent() {
                pickUpKeyboard();
            }
        });
        mFuncBarView = (LinearLayout) rootView.findViewById(R.id.editor_function_view);
        mExternalKeyboard = (RelativeLayout) rootView.findViewById(R.id.editor_external_keyboard);
    }

    public RecyclerView getRecyclerView() {
        return mEditorListView;
    }

    /**
     * 初始化ViewManager管理器
     */
    protected void initViewManager() {
        viewManager = new EditorViewManager(this);
        viewManager.initFooterTab();
    }

    /**
     * 初始化键盘监听管理器
     */
    protected void initKeyboardListenManager() {
        if (viewManager == null || rootView == null) {
            return;
        }
        // Skipped when viewManager or rootView is missing; keyboardListenManagerIml then stays
        // null and getKeyboardPop reports false.
        this.keyboardListenManagerIml = new EditorKeyboardListenManager();
        keyboardListenManagerIml.initKeyBoardListen(viewManager, rootView);
    }

    /**
     * 初始化RecyclerView管理器
     */
    protected void initRecyclerManager() {
        this.recyclerManager = new EditorRecyclerManager(this);
    }

    /**
     * 初始化整体适配器
     */
    protected void initExtraAdapter() {
        if (mEditorListView == null) {
            return;
        }
        if (getAdapter() == null) {
            return;
        }
        // Wraps the subclass adapter so that one footer row can follow the content items.
        RecyclerAdapterWrapper recyclerAdapterWrapper = new RecyclerAdapterWrapper(getAdapter());
        View footer = View.inflate(getViewContext(), R.layout.editor_footer_empty, null);
        TextView mFootView = (TextView) footer.findViewById(R.id.tv_rich_edt_footer);
        // The footer's height is the screen height minus the navigation bar, the status bar, the
        // dp2px-converted 48 dimension and dp2px(0.5f); for example, with terms of 1920, 96, 72,
        // 144 and 1 the footer is 1607 px tall.
        int mListHeight = ScreenUtils.heightPixels
                - ScreenUtils.getNavigationBarHeight(this)
                - ScreenUtils.getStatusBarHeight()
                - ScreenUtils.dp2px(getResources().getDimension(R.dimen.dimen_48))
                - ScreenUtils.dp2px(0.5f);
        mFootView.setHeight(mListHeight);
        // clickView switches on this "footer" tag, so a tap on the blank space below the content
        // focuses the last input.
        footer.setTag("footer");

        footer.setOnClickListener(getClickListener());
        recyclerAdapterWrapper.addFootView(footer);
        mEditorListView.setAdapter(recyclerAdapterWrapper);
    }

    protected abstract RecyclerView.Adapter getAdapter();

    /**
     * 签名当前的焦点位置
     *
     * @param position
     */
    @Override
    public void signFocusPosition(int position) {
        this.mFocusPosition = position;
    }

    /**
     * 显示最下的Bar
     */
    @Override
    public void showBottonTool() {
        // viewManager is null until initViewManager runs, so calls made before setup are ignored.
        if (viewManager == null) {
            return;
        }
        viewManager.showBottonTool();
    }

    /**
     * 隐藏最下的Bar
     */
    @Override
    public void hideBottonTool() {
        if (viewManager == null) {
            return;
        }
        viewManager.hideBottonTool();
    }

    /**
     * 获取Presenter
     */
    public abstract RichEditorPresenter getPresenter();

    /**
     * 初始化Presenter
     */
    protected void initPresenter() {
        // Setup stops at the first missing piece: with no presenter nothing is wired, and with no
        // storage the presenter gets this screen as its publish view but no content source or data
        // adapter.
        if (getPresenter() == null) {
            return;
        }
        getPresenter().setPublishDefaultView(this);
        if (getContentDataStorage() == null) {
            return;
        }
        // The storage reports content changes to the presenter, and the presenter also receives
        // the storage under the RICH_CONTENT scene.
        getContentDataStorage().setContentChangeInterface(getPresenter());
        getPresenter().addPublishDataStorage(getContentDataStorage(), DataStorageScene.RICH_CONTENT);
        // Only an adapter that implements IRichEditorDataAdapter is handed over; any other adapter
        // still displays items, but the presenter gets no data adapter.
        if (getAdapter() instanceof IRichEditorDataAdapter) {
            getPresenter().setEditorDataAdapterIml((IRichEditorDataAdapter) getAdapter());
        }
    }

    public abstract PublishDataStoragePInterface<BaseContentBean> getContentDataStorage();


    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * 收起键盘
     */
    protected void pickUpKeyboard() {
        KeyboardUtils.hideSoftKeyboard(getViewContext());
    }

    @Override
    public boolean getKeyboardPop() {
        // Before the keyboard listener exists, or when its setup was skipped, the keyboard is
        // reported as not shown.
        if (keyboardListenManagerIml != null) {
            return keyboardListenManagerIml.getKeyBoardPro();
        }
        return false;
    }

    @Override
    public void requestCheckPublishable() {
        if (getPresenter() == null) {
            return;
        }
        getPresenter().requestCheckPublishable();
    }

    /**
     * Created as a field initializer, so it already exists when initDataAfterView attaches it to
     * the footer.
     */
    private OnClickListenerThrottle mOnClickListenerThrottle = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            clickView(v);
        }
    };

    /**
     * 点击View时的处理
     *
     * @param v
     */
    protected void clickView(View v) {
        // Every clicked view must carry a tag, because toString on a null tag throws; only
        // "footer" triggers an action, and the other listed tags fall into empty cases.
        switch (v.getTag().toString()) {
            case "footer":
                if (getPresenter() != null) {
                    getPresenter().focusLastEdt();
                }
                break;
            case "voice":
                break;
            case "video":
                break;
            case "image":
                break;
            case "emoji":
                break;
            case "location":
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Lets the keyboard listener release what it holds before the activity is torn down; it is
        // null if its setup was skipped.
        if (keyboardListenManagerIml != null) {
            keyboardListenManagerIml.onDestroy();
        }
        super.onDestroy();
    }
}
