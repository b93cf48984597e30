/*
 * Runs the rich-text editor screen: a RecyclerView of title, text and media items held by
 * RichEditRecyclerAdapter, a bottom tool bar of media buttons, a panel area for the emoji and
 * voice pickers, and a location footer. onCreateContentView builds these in a fixed order, with
 * the presenter and its config created first because later steps read them. Every tool tap goes
 * through one throttled listener into clickView, which checks count limits, closes the keyboard or
 * panels and opens a picker, camera or map screen. Those results come back through
 * onActivityResult into the adapter. Keyboard height, reported by a KeyboardPopWindow, drives the
 * isKeyboardPop flag that most methods consult.
 */
package com.welreren.content.business.oldeditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.alphabetical.RecyclerAdapterWrapper;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.welreren.content.business.R;
import com.welreren.content.business.dependencies.bean.ImageUrlBean;
import com.welreren.content.business.dependencies.bean.ImageUrlListBean;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.editor.utils.FoucsLinearLayoutManager;
import com.welreren.content.business.editor.utils.RichTextUtils;
import com.welreren.content.business.editor.view.MediaAuthorityCheckActivity;
import com.welreren.content.business.editor.widget.KeyboardPopWindow;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.map.MapModuleRouter;
import com.welreren.content.business.map.PluginMapLocationBean;
import com.welreren.content.business.util.CommonConfig;
import com.welreren.content.business.util.ContentLog;
import com.welreren.content.business.util.ContentSkinUtil;
import com.welreren.content.business.util.KeyboardUtils;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.util.compress.CompressConfig;
import com.welreren.content.business.util.compress.CompressOutput;
import com.welreren.content.business.util.compress.PicCompressUtil;
import com.welreren.content.business.view.base.Header;
import com.welreren.content.business.view.picbrowser.IPicBrowserBean;
import com.welreren.content.business.view.picbrowser.PicBrowserResult;
import com.welreren.content.business.widget.audio.OnVoiceButtonClickListener;
import com.welreren.content.business.widget.audio.PanelVoiceUpCancelView;
import com.welreren.content.business.widget.emoji.EmotionView;
import com.welreren.content.business.widget.emoji.bean.Emojicon;
import com.welreren.toon.view.bean.TCommonDialogBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图文编辑页面
 */

public class RichEditActivity extends MediaAuthorityCheckActivity implements RichEditContract.View,
        AdapterView.OnItemClickListener {
    private final String TAG = RichEditActivity.class.getSimpleName();
    /**
     * Placeholder shown in the location footer when no address is set; setLocation treats this
     * exact text the same as an empty location.
     */
    private static final String ORIGIN_LOCATION_TEXT = "所在位置";
    private final String mStrEmpty = "";
    /**
     * Delay in milliseconds before initTitle turns on the adapter's empty hint, so the hint is
     * applied after the first items are added.
     */
    private final int initTitleDelay = 300;
    /**
     * Delay used by performFirsetFocus when the source channel is 1, so focusing the title waits
     * 300 ms instead of running at once.
     */
    private final int mTime_delay_300 = 300;
    /**
     * Delay in milliseconds before the automatic location lookup that initView schedules for
     * source channel 1.
     */
    private final int DELAY_DETAIL_WITH_CONTENT_DATA = 500;

    /**
     * Created in initPresenter; most handlers check it for null and log instead of acting, because
     * the view can be driven before or after the presenter exists.
     */
    protected RichEditContract.Presenter presenter;

    // 布局控件
    protected View rootView;
    protected View bottomTool;
    protected MaxHeightRecyclerView recyclerView;
    protected RichEditRecyclerAdapter recyclerAdapter;
    private LinearLayoutManager mRecyclerLayoutManager;
    protected RichEditConfig config;
    /**
     * Adapter position of the item last tapped or focused; onActivityResult case 772 uses it to
     * pick which map item to update, so it must still hold the tapped map's position when the map
     * screen returns.
     */
    protected int focusPosition;
    private PanelVoiceUpCancelView panelVoiceUpCancelView;

    protected RelativeLayout rich_edit_extra_block;

    private OnVoiceButtonClickListener onVoiceButtonClickListener;

    private RelativeLayout mLocationRlt;
    private ImageView mLocationIcon;
    protected TextView tv_location;
    protected View img_close;
    private ImageView mAuthorizeIcon;
    protected LinearLayout ll_location;

    /**
     * The TAG_ strings are the view tags that clickView switches on; each tool or footer view gets
     * one in createFooterButton or initView, and the tag alone decides what a tap does.
     */
    public static final String TAG_IMAGE = "image";
    public static final String TAG_VIDEO = "video";
    public static final String TAG_VOICE = "voice";
    public static final String TAG_LOCATION = "location";
    public static final String TAG_EMOJI = "emoji";
    public static final String TAG_FOOTER_LOCATION = "footer_location";
    public static final String TAG_FOOTER_CLEARLOCATION = "footer_clearLoction";
    public static final String TAG_FOOTER_TRENDSAUTHORIZED = "footer_trendsauthorized";

    /**
     * Kept so clearExtraPanel and the panel openers can put the original state-list icon back
     * after the emoji or voice button showed a different image.
     */
    protected TouchColorChangedDrawable emojiBtnDrawable;
    protected TouchColorChangedDrawable voiceBtnDrawable;
    protected ImageView emojiBtn;
    protected ImageView voiceBtn;
    private View voicePanel;
    private EmotionView emotionView;

    /**
     * 0 shows a publish button in the header; any other value shows a finish button, and 1 also
     * marks the call as coming from H5. Read from the "rich_edit_from" extra in initDataFromFront.
     */
    protected int enter_from = 0;
    /**
     * Set and cleared only by the keyboard height callback in listenKeyBoardGlobal; true while the
     * soft keyboard is reported with a height above zero.
     */
    private boolean isKeyboardPop = false;
    /**
     * Set by signEditCursorUseable before a media action and passed to the adapter's add calls;
     * dealWithAdapterAddImgs resets it to false after inserting images.
     */
    private boolean isUseCursorsInfo = false;
    /**
     * Guards against onVoiceRecordFinish adding the same recording twice: onVoiceRecordStart
     * clears it and the first finish call sets it.
     */
    private boolean mAlreadyRecord;
    /**
     * True after a volume key press or when the window gains focus, false after any other key, a
     * finished or cancelled recording, and on resume, pause or stop; it is passed to the voice
     * panel.
     */
    private boolean mIfModifyVoice = false;
    private Handler handle = new Handler();
    private int mTitleBarHeight;
    private int mContentHeight;//可用高度
    /**
     * One ninth of the available content height, computed in initData; followScrollCurrent uses it
     * as the distance from the top where a target item should end up.
     */
    private int topPadding;

    /**
     * Preset content set through the contract; when present at first layout, the presenter fills
     * the editor from it instead of the activity just focusing the first input.
     */
    private RichEditContentBean richEditContentBean;
    private KeyboardPopWindow keyboardPopWindow;
    private PermissionGrantInterface mPermissionGrantInterface;

    /**
     * Read by the layout manager's canScrollVertically override, so setting it to false stops the
     * list from scrolling vertically.
     */
    private boolean canScrollVertically = true;

    /**
     * Cleared when the video button starts opening the camera and set back when the count check
     * fails, permission is denied or busy, or the activity resumes, so repeated taps cannot start
     * the camera twice.
     */
    protected boolean isCameraUsable = true;

    public RichEditActivity() {

    }

    @Override
    public View onCreateContentView() {
        // initData must run first because initExtraAdapter sizes the footer from mContentHeight
        // and followScrollCurrent needs topPadding.
        initData();
        initStatusBar();
        // initPresenter has to come before initView: the adapter is built with the presenter, and
        // config, read here, is checked by initAuthorrizedBlock, initTitle and initFooterTab.
        initPresenter();
        initView();
        initExtraAdapter();
        // Runs after initView because it uses ll_location and calls setLocation, which updates
        // nothing until the presenter exists.
        initAuthorrizedBlock();
        initTitle();
        initFooterTab();
        // Starts with the header's right button disabled; the media result handlers and the voice
        // recorder later call setPublishEnable(true, true).
        setPublishEnable(false, false);
        return rootView;
    }

    @Override
    public Header onCreateHeader(RelativeLayout view) {
        Header.Builder headerBuilder = new Header.Builder(this, view);
        // The back button first stops any voice playing in the list, then goes through cancel,
        // which may ask before discarding content.
        headerBuilder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (recyclerAdapter != null) {
                    recyclerAdapter.stopVoice();
                }
                cancel();
            }
        });
        // The right button differs by entry point, but both paths stop playback, drop the image
        // memory cache and pass a cloned copy of the items to presenter.stepExec, so later edits
        // to the list don't change what the presenter got.
        if (enter_from == 0) {
            headerBuilder.setRightButton(R.string.rich_edit_publish, new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (recyclerAdapter == null) {
                        ContentLog.log_d(TAG, "onClickBack adapter is null");
                        return;
                    }

                    if (presenter == null) {
                        ContentLog.log_d(TAG, "onClickBack presenter is null");
                        return;
                    }
                    ToonImageLoader.getInstance().clearMemoryCache();
                    recyclerAdapter.stopVoice();
                    presenter.stepExec(getCloneData(recyclerAdapter.getData()));
                }
            });
        } else {
            headerBuilder.setRightButton(R.string.finish, new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (recyclerAdapter == null) {
                        ContentLog.log_d(TAG, "onClickBack adapter is null");
                        return;
                    }

                    if (presenter == null) {
                        ContentLog.log_d(TAG, "onClickBack presenter is null");
                        return;
                    }
                    ToonImageLoader.getInstance().clearMemoryCache();
                    recyclerAdapter.stopVoice();
                    // Only an entry value of 1 sets the H5 flag; any other non-zero value clears
                    // it.
                    if (enter_from == 1) {
                        presenter.setCallFromH5(true);
                    } else {
                        presenter.setCallFromH5(false);
                    }
                    presenter.stepExec(getCloneData(recyclerAdapter.getData()));
                }
            });
        }
        mHeader = headerBuilder.build();
        return mHeader;
    }

    /**
     * 从前一个界面获取数据
     */
    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Defaults to 0, the publish mode, when the extra is missing.
                enter_from = bundle.getInt("rich_edit_from", 0);
            }
        }
    }

    @Override
    public void setScrollVertically(boolean value) {
        canScrollVertically = value;
    }

    /**
     * 首次获得焦点
     */
    @Override
    public void performFirsetFocus() {
        // Does nothing if any of the adapter, handler or config is missing.
        if (recyclerAdapter == null || handle == null || config == null) return;
        long time_delay = 0;
        // Channel 1 waits 300 ms and focuses the title item; any other channel clicks the last
        // item with no delay.
        if (config.getSourceCannel() == 1) {
            time_delay = mTime_delay_300;
        }
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (config.getSourceCannel() == 1) {
                    recyclerAdapter.focusTitleItem();
                } else {
                    recyclerAdapter.autoClickLastItem();
                }
            }
        }, time_delay);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the list saved in onSaveInstanceState under the same "dataContent" key and puts it
        // back into the adapter.
        Object object = savedInstanceState.get("dataContent");
        if (object != null) {
            setData((ArrayList<ContentBean>) object);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter's live items as a parcelable list so onRestoreInstanceState can
        // rebuild the editor after the activity is recreated.
        outState.putParcelableArrayList("dataContent", recyclerAdapter.getData());
    }

    @Override
    public void setPresenter(RichEditContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 控制发布控件
     *
     * @param enable   发布按钮是否使用 是前提
     * @param hasMedia 是否含有媒体内容 媒体：图片，语音，视频。
     */
    @Override
    public void setPublishEnable(boolean enable, boolean hasMedia) {
        if (recyclerAdapter != null) {
            // The empty hint is shown only while no media item exists.
            recyclerAdapter.setEmptyHint(!hasMedia);
        }
        // For channel 1 the first item is the title, so publishing also needs it to have text:
        // enable=true with an empty title still leaves the button disabled, and an empty list
        // always disables it. Other channels follow enable directly.
        if (config.getSourceCannel() == 1) {
            if (recyclerAdapter != null && recyclerAdapter.getData().size() > 0) {
                if (!TextUtils.isEmpty(recyclerAdapter.getData().get(0).getText()) && enable) {
                    mHeader.setRightBtnEnable(true);
                } else {
                    mHeader.setRightBtnEnable(false);
                }
            } else {
                mHeader.setRightBtnEnable(false);
            }

        } else {
            mHeader.setRightBtnEnable(enable);
        }
    }

    @Override
    public int getPictureNum() {
        // Walks every adapter item and counts those whose type is SOCIAL_TYPE_PICTURE; returns 0
        // when the adapter or its list is missing or empty.
        int pictureNum = 0;
        if (recyclerAdapter != null && recyclerAdapter.getData() != null
                && recyclerAdapter.getData().size() > 0) {
            List<ContentBean> datas = recyclerAdapter.getData();
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                ContentBean bean = datas.get(i);
                if (bean.getType().intValue() == TrendsConfig.SOCIAL_TYPE_PICTURE) {
                    pictureNum++;
                }
            }
        }
        return pictureNum;
    }

    @Override
    public void setLocation(String location) {
        if (presenter == null) return;
        // A location counts as set only when it is non-empty and differs from the placeholder;
        // "所在位置" itself resets the footer.
        boolean isSuccess = !TextUtils.isEmpty(location) && !location.equals(ORIGIN_LOCATION_TEXT);
        img_close.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        String address = isSuccess ? location : ORIGIN_LOCATION_TEXT;
        tv_location.setText(address);
        if (isSuccess) {
            mLocationIcon.setBackgroundResource(R.drawable.rich_normal_location_lighten);
        } else {
            mLocationIcon.setBackgroundResource(R.drawable.icon_trends_location_unpress);
            // Resetting also clears the presenter's stored location, so the cleared footer and the
            // data to publish stay in step.
            presenter.setLocation(null);
        }
    }

    @Override
    public boolean getKeyboardPop() {
        return isKeyboardPop;
    }

    /**
     * 直接替换数据源
     *
     * @param data
     */
    @Override
    public void setData(ArrayList<ContentBean> data) {
        if (recyclerAdapter != null) {
            recyclerAdapter.setData(data);
        }
    }

    @Override
    public void setRichEditContentBean(RichEditContentBean richEditContentBean) {
        this.richEditContentBean = richEditContentBean;
    }


    @Override
    public int getMediaTypeCount(int type) {
        // Counts items of the given type in the adapter list; clickView compares this number with
        // the per-type limits from config.
        return RichEditUtil.getMediaTypeCount(recyclerAdapter.getData(), type);
    }


    @Override
    public void openCamera(final int operationOptions, final int requestCode) {
        // The camera opens only after camera and audio permission are granted; the open call is
        // moved to the UI thread. On denial or busy, isCameraUsable is reset so the video button
        // works again.
        checkCameraAndAuDioaPermissions(new PermissionGrantInterface() {
            @Override
            public void onGranted() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TrendsAssist.openContentRichCameraActivity(RichEditActivity.this, operationOptions, requestCode);
                    }
                });
            }

            @Override
            public void onDenied() {
                isCameraUsable = true;
            }

            @Override
            public void onBusy() {
                isCameraUsable = true;
            }
        });
    }

    /**
     * 音量键 使用
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys set mIfModifyVoice so the voice panel can tell a volume change apart from
        // other input.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            mIfModifyVoice = true;
        } else {
            mIfModifyVoice = false;
        }
        if (panelVoiceUpCancelView != null) {
            panelVoiceUpCancelView.setIfModifyVoice(mIfModifyVoice);
        }
        // While a voice or emoji panel reference exists, any key other than volume, including
        // back, only closes the panel and is consumed; a second back press then reaches cancel.
        if (panelVoiceUpCancelView != null || emotionView != null) {
            if (!mIfModifyVoice) {
                clearExtraPanel();
                return true;
            }
        }
        // Back is caught here so leaving goes through cancel and its unsaved-content dialog
        // instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mIfModifyVoice = hasFocus;
        if (panelVoiceUpCancelView != null) {
            panelVoiceUpCancelView.setIfModifyVoice(mIfModifyVoice);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the camera or any other screen makes the video button usable again.
        isCameraUsable = true;
        if (panelVoiceUpCancelView != null) {
            panelVoiceUpCancelView.setIfModifyVoice(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        panelVoiceUpCancelView = null;
        voicePanel = null;
        onVoiceButtonClickListener = null;
        // The presenter is shut down before the keyboard window is released; the panel fields are
        // nulled first so nothing holds the views after destroy.
        presenter.onDestroyPresenter();
        destroyKeyboardWindow();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (panelVoiceUpCancelView != null) {
            panelVoiceUpCancelView.setIfModifyVoice(false);
        }
        if (recyclerAdapter != null) {
            recyclerAdapter.stopVoice();
        }
        // When the keyboard was up, it is hidden and the panel area, including the keyboard-height
        // spacer, is emptied so the layout is not left reserving keyboard space.
        if (isKeyboardPop) {
            KeyboardUtils.hideSoftKeyboard(this);
            clearExtraPanel();
        }
        if (presenter != null) {
            presenter.onStop();
        }
    }

    // ---------------------------------------------------------------------------------------------

    protected void initPresenter() {
        // Builds the presenter, lets it read the launch intent, then takes its config;
        // shieldingConfig gets that config before any view reads it.
        presenter = new RichEditPresenter(this);
        presenter.initData(getIntent());
        config = presenter.getConfig();
        shieldingConfig(config);
    }// 通过配置 屏蔽功能

    /**
     * 控制主界面元素
     */
    private void initView() {
        //初始化界面的时候，获取定位
        rootView = View.inflate(this, R.layout.activity_rich_edit, null);
        // Runs once on the first layout pass and removes itself at once. By then the root view is
        // attached, so the keyboard-watch popup can be shown against it.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                showKeyboardWindow();
                // With preset content the presenter fills the editor; otherwise focus goes to the
                // title or last item through performFirsetFocus.
                if (richEditContentBean != null) {
                    if (presenter != null) {
                        presenter.dealWithContentData(richEditContentBean);
                    } else {
                        ContentLog.log_d(TAG, "onCreateView present is null");
                    }

                } else {
                    performFirsetFocus();
                }
                // Only source channel 1 looks up the device location automatically, 500 ms after
                // the first layout.
                if (config != null && config.getSourceCannel() == 1) {
                    handle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            autoGetLocation();
                        }
                    }, DELAY_DETAIL_WITH_CONTENT_DATA);
                }

            }
        });
        //底部额外view加载区域
        rich_edit_extra_block = (RelativeLayout) rootView.findViewById(R.id.rich_edit_extra_block);
        bottomTool = rootView.findViewById(R.id.ll_tool_bar);
        //主数据
        recyclerView = (MaxHeightRecyclerView) rootView.findViewById(R.id.lsv_content);
        // Scrolling the list hides the keyboard, posted to the handler, and closes any open voice
        // or emoji panel so the user sees the content being scrolled.
        recyclerView.setListDispatchListner(new ListDispatchListner() {
            @Override
            public void dispatchMoveEvent() {
                //受滑动通知部分视图
                if (isKeyboardPop) {
                    handle.post(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtils.hideSoftKeyboard(RichEditActivity.this);
                        }
                    });
                }
                if (onVoiceButtonClickListener != null || emotionView != null) {
                    clearExtraPanel();
                }
            }
        });
        // The layout manager's vertical scroll follows canScrollVertically, which other code
        // switches through setScrollVertically.
        mRecyclerLayoutManager = new FoucsLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return canScrollVertically;
            }
        };
        recyclerView.setLayoutManager(mRecyclerLayoutManager);
        //动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the presenter both in its constructor and through setPresenter.
        recyclerAdapter = new RichEditRecyclerAdapter(this, presenter);
        //注册数据源变化区域的长宽
        notifyAdapterContentRegionWidthAndHeight();
        recyclerAdapter.setOnItemClickListener(this);
        recyclerAdapter.setPresenter(presenter);


        //授权&地理位置
        mLocationRlt = (RelativeLayout) rootView.findViewById(R.id.tv_location_rlt);
        ll_location = (LinearLayout) rootView.findViewById(R.id.ll_location);
        tv_location = (TextView) rootView.findViewById(R.id.tv_location);
        // Caps the location text at one third of the screen width; on a 1080 px wide screen that
        // is 360 px.
        tv_location.setMaxWidth(ScreenUtils.widthPixels / 3);
        mLocationIcon = (ImageView) rootView.findViewById(R.id.tv_location_icon);
        img_close = rootView.findViewById(R.id.img_close);
        mLocationRlt.setTag(TAG_FOOTER_LOCATION);
        mLocationRlt.setOnClickListener(mOnClickListenerThrottle);
        img_close.setTag(TAG_FOOTER_CLEARLOCATION);
        img_close.setOnClickListener(mOnClickListenerThrottle);
    }

    /**
     * Copies every item with clone; if any item throws CloneNotSupportedException the whole method
     * returns null instead of a partial list.
     */
    private List<ContentBean> getCloneData(@NonNull List<ContentBean> oldData) {
        List<ContentBean> beanList = new ArrayList<>();
        for (ContentBean bean : oldData) {
            try {
                beanList.add(bean.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }
        return beanList;
    }

    private void autoGetLocation() {
        // Needs location permission; on denial a no-permission dialog is shown, and a busy result
        // or a failed GPS lookup does nothing.
        checkLocationPermisssion(new PermissionGrantInterface() {
            @Override
            public void onGranted() {
                final MapModuleRouter mapModuleRouter = new MapModuleRouter();
                mapModuleRouter.getLocationGPS(RichEditActivity.this, new Resolve<String>() {
                    @Override
                    public void call(final String s) {
                        // The GPS result is a JSON string parsed into MapLocationBean; parse
                        // errors are caught and printed, leaving the footer as it was.
                        if (!TextUtils.isEmpty(s)) {
                            MapLocationBean bean = null;
                            try {
                                bean = JsonConversionUtil.fromJson(s, MapLocationBean.class);
                                TrendsLocation trendsLocation = new TrendsLocation();
                                if (bean != null) {
                                    // The footer is set from the AOI name, then the presenter gets
                                    // the full location, then setLocation runs again; if the AOI
                                    // name is empty, that second call clears the presenter's
                                    // location back to null.
                                    setLocation(bean.getAoiName());
                                    trendsLocation.setAddress(bean.getAoiName());
                                    trendsLocation.setLatitude(bean.getLatitude());
                                    trendsLocation.setLongitude(bean.getLongitude());
                                }
                                if (presenter != null) {
                                    presenter.setLocation(trendsLocation);
                                    setLocation(trendsLocation.getAddress());
                                } else {
                                    ContentLog.log_d(TAG, "autoGetLocation presenter is null");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                    }
                });

            }

            @Override
            public void onDenied() {
                showLocationNoPermissionDialog();
            }

            @Override
            public void onBusy() {

            }
        });

    }

    /**
     * 授权 位置 信息
     */
    private void initAuthorrizedBlock() {
        if (config == null) {
            ContentLog.log_d(TAG, "initAuthrorizedBlock config is null");
            return;
        }
        // The footer is shown only when config enables location, and always starts at the
        // placeholder.
        ll_location.setVisibility(config.isLocationEnable() ? View.VISIBLE : View.GONE);
        setLocation(ORIGIN_LOCATION_TEXT);
    }


    private void initVoiceListner() {
        // Created lazily by initVoicePanel and nulled by clearExtraPanel; clickView treats a
        // non-null listener as meaning the voice panel is open.
        onVoiceButtonClickListener = new OnVoiceButtonClickListener() {

            @Override
            public void onVoiceRecording(long duration, boolean isChange) {

            }

            @Override
            public void onVoiceRecordStart(long duration) {
                // Starting a new recording stops any voice item playing in the list and re-arms
                // the single-add guard.
                if (recyclerAdapter != null) {
                    recyclerAdapter.stopVoice();
                }
                mAlreadyRecord = false;
            }

            @Override
            public void onVoiceRecordFinish(long duration, String url) {
                mIfModifyVoice = false;
                if (!mAlreadyRecord) {
                    mAlreadyRecord = true;
                    if (recyclerAdapter == null) {
                        ContentLog.log_d(TAG, "onVoiceRecordFinish adapter is null");
                        return;
                    }
                    // The duration is narrowed from long to int before being stored, then the
                    // voice is added at the cursor or end per isUseCursorsInfo, and the panel is
                    // closed.
                    Integer voiceTime = (int) duration;
                    setPublishEnable(true, true);
                    recyclerAdapter.addVoice(url, voiceTime, isUseCursorsInfo);
                    clearExtraPanel();
                }
            }

            @Override
            public void onVoiceRecordCancel(long duration) {
                mIfModifyVoice = false;
            }

            @Override
            public void onVoiceRecordTimeOut(long duration, String url) {

            }
        };
    }

    /**
     * 打开语音录制Panel
     */
    private void initVoicePanel() {
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "initVoicePannel adapter is null");
            return;
        }
        if (rich_edit_extra_block != null) {
            // Clears any other panel first so only one panel sits in the area, and gives the emoji
            // button back its normal icon.
            clearExtraPanel();
            if (emojiBtn != null) {
                emojiBtn.setImageDrawable(emojiBtnDrawable);
            }
            if (onVoiceButtonClickListener == null) {
                initVoiceListner();
            }
            // The listener, panel object and panel view are built only when missing, in that
            // order, since the panel needs the listener and the view comes from the panel.
            if (panelVoiceUpCancelView == null) {
                panelVoiceUpCancelView = new PanelVoiceUpCancelView(
                        RichEditActivity.this, onVoiceButtonClickListener);
            }
            if (voicePanel == null) {
                voicePanel = panelVoiceUpCancelView.obtainView();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Adds the recorder as a 225 dp tall panel across the full width and tints the
                    // voice button with the skin highlight color to show it is active.
                    android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ScreenUtils.dp2px(225));
                    rich_edit_extra_block.addView(voicePanel,
                            layoutParams);
                    if (voiceBtn != null) {
                        //改变voicebtn的图标的颜色
                        int color = ContentSkinUtil.getColor("tabbar_itemImageHightLightTintColor");
                        Drawable resultDrawable = ContentSkinUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.rich_edit_bottom_voice_pressed), color);
                        voiceBtn.setImageDrawable(resultDrawable);
                    }
                }
            });
        }
    }

    /**
     * 清空Panel面板。
     */
    private synchronized void clearExtraPanel() {
        // Does nothing while the adapter is missing, so panel state can't be reset before the
        // adapter exists.
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "clearExtraPannel adapter is null");
            return;
        }
        if (rich_edit_extra_block != null) {
            // Empties the panel area, which also drops the keyboard spacer from
            // adaptKeyBoardHieght, and nulls the panel references that other code uses as "panel
            // open" flags. runOnUiThread runs at once on the main thread and posts otherwise.
            recyclerAdapter.clearEmojiEditListener();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rich_edit_extra_block.removeAllViews();
                    panelVoiceUpCancelView = null;
                    voicePanel = null;
                    onVoiceButtonClickListener = null;
                    emotionView = null;
                    if (emojiBtn != null) {
                        emojiBtn.setImageDrawable(emojiBtnDrawable);
                    }
                    if (voiceBtn != null) {
                        voiceBtn.setImageDrawable(voiceBtnDrawable);
                    }
                }
            });
        }
    }

    private void initEmojiView() {
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "initEojiView adapter is null");
            return;
        }
        if (rich_edit_extra_block != null) {
            // Clears any open panel first and restores the voice icon, so only the emoji panel is
            // shown.
            clearExtraPanel();
            if (voiceBtn != null) {
                voiceBtn.setImageDrawable(voiceBtnDrawable);
            }
            emotionView = new EmotionView(this);
            emotionView.setOnEmojiClickListener(new EmotionView.OnEmojiClickListener() {
                @Override
                public void click(Emojicon emojicon) {
                    // Picking an emoji inserts its description text through the adapter, which
                    // decides the target edit box.
                    if (recyclerAdapter == null) return;
                    String emText = emojicon.getEmojiDesc();
                    recyclerAdapter.addEmoji(emText);
                }

                @Override
                public void clickDel() {
                    if (recyclerAdapter == null || recyclerAdapter.getEmojiEdit() == null)
                        return;
                    // Deletion is sent as a DEL key down and up to the adapter's emoji edit box,
                    // so the box removes the character before the cursor as if the key had been
                    // pressed.
                    KeyEvent tempKey = null;
                    tempKey = new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL);
                    KeyEvent tempKey2 = new KeyEvent(KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_DEL);
                    recyclerAdapter.getEmojiEdit().onKeyDown(KeyEvent.KEYCODE_DEL, tempKey);
                    recyclerAdapter.getEmojiEdit().onKeyUp(KeyEvent.KEYCODE_DEL, tempKey2);
                }
            });
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Adds the emoji grid as a 180 dp tall panel, switches the emoji button to a
                    // keyboard icon, and tells the adapter which edit box should receive emoji
                    // based on isUseCursorsInfo.
                    android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ScreenUtils.dp2px(180));
                    rich_edit_extra_block.addView(emotionView,
                            layoutParams);
                    if (emojiBtn != null) {
                        emojiBtn.setImageResource(R.drawable.icon_trends_keyboard);
                    }
                    recyclerAdapter.listenerEmojiEdit(isUseCursorsInfo);
                }
            });

        }
    }


    /**
     * 初始化标题和正文输入项
     */
    private void initTitle() {
        if (config == null) {
            ContentLog.log_d(TAG, "initTitle config is null");
            return;
        }
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "initTitle adapter is null");
            return;
        }
        // With a title enabled, the list starts with an empty title item followed by an empty text
        // item; otherwise it starts with one empty text item.
        if (config.isAddTitle()) {
            recyclerAdapter.addTitle(mStrEmpty);
            recyclerAdapter.addText(mStrEmpty);
        } else {
            recyclerAdapter.addText(mStrEmpty);
        }
        // The empty hint is turned on 300 ms later instead of right away.
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerAdapter.setEmptyHint(true);
            }
        }, initTitleDelay);

    }

    /**
     * 创建底部footer
     */
    private void initExtraAdapter() {
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "initExtraAdapter adapter is null");
            return;
        }
        // Wraps the adapter so a footer can follow the items; that footer becomes the list's last
        // position, which followScrollBotton scrolls to.
        RecyclerAdapterWrapper wrapper = new RecyclerAdapterWrapper(recyclerAdapter);
        View footerView = View.inflate(this, R.layout.footer_rich_edit_empty, null);
        TextView topView = (TextView) footerView.findViewById(R.id.tv_rich_edt_footer);
        // The footer is almost one screen of content height, half a dp less, so the last item can
        // scroll up and tapping empty space below the content still lands on it.
        topView.setHeight(mContentHeight - ScreenUtils.dp2px(0.5f));
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerAdapter != null) {
                    recyclerAdapter.autoClickLastItem();
                }
            }
        });
        wrapper.addFootView(footerView);
        if (recyclerView != null) {
            recyclerView.setAdapter(wrapper);
            recyclerView.setFooterView(footerView);
        }
    }

    /**
     * Builds a tool button whose pressed and default states use the same image; the color change
     * on press comes from TouchColorChangedDrawable's filters. Only the emoji and voice buttons
     * are kept in fields so their icons can be swapped later.
     */
    private ImageView createFooterButton(String tag, int imgRes) {
        ImageView imgView = new ImageView(this);
        TouchColorChangedDrawable drawable = new TouchColorChangedDrawable();
        Drawable res = getResources().getDrawable(imgRes);
        drawable.addState(new int[]{android.R.attr.state_pressed}, res);
        drawable.addState(new int[]{}, res);
        imgView.setImageDrawable(drawable);
        imgView.setScaleType(ImageView.ScaleType.CENTER);
        imgView.setTag(tag);
        imgView.setOnClickListener(mOnClickListenerThrottle);
        switch (tag) {
            case TAG_EMOJI:
                emojiBtn = imgView;
                emojiBtnDrawable = drawable;
                break;
            case TAG_VOICE:
                voiceBtn = imgView;
                voiceBtnDrawable = drawable;
                break;
        }

        return imgView;
    }

    /**
     * 配置 图文编辑活跃度工具列表
     */
    protected void initFooterTab() {
        if (config == null) {
            ContentLog.log_d(TAG, "initFooterTab config is null");
            return;
        }
        // The emoji button is always added; image, video, voice and map buttons follow only when
        // config enables them, in that order.
        ArrayList<ImageView> itemList = new ArrayList<>();
        itemList.add(createFooterButton(TAG_EMOJI, R.drawable.rich_edit_button_emoji_bg));
        if (config.isAddImage()) {
            itemList.add(createFooterButton(TAG_IMAGE, R.drawable.rich_edit_button_image_bg));
        }
        if (config.isAddVideo()) {
            itemList.add(createFooterButton(TAG_VIDEO, R.drawable.rich_edit_button_video_bg));
        }
        if (config.isAddVoice()) {
            itemList.add(createFooterButton(TAG_VOICE, R.drawable.rich_edit_button_voice_bg));
        }
        if (config.isAddMap()) {
            itemList.add(createFooterButton(TAG_LOCATION, R.drawable.rich_edit_button_location_bg));
        }
        int size = itemList.size();
        // Because emoji is always added, size is at least 1 here. Each button gets weight 1 and 56
        // dp height, and a thin divider goes between neighbours: three buttons give two dividers
        // and five children in total.
        if (size > 0) {
            ((ViewGroup) bottomTool).removeAllViews();
            for (int i = 0; i < size; i++) {
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(56));
                layoutParam.weight = 1;
                ((ViewGroup) bottomTool).addView(itemList.get(i), layoutParam);
                if (i < (size - 1)) {
                    //两个按钮之间的分割线
                    View line = new View(this);
                    line.setBackgroundResource(R.color.c6);
                    // Each divider gets a content description from its index, from
                    // richEditFootTab0 upward.
                    line.setContentDescription("richEditFootTab" + i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(0.5f), ScreenUtils.dp2px(18));
                    params.gravity = Gravity.CENTER_VERTICAL;
                    line.setLayoutParams(params);
                    ((ViewGroup) bottomTool).addView(line);
                }
            }
        }
    }

    /**
     * 监听键盘状态
     */

    private void listenKeyBoardGlobal() {
        // Needs both the root view and the popup; without either no height callback is registered
        // and isKeyboardPop never changes.
        if (rootView == null || keyboardPopWindow == null) return;
        keyboardPopWindow.setKeyBoardHeightChangeInterface(new KeyboardPopWindow.KeyBoardHeightChangeInterface() {
            @Override
            public void onKeyboardHeightChanged(int height) {
                // Acts only on changes of state: the first positive height marks the keyboard
                // shown and the first zero marks it hidden, so repeated reports of the same state
                // do nothing.
                if (height > 0) {
                    if (!isKeyboardPop) {
                        isKeyboardPop = true;
                        // isAdaptKeyBoardHieght is set false just before the emoji or voice panel
                        // hides the keyboard; the next show or hide event then skips the spacer
                        // once, so the newly opened panel is not cleared, and the flag is set back
                        // to true.
                        if (isAdaptKeyBoardHieght) {
                            adaptKeyBoardHieght(height);
                        } else {
                            isAdaptKeyBoardHieght = true;
                        }
                    }
                } else {
                    if (isKeyboardPop) {
                        isKeyboardPop = false;
                        // On hide, list scrolling is restored, the tool bar is shown again and,
                        // after a delay, focus is cleared if the keyboard stayed hidden.
                        setScrollVertically(true);//recyclerview能小滑动
                        if (isAdaptKeyBoardHieght) {
                            adaptKeyBoardHieght(0);
                        } else {
                            isAdaptKeyBoardHieght = true;
                        }
                        showBottonTool();
                        checkKeyboardPop();
                    }
                }
            }
        });
    }

    private void destroyKeyboardWindow() {
        // Releases the popup and forgets it so a later initKeyboardWindow would create a fresh
        // one.
        if (keyboardPopWindow != null) {
            keyboardPopWindow.onDestroy();
            keyboardPopWindow = null;
        }
    }

    private void initKeyboardWindow() {
        if (keyboardPopWindow == null) {
            keyboardPopWindow = new KeyboardPopWindow(this);
        }
        listenKeyBoardGlobal();
    }

    private synchronized void showKeyboardWindow() {
        initKeyboardWindow();
        // Posting defers showing the popup until after the current layout pass; it is shown only
        // once, while the root view exists and the popup is not already showing.
        handle.post(new Runnable() {
            @Override
            public void run() {
                if (keyboardPopWindow != null) {
                    if (!keyboardPopWindow.isShowing() && rootView != null) {
                        keyboardPopWindow.showPop(rootView);
                    }
                }
            }
        });

    }

    /**
     * See the keyboard callback: false means the next keyboard show or hide event must leave the
     * panel area alone once.
     */
    private boolean isAdaptKeyBoardHieght = true;

    /**
     * Empties the panel area, then adds a blank spacer as tall as the keyboard, so the content
     * above is pushed up by the same amount; a height of 0 just leaves the area empty.
     */
    private void adaptKeyBoardHieght(int keyboardHeight) {
        clearExtraPanel();
        if (keyboardHeight > 0) {
            View fakeView = new View(this);
            android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    keyboardHeight);
            rich_edit_extra_block.addView(fakeView,
                    layoutParams);
        }

    }

    /**
     * Time in milliseconds checkKeyboardPop waits before checking whether the keyboard is still
     * hidden.
     */
    private int checkKeyboardPopDelay = 600;

    private void checkKeyboardPop() {
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the keyboard is still down after the delay and no emoji panel is open, the
                // last focused edit box loses focus so its cursor does not stay active.
                if (!isKeyboardPop) {
                    if (recyclerAdapter != null && recyclerAdapter.getLastFocusEdit() != null) {
                        if (emotionView == null) {
                            recyclerAdapter.getLastFocusEdit().clearFocus();
                        }
                    }
                }
            }
        }, checkKeyboardPopDelay);

    }


    /**
     * 注册数据源变化区域的宽度 高度
     */
    private void notifyAdapterContentRegionWidthAndHeight() {
        if (recyclerView == null) return;
        // Width is the screen minus the list's side padding, for example 1080 − 30 − 30 = 1020 px.
        // Height is the screen minus the navigation bar, the dp2px result of the 48 dp dimension
        // and a further 86 dp.
        int width = ScreenUtils.widthPixels - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        int height = ScreenUtils.heightPixels - ScreenUtils.getNavigationBarHeight(this) - ScreenUtils.dp2px(getResources().getDimension(R.dimen.dimen_48)) - ScreenUtils.dp2px(86);
        recyclerAdapter.setContentRegionHeight(height);
        recyclerAdapter.setContentRegionWidth(width);

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (panelVoiceUpCancelView != null) {
            panelVoiceUpCancelView.setIfModifyVoice(false);
        }

    }

    // ---------------------------------------------------------------------------------------------
    // Listener
    // ---------------------------------------------------------------------------------------------
    private OnClickListenerThrottle mOnClickListenerThrottle = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            clickView(v);
        }
    };

    public void clickView(View view) {
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "onClickView adapter is null");
            return;
        }
        if (config == null) {
            ContentLog.log_d(TAG, "onClickView config is null");
            return;
        }
        if (presenter == null) {
            ContentLog.log_d(TAG, "onClickView presenter is null");
        }
        // Any tap on a tool stops voice playback in the list before the tag is examined.
        recyclerAdapter.stopVoice();
        //图文编辑区域
        switch (view.getTag().toString()) {
            case TAG_VIDEO:
                // Later taps are ignored until isCameraUsable is set back to true. A limit of -1
                // means unlimited; otherwise reaching the limit shows a toast, for example a limit
                // of 1 with one video already present.
                if (!isCameraUsable)
                    return;
                isCameraUsable = false;
                if (config.getVideo().getCount() != -1) {
                    int videoNum = getMediaTypeCount(TrendsConfig.SOCIAL_TYPE_VIDEO);
                    if (videoNum >= config.getVideo().getCount()) {
                        ToastUtil.showTextViewPrompt(String.format(getString(R.string.trends_edit_video_num_limit), config.getVideo().getCount()));
                        isCameraUsable = true;
                        return;
                    }
                }
                // The cursor decision must be taken while isKeyboardPop still reflects the
                // keyboard, before it is hidden; request code 768 is then handled in
                // onActivityResult as the video result.
                signEditCursorUseable();
                if (isKeyboardPop) {
                    KeyboardUtils.hideSoftKeyboard(this);
                }
                closeExtraKeyboardBeforeOpenOtherPage();
                openCamera(2, 768);
                break;
            case TAG_IMAGE:
                // Same limit pattern as video with count_max: with a limit of 9 and nine pictures,
                // a toast shows and the picker does not open.
                if (config.getImage().getCount_max() != -1) {
                    int imgNum = getMediaTypeCount(TrendsConfig.SOCIAL_TYPE_PICTURE);
                    if (imgNum >= config.getImage().getCount_max()) {
                        ToastUtil.showTextViewPrompt(String.format(getString(R.string.trends_edit_picture_num_limit), config.getImage().getCount_max()));
                        return;
                    }
                }
                signEditCursorUseable();
                clearExtraPanel();
                if (isKeyboardPop) {
                    KeyboardUtils.hideSoftKeyboard(this);
                }
                presenter.openPhotoSelect();
                break;
            case TAG_LOCATION:
                // Panels are closed before the limit check, so a tap blocked by the limit still
                // closes them. The result of this request comes back as 770, which adds a new map
                // item.
                closeExtraKeyboardBeforeOpenOtherPage();
                if (config.getMap().getCount_max() != -1) {
                    int mapNum = getMediaTypeCount(TrendsConfig.SOCIAL_TYPE_MAP);
                    if (mapNum >= config.getMap().getCount_max()) {
                        int mapMax = config.getMap().getCount_max();
                        ToastUtil.showTextViewPrompt(String.format(getString(R.string.trends_edit_map_num_limit), mapMax + ""));
                        return;
                    }
                }
                signEditCursorUseable();
                presenter.openMapLocation(770, 4);
                break;
            case TAG_VOICE:
                // The voice button toggles: an existing listener means the panel is open and the
                // tap closes it; otherwise the voice limit is checked and the permission flow
                // starts.
                if (onVoiceButtonClickListener != null) {
                    clearExtraPanel();
                } else {
                    if (config.getVoice().getCount() != -1) {
                        int voiceNum = getMediaTypeCount(TrendsConfig.SOCIAL_TYPE_AUDIO);
                        if (voiceNum >= config.getVoice().getCount()) {
                            ToastUtil.showTextViewPrompt(String.format(getString(R.string.trends_edit_voice_num_limit), config.getVoice().getCount() + ""));
                            return;
                        }
                    }
                    reayOpenVoicePannel();
                }
                break;
            case TAG_EMOJI:
                // When the emoji panel is open, the tap closes it and brings the keyboard back, to
                // the remembered edit box if the cursor was in use, or else by focusing the last
                // item.
                if (emotionView != null) {
                    clearExtraPanel();
                    if (recyclerAdapter.getLastFocusEdit() != null && isUseCursorsInfo) {
                        KeyboardUtils.openSoftKeyboard(recyclerAdapter.getLastFocusEdit());
                    } else {
                        recyclerAdapter.autoClickLastItem();
                    }
                } else {
                    signEditCursorUseable();
                    if (isKeyboardPop) {
                        // Opening over the keyboard: the next keyboard event is told not to clear
                        // the panel area, the keyboard is hidden and the focused edit box is
                        // scrolled so its cursor stays visible above the panel.
                        isAdaptKeyBoardHieght = false;
                        KeyboardUtils.hideSoftKeyboard(this);
                        if (recyclerAdapter.getLastFocusEdit() != null) {
                            EditText editText = recyclerAdapter.getLastFocusEdit();
                            if (editText != null) {
                                // The adapter stores the item position on each edit box under
                                // rich_edit_edt_position; if the tag is missing, no scrolling is
                                // done.
                                Object tag = editText.getTag(R.id.rich_edit_edt_position);
                                if (tag != null) {
                                    try {
                                        Integer position = (Integer) tag;
                                        int surplusBottom = RichTextUtils.getCurrentCursorSurplusHeight(recyclerAdapter.getLastFocusEdit(),
                                                RichTextUtils.getSelectionStartIndex(recyclerAdapter.getLastFocusEdit()));
                                        followScrollCurrent(position, surplusBottom);
                                    } catch (NumberFormatException e) {
                                    }
                                }

                            }

                        }
                    } else {
                        // With no keyboard up, the cursor moves to the end of the bottom edit box
                        // and the list scrolls to its last position before the panel opens.
                        setBottomEdtSelectEnd();
                        followScrollCurrent(recyclerAdapter.getItemCount() - 1, 0);
                    }
                    initEmojiView();
                }
                break;
            case TAG_FOOTER_LOCATION:
                closeExtraKeyboardBeforeOpenOtherPage();
                // Opens the map for the footer location; 771 has no case of its own in
                // onActivityResult, so its result goes to the presenter through the default
                // branch.
                presenter.openMapLocation(771, 2);
                break;
            case TAG_FOOTER_CLEARLOCATION:
                setLocation(ORIGIN_LOCATION_TEXT);
                break;
            case TAG_FOOTER_TRENDSAUTHORIZED:
                // Passes the check box's current state to the presenter, and only when the tapped
                // view really is a CheckBox.
                if (view instanceof CheckBox) {
                    if (presenter != null) {
                        boolean isChecked = ((CheckBox) view).isChecked();
                        presenter.setTrendsSynchronized(isChecked);
                    }
                }
                break;
        }

    }

    private void reayOpenVoicePannel() {
        // The permission callback is built once and reused for later taps. Each outcome moves to
        // the UI thread: granted opens the panel, denied hides the keyboard and shows a dialog,
        // busy shows an audio-in-use dialog.
        if (mPermissionGrantInterface == null) {
            mPermissionGrantInterface = new PermissionGrantInterface() {

                @Override
                public void onGranted() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openVoicePannel();
                        }
                    });
                }

                @Override
                public void onDenied() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isKeyboardPop) {
                                KeyboardUtils.hideSoftKeyboard(RichEditActivity.this);
                            }
                            showVoiceHasNoPermissionDialog();
                        }
                    });
                }

                @Override
                public void onBusy() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAudioHasUseDialog();
                        }
                    });
                }
            };
        }
        checkAudioPermission(mPermissionGrantInterface);
    }


    private void openVoicePannel() {
        // Same steps as opening the emoji panel: record the cursor decision, then either hide the
        // keyboard while telling the next keyboard event to leave the panel area alone, or move to
        // the end of the content before adding the panel.
        signEditCursorUseable();
        if (isKeyboardPop) {
            isAdaptKeyBoardHieght = false;
            KeyboardUtils.hideSoftKeyboard(this);
        } else {
            setBottomEdtSelectEnd();
            followScrollCurrent(recyclerAdapter.getItemCount() - 1, 0);
        }
        initVoicePanel();
    }

    /**
     * 在打开别的页面之前，关闭额外区域的输入面板
     */
    private void closeExtraKeyboardBeforeOpenOtherPage() {
        // Before leaving for another screen, any open panel or keyboard spacer is cleared so the
        // layout is not left holding that space when the user returns.
        if (onVoiceButtonClickListener != null || emotionView != null
                || isKeyboardPop) {
            clearExtraPanel();
        }
    }

    private void setBottomEdtSelectEnd() {
        if (recyclerAdapter == null) return;
        EditText editText;
        editText = recyclerAdapter.getBottomEdt();
        // Only non-empty text gets its selection moved to the end; an empty box keeps its cursor
        // where it is.
        if (editText != null && !TextUtils.isEmpty(editText.getText())) {
            editText.setSelection(editText.getText().toString().length());
        }
    }

    /**
     * 点击在EditText，EmojiView，TextView之后键盘控制
     */
    private void signEditCursorUseable() {
        // The cursor is only worth using when the keyboard is up and an edit box has had focus;
        // any other case means media goes to the end of the content.
        if (isKeyboardPop && recyclerAdapter.getLastFocusEdit() != null) {
            isUseCursorsInfo = true;
        } else {
            isUseCursorsInfo = false;
        }
    }

    /***
     * 拖动到适合的位置
     *
     * @param position
     * @param delay
     */
    @Override
    public void followScroll(final int position, long delay) {
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "followScroll adapter is null");
            return;
        }
        // Acts only if position is inside the item list. The cursor's remaining height is measured
        // after the delay, so it reflects the layout once pending changes have been drawn.
        if (recyclerAdapter.getData().size() > position) {
            View currentView = recyclerAdapter.getLastView();
            final View lastEdt = currentView.findViewById(R.id.ed_content);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recyclerAdapter.getLastView() != null && lastEdt != null
                            && lastEdt instanceof EditText) {
                        int surplusBottom = RichTextUtils.getCurrentCursorSurplusHeight((EditText) lastEdt,
                                RichTextUtils.getSelectionStartIndex((EditText) lastEdt));
                        followScrollCurrent(position, surplusBottom);
                    }
                }
            }, delay);
        }
    }

    /***
     * 跟到最底部
     */
    @Override
    public void followScrollBotton() {
        // Needs an adapter with at least one item. The scroll is posted so it runs after layout;
        // focusing waits a further autoFocusDelay.
        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0 && handle != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // The wrapped adapter's count includes the footer, so this scrolls to the
                    // footer at offset 0, bringing the end of the content into view.
                    mRecyclerLayoutManager.scrollToPositionWithOffset(recyclerView.getAdapter().getItemCount() - 1, 0);
                    handle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            performFirsetFocus();
                        }
                    }, autoFocusDelay);
                }
            });
        }
    }

    /**
     * Milliseconds between scrolling to the bottom and focusing in followScrollBotton.
     */
    int autoFocusDelay = 120;

    /***
     * 拖动到合适的位置
     *
     * @param pos item位置
     * @param bottomHeight 距底部剩余高度
     */
    @Override
    public void followScrollCurrent(final int pos, final int bottomHeight) {
        if (mRecyclerLayoutManager == null || recyclerView == null) return;
        // Positions outside the layout manager's item count are ignored.
        if (pos < 0 || pos >= mRecyclerLayoutManager.getItemCount()) {
            return;
        }
        setScrollVertically(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final int distanceTop = topPadding;
                int firstVisibleItemPosition = mRecyclerLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = mRecyclerLayoutManager.findLastVisibleItemPosition();
                // Off-screen targets jump so their top sits topPadding below the list top. A
                // visible target is smooth-scrolled so its top ends up bottomHeight above that
                // line: with topPadding 190, bottomHeight 40 and a top at 600, it scrolls by 600 −
                // 150 = 450 px.
                if (pos < firstVisibleItemPosition) {
                    mRecyclerLayoutManager.scrollToPositionWithOffset(pos, distanceTop);
                } else if (pos <= lastVisibleItemPosition) {
                    int targetPaddingTop = distanceTop - bottomHeight;
                    // getChildAt takes an index among the attached children, so the position is
                    // shifted by the first visible position.
                    View view = recyclerView.getChildAt(pos - firstVisibleItemPosition);
                    if (view == null) return;
                    int targetTop = view.getTop();
                    recyclerView.smoothScrollBy(0, targetTop - targetPaddingTop);
                } else {
                    mRecyclerLayoutManager.scrollToPositionWithOffset(pos, distanceTop);
                }
            }
        });
    }

    private int getTopBasedOnOrigin(View view) {
        // Gives the view's top as an offset from the parent of the list, or 0 for a null view.
        return view != null ? recyclerView.getTop() + view.getTop() : 0;
    }

    /***
     * 显示底部Tab
     */
    @Override
    public void showBottonTool() {
        toggleBottomTool(true);
    }

    /***
     * 隐藏底部Tab
     */
    @Override
    public void hideBottonTool() {
        toggleBottomTool(false);
    }

    /**
     * Shows or hides the bottom toolbar by changing its height.
     */
    private void toggleBottomTool(boolean isVisible) {
        if (bottomTool == null) {
            return;
        }
        // Hides the bar by setting its height to 0 instead of changing its visibility, and
        // restores it with WRAP_CONTENT; the cast requires the bar to sit inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (bottomTool.getLayoutParams());
        if (isVisible) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = 0;
        }
        bottomTool.setLayoutParams(params);
    }

    /**
     * 表情展开否
     *
     * @return
     */
    @Override
    public boolean isEmojiOpen() {
        // Reports open exactly when an emotion view exists, which holds between initEmojiView and
        // the next clearExtraPanel.
        return emotionView == null ? false : true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result drops the image memory cache before it is handled.
        ToonImageLoader.getInstance().clearMemoryCache();

        switch (requestCode) {
            //选择地址，把MapLocation的信息塞到DataAdapter里面
            case 770:
                // The map result counts only when the result code equals
                // CREATE_CARD_FOR_RESULT_MAP; the extra's toString is parsed as JSON into the
                // bean, then added at the cursor or end per isUseCursorsInfo.
                if (resultCode == CommonConfig.CREATE_CARD_FOR_RESULT_MAP && null != data) {
                    setPublishEnable(true, true);
                    Object obj = data.getSerializableExtra("mapLocationBean");
                    PluginMapLocationBean mapLocationBean = JsonConversionUtil.fromJson(obj.toString(), PluginMapLocationBean.class);
                    if (recyclerAdapter == null) {
                        return;
                    }
                    recyclerAdapter.addMap(mapLocationBean, isUseCursorsInfo);
                }
                break;
            case 768:
                // The video and its cover are added at the cursor, and a photo
                // path in the same result is added as an image.
                if (resultCode == RESULT_OK && data != null) {
                    setPublishEnable(true, true);
                    String filePath = data.getStringExtra("video_file");
                    String videoImgPath = data.getStringExtra("video_img_path");
                    String photoPath = data.getStringExtra("photo_path");
                    if (recyclerAdapter != null) {
                        recyclerAdapter.addVideo(videoImgPath, filePath, isUseCursorsInfo);
                        if (!TextUtils.isEmpty(photoPath)) {
                            recyclerAdapter.addImage(photoPath, isUseCursorsInfo);
                        }
                    }
                }
                break;
            case 1:
                // Camera images arrive as a path list under a key taken from a string resource;
                // they are compressed before being added, with no media scan.
                if (null != data && resultCode == RESULT_OK) {
                    setPublishEnable(true, true);
                    List<String> filePaths = data.getStringArrayListExtra(getString(R.string.rich_getdata_camera));
                    dealWithAdapterAddImgs(filePaths, false);
                }
                break;
            case 772:
                // Same parsing as 770, but the map item at focusPosition, the one tapped in
                // onItemClick, is replaced instead of a new one being added.
                if (resultCode == CommonConfig.CREATE_CARD_FOR_RESULT_MAP && null != data) {
                    setPublishEnable(true, true);
                    Object obj = data.getSerializableExtra("mapLocationBean");
                    PluginMapLocationBean mapLocationBean = JsonConversionUtil.fromJson(obj.toString(), PluginMapLocationBean.class);
                    if (recyclerAdapter == null) {
                        return;
                    }
                    recyclerAdapter.updateMap(mapLocationBean, focusPosition);
                }
                break;
            case 2:
                // Only the first image's local URL is used; after compression the file is passed
                // to the media scanner. This branch does not check the result code.
                if (data != null) {
                    setPublishEnable(true, true);
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null && imageUrlListBean.getImageUrlBeans().size() > 0) {
                        String url = imageUrlListBean.getImageUrlBeans().get(0).getLocationUrl();
                        List<String> list = new ArrayList<>();
                        list.add(url);
                        dealWithAdapterAddImgs(list, true);
                    }
                }
                break;
            case 774:
                // The browser reports images deleted there; their non-empty ids are collected and
                // removed from the editor in one call, and an empty list leaves the editor
                // unchanged.
                if (resultCode != RESULT_OK || data == null) return;
                if (recyclerAdapter == null) return;
                Serializable key_picBrowserResult = data.getSerializableExtra("picBrowserResult");
                PicBrowserResult picBrowserResult;
                List<IPicBrowserBean> deletedLists;
                List<String> deletedIds;
                if (key_picBrowserResult != null && (key_picBrowserResult instanceof PicBrowserResult)) {
                    picBrowserResult = (PicBrowserResult) key_picBrowserResult;
                    if (picBrowserResult.getDeletedList() != null && picBrowserResult.getDeletedList().size() > 0) {
                        deletedLists = picBrowserResult.getDeletedList();
                        deletedIds = new ArrayList<>();
                        for (IPicBrowserBean deletedBean : deletedLists) {
                            if (deletedBean != null && !TextUtils.isEmpty(deletedBean.getId())) {
                                deletedIds.add(deletedBean.getId());
                            }
                        }
                        if (deletedIds.size() > 0) {
                            recyclerAdapter.delPics(deletedIds);
                        }
                    }
                }
                break;
            default:
                // Any other request code, including 771, goes to the presenter.
                if (presenter != null) {
                    presenter.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    private void dealWithAdapterAddImgs(List<String> paths, final boolean needMediaScanner) {
        // Compresses the paths off the main thread with the default config, then adds the outputs
        // in one adapter call; null outputs are skipped and the loading dialog is dismissed on
        // success or failure.
        PicCompressUtil.toFilesAsync(paths,
                CompressConfig.getDefault(this),
                new PicCompressUtil.CompressCallback() {
                    @Override
                    public void onSuccess(List<CompressOutput> outputs) {
                        if (outputs != null && outputs.size() > 0) {
                            List<String> resultPaths = new ArrayList<>(outputs.size());
                            for (CompressOutput output : outputs) {
                                if (output == null) continue;
                                resultPaths.add(output.getResultPath());
                            }
                            if (resultPaths.size() > 0) {
                                recyclerAdapter.addImageList(resultPaths, isUseCursorsInfo);
                                // After insertion the cursor flag is reset, so a later insert does
                                // not reuse the cursor state recorded for this one.
                                isUseCursorsInfo = false;
                                if (needMediaScanner) {
                                    for (String path : resultPaths
                                    ) {
                                        CameraUtils.refreshingMediaScanner(RichEditActivity.this, path);
                                    }
                                }
                            }
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFail(Throwable e, String msg) {
                        dismissLoadingDialog();
                    }
                }, 2);
    }

    // ---------------------------------------------------------------------------------------------//
    // MainAdapter点击预览地图及视频
    // ---------------------------------------------------------------------------------------------// 

    protected void shieldingConfig(RichEditConfig config) {

    }

    // 图片、位置或视频点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long viewId) {
        if (recyclerAdapter == null) {
            return;
        }
        // Voice playback stops and the tapped position is stored before dispatching on the item
        // type; text and title items do nothing here.
        recyclerAdapter.stopVoice();
        this.focusPosition = position;
        ContentBean recyclerTrendsBean = recyclerAdapter.getItem(focusPosition);
        switch (recyclerTrendsBean.getType()) {
            case TrendsConfig.SOCIAL_TYPE_VIDEO://视频
                if (isKeyboardPop) {
                    KeyboardUtils.hideSoftKeyboard(this);
                }
                clearExtraPanel();

                if (presenter == null) return;
                presenter.openVideoPlayActivity(recyclerAdapter.getItem(position), view);
                break;
            case TrendsConfig.SOCIAL_TYPE_MAP://位置
                if (isKeyboardPop) {
                    KeyboardUtils.hideSoftKeyboard(this);
                }
                clearExtraPanel();
                if (presenter == null) return;
                // Re-opening a map item uses request 772, whose result replaces the item at
                // focusPosition.
                presenter.openMapLocation(772, 4);
                break;
            case TrendsConfig.SOCIAL_TYPE_PICTURE://图片
                if (isKeyboardPop) {
                    KeyboardUtils.hideSoftKeyboard(this);
                }
                clearExtraPanel();
                if (presenter == null) return;
                // The preview gets the full item list together with the tapped index.
                presenter.openPhotoPreViewActivity(recyclerAdapter.getData(), focusPosition);
                break;
            default://文字，标题
                break;
        }

    }

    /**
     * 确保点击键盘收起来才上升，文本区域
     */
    @Override
    public void clickEdtBlock(EditText editText, boolean isFixKeyBoard) {
        if (editText == null) return;
        // Stores the box's position as the focus and scrolls so the cursor's remaining height is
        // kept clear; the keyboard is opened only when isFixKeyBoard is set.
        Object tag = editText.getTag(R.id.rich_edit_edt_position);
        if (tag != null) {
            focusPosition = (Integer) tag;
            int surplusBottom = RichTextUtils.getCurrentCursorSurplusHeight(editText,
                    RichTextUtils.getSelectionStartIndex(editText));
            followScrollCurrent(focusPosition, surplusBottom);
        }
        if (isFixKeyBoard) {
            KeyboardUtils.openSoftKeyboard(editText);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // 特殊控件以及他们点击事件
    // ---------------------------------------------------------------------------------------------
    public interface ListDispatchListner {
        /**
         * 触发移动事件，提供视图状态改变通知
         */
        void dispatchMoveEvent();
    }


    // 根据按压、选中状态改变图标颜色
    class TouchColorChangedDrawable extends StateListDrawable {
        /**
         * Filters are built once per drawable; pressed and selected share the same highlight
         * filter, and the normal filter is only set when the skin defines a normal tint other than
         * the default color.
         */
        private ColorFilter normal_color_filter = null;
        private ColorFilter pressed_color_filter = null;
        private ColorFilter selected_color_filter = null;

        public TouchColorChangedDrawable() {
            int channeld =ContentSkinUtil.getColor("tabbar_itemImageHightLightTintColor");
            pressed_color_filter = selected_color_filter = new PorterDuffColorFilter(channeld,
                    PorterDuff.Mode.SRC_ATOP);
            int normalChannel = ContentSkinUtil.getColor("tabbar_itemImageNormalTintColor");
            if (normalChannel != ThemeConfigUtil.DEFCOLOR) {
                normal_color_filter = new PorterDuffColorFilter(normalChannel, PorterDuff.Mode.SRC_ATOP);
            }
        }


        @Override
        public boolean onStateChange(int[] states) {
            boolean b = super.onStateChange(states);

            // StateSet.dump writes one letter per state; only the last letter, after trimming, is
            // tested, and selected is checked before pressed. A set ending in pressed gets the
            // pressed filter, anything else gets the normal filter.
            String token = StateSet.dump(states);
            String regTokenA = "S";// selected
            String regTokenP = "P";// pressed
            if (token.trim().endsWith(regTokenA)) {
                applySelectedEffect();
            } else if (token.trim().endsWith(regTokenP)) {
                applyPressedEffect();
            } else {
                applyNormalEffect();
            }
            return b;
        }

        private void applyPressedEffect() {
            // Each apply method changes the filter only when its filter exists.
            if (pressed_color_filter != null) {
                this.setColorFilter(pressed_color_filter);
            }
        }

        private void applySelectedEffect() {
            if (selected_color_filter != null) {
                this.setColorFilter(selected_color_filter);
            }
        }

        private void applyNormalEffect() {
            if (normal_color_filter != null) {
                this.setColorFilter(normal_color_filter);
            }
        }
    }
//----------------------------------------------------------------------------------------//

    private void initData() {
        // The title bar height goes through dp2px, then the content height is the screen minus the
        // navigation bar, status bar and title bar. If those come to 1920 − 0 − 60 − 144, that is
        // 1716 px, and topPadding becomes 1716 / 9 = 190.
        mTitleBarHeight = ScreenUtils.dp2px(getResources().getDimension(R.dimen.dimen_48));
        mContentHeight = ScreenUtils.heightPixels - ScreenUtils.getNavigationBarHeight(this) - ScreenUtils.getStatusBarHeight() - mTitleBarHeight;
        topPadding = mContentHeight / 9;
    }

    /**
     * 设置状态栏颜色
     */
    public void initStatusBar() {
        // The top placeholder and overlay are shown only on KitKat or later.
        boolean visibleStatus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        setTopPlaceholderVisibility(visibleStatus ? View.VISIBLE : View.GONE);
        setTopOverlayVisibility(visibleStatus ? View.VISIBLE : View.GONE);
    }

    private void cancel() {
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "cancel adapter is null");
            closeActivity();
        } else {
            // hasInputText is true when the list is empty or its first item's text is empty. The
            // discard dialog appears when the adapter reports content or the first item has text;
            // otherwise the screen closes at once.
            boolean hasContent = recyclerAdapter.hasContent();
            List<ContentBean> data = recyclerAdapter.getData();
            boolean hasInputText = data != null && data.size() > 0 ? TextUtils.isEmpty(data.get(0).getText()) : true;
            if (hasContent || !hasInputText) {
                TCommonDialogBean commonDialogBean = new TCommonDialogBean();
                commonDialogBean.setTitle(getResources().getString(R.string.content_edit_no));
                commonDialogBean.setTitleColor(getResources().getColor(R.color.c28));
                commonDialogBean.setContent(getResources().getString(R.string.content_edit_no_save));
                commonDialogBean.setRightButText(getResources().getString(R.string.content_edit_quit));
                commonDialogBean.setRightButColor(getResources().getColor(R.color.content_color_007aff));
                commonDialogBean.setLeftButText(getResources().getString(R.string.content_edit_continue));
                commonDialogBean.setLeftButColor(getResources().getColor(R.color.c8));
                DialogProvider dialogProvider = new DialogProvider();
                dialogProvider.showNewDialog(this, commonDialogBean, new Resolve<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Button index 0 from the dialog closes the editor; any other index leaves
                        // it open.
                        if (integer == 0) {
                            closeActivity();
                        }
                    }
                });
            } else {
                closeActivity();
            }
        }
    }

    private void closeActivity() {
        finish();
        // Finishes with no enter animation and the push-bottom-out exit animation.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public Context getContext() {
        return this;
    }

}
