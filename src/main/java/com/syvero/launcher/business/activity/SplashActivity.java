/*
 * Splash screen that gates app start on a protocol prompt and runtime permissions, then shows a
 * splash image, GIF or server advert before handing off to the guide pages or the main screen.
 * initView opens the protocol route, and a result of 1 starts the storage and phone-state request;
 * success leads to a one-time location request, then startShow. startShow builds the presenter,
 * which either loads advert data or goes straight on, and the overridden View callbacks
 * startEnterMain and setAdvertising pick what is shown. Shared flags (hasDialog, isEnterGuidePage,
 * isJump) keep dialogs, guide setup and the advert jump from running twice.
 */
package com.syvero.launcher.business.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syvero.launcher.basic.frame.LauncherBasicActivity;
import com.syvero.launcher.business.bean.AdvertisingBean;
import com.syvero.launcher.business.contract.GuidePageEnterButtonClick;
import com.syvero.launcher.business.contract.SplashContract;
import com.syvero.launcher.business.presenter.SplashPresenter;
import com.syvero.launcher.view.ShowGuidePage;
import com.syvero.phoenix.R;
import com.syvero.tconfigcenter.util.ConfigSharedPreferencesUtil;
import com.syvero.tlog.TLog;
import com.syvero.tmap.location.beans.GpsBean;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.permissions.PermissionsMgr;
import com.syvero.tutils.permissions.PermissionsResultAction;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solvotec.gif.GifImageView;
import com.welreren.toon.common.utils.SharedPreferencesUtil;
import com.welreren.toon.third.sensors.utils.SensorsDataUtils;
import com.welreren.tuser.workbench.router.AppModuleRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:欢迎页面   显示广告
 */

public class SplashActivity extends LauncherBasicActivity implements SplashContract.View {

    public static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Permissions the app needs to continue; a denial leads to the settings dialog in
     * onPermissionDenied, whose cancel choice exits the process.
     */
    private String[] permissions = {//sd卡读写权限和手机状态权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入
            Manifest.permission.READ_EXTERNAL_STORAGE,//读取
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Location permissions are asked at most once per install: either answer stores the
     * "disablePermissions" flag, and startup goes on whether or not they are granted.
     */
    private String[] disablePermissions = {//定位权限
            Manifest.permission.ACCESS_COARSE_LOCATION,//大致的位置
            Manifest.permission.ACCESS_FINE_LOCATION//准确的位置
    };
    private ImageView picView;
    private GifImageView gifImageView;
    private SplashContract.Presenter mPresenter;
    private TextView adverdising_text;
    private ImageView adverdising_img;
    private RelativeLayout guide_relativeLayout;
    private RelativeLayout splash_adverdising;
    private RelativeLayout nopicView;  //未开启或者加载Png/Gif广告
    Handler mHandler;
    /**
     * Set while the permission dialog is open so repeated denial callbacks do not stack dialogs;
     * cleared when the user picks a button.
     */
    public boolean hasDialog = false;
    /**
     * Delay in milliseconds before moving on after a still image, or after the fallback view for
     * an unknown media type.
     */
    private int mPNGDisplayTime = 1000;
    /**
     * Delay in milliseconds for a GIF, also used when a GIF cannot be loaded and the fallback view
     * is shown instead.
     */
    private int mGIFDisplayTime = 3000;
    /**
     * Read from the launching intent; getInt returns 0 when the key is absent, so a missing extra
     * counts as a normal start.
     */
    private int accessType = 0;//0:正常方式进入 非0 外界进入
    /**
     * Makes sure the guide pages are built only once even if enterGuidePage runs again.
     */
    private boolean isEnterGuidePage = false;
    private final String key = "isShowedGuidePage";//是否点击 进入toon  最后一张引导页的按钮;
    /**
     * Read once when the activity is constructed, so the value written in guidePageFinish only
     * takes effect on the next launch.
     */
    private final Boolean isShowed = SharedPreferencesUtil.getInstance().getObject(key, Boolean.class);//是否点击 进入toon  最后一张引导页的按钮

    /**
     * Returns the activity itself, which setAdvertising uses as the Glide context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initStart() {
        super.initStart();
        // The translucent status bar flag exists only from KitKat on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            accessType = intent.getExtras().getInt("accessType");
        }
    }

    /**
     * Only logs; the permission callbacks that drive the flow come through PermissionsMgr in
     * onRequestPermissionsResult.
     */
    @Override
    protected void permissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        super.permissionsResult(permissions, grantResults);
        TLog.logD(TAG, "onRequestPermissionsResult permissions:" + permissions.toString() + "grantResults:" + grantResults.toString());
    }

    @Override
    protected View initLayout() {
        View view = View.inflate(this, R.layout.activity_splash_fuzhou, null);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        mHandler = new Handler();
        guide_relativeLayout = (RelativeLayout) findViewById(R.id.guide_relativeLayout);
        nopicView = (RelativeLayout) findViewById(R.id.ll_welcome_page_df);
        picView = (ImageView) findViewById(R.id.ll_welcome_page_ad);
        gifImageView = (GifImageView) findViewById(R.id.ll_welcome_page_gif);
        splash_adverdising = (RelativeLayout) findViewById(R.id.splash_adverdising);
        adverdising_img = (ImageView) findViewById(R.id.adverdising_img);
        adverdising_text = (TextView) findViewById(R.id.adverdising_text);
        // Both the fallback view and, later, the chosen media view share the screen; the fallback
        // stays visible until startEnterMain or setAdvertising hides it.
        splash_adverdising.setVerticalGravity(View.GONE);
        nopicView.setVisibility(View.VISIBLE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", this);
        SplashActivity context = this;
        // The route resolves with 1 once the protocol is accepted; any other value leaves the
        // splash screen where it is, with no permission request.
        AndroidRouter.open("toon://TUserProvider/showProtocol", map).call((Resolve<Integer>) object -> {
            if (object == 1) {
                context.requestPermissions(permissions);
                // requestPermissions only starts asynchronous dialogs, so this check sees location
                // access as it was before them; on a first run, before any grant, no location is
                // tracked.
                if (context.hasPermission(disablePermissions)) {
                    AndroidRouter.open("toon://mapProvider/getLocationGPS", map).call((Resolve<String>) location -> {
                        // An empty or unparsable location string ends the callback silently, so no
                        // tracking event is sent.
                        if (TextUtils.isEmpty(location)) {
                            return;
                        }
                        GpsBean bean = JsonConversionUtil.fromJson(location, GpsBean.class);
                        if (bean == null) {
                            return;
                        }

                        // A JSONException only prints its stack, and the event is still tracked
                        // with whatever keys were added before it.
                        JSONObject object1 = new JSONObject();
                        try {
                            object1.put("horizontal", String.valueOf(bean.getLatitude()));//纬度
                            object1.put("vertical", String.valueOf(bean.getLongitude()));//经度信息
                            object1.put("province", String.valueOf(bean.getProvince()));//省份
                            object1.put("city", String.valueOf(bean.getCity()));//城市
                            object1.put("area", String.valueOf(bean.getDistrict()));//区域
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SensorsDataUtils.track("LocationData", object1);
                    });
                }
            }
        });
    }


    /**
     * 请求权限
     *
     * @param permission 权限
     */
    public void requestPermissions(String... permission) {
        // When everything is already granted the dialog is skipped and the flow goes straight to
        // the location step.
        boolean hasPermission = PermissionsMgr.getInstance().hasAllPermissions(this, permission);
        if (!hasPermission) {
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(SplashActivity.this, permission, new PermissionsResultAction() {
                @Override
                public void onGranted(List<String> permissions) {
                    // Re-checks the whole set, so a partial grant neither moves on nor opens the
                    // denial dialog from this branch.
                    boolean hasPermission = hasPermission(permission);
                    if (hasPermission) {
                        requestDisablePermissions(disablePermissions);
                    }

                }

                @Override
                public void onDenied(List<String> permissions) {
                    onPermissionDenied();
                }
            });
        } else {
            requestDisablePermissions(disablePermissions);
        }
    }

    public void requestDisablePermissions(String... permission) {
        // A null flag, meaning never stored, is treated like false, so the location request is
        // attempted.
        Boolean disablePermissions = SharedPreferencesUtil.getInstance().getObject("disablePermissions", Boolean.class);
        if (disablePermissions == null || !disablePermissions) {
            boolean hasPermission = PermissionsMgr.getInstance().hasAllPermissions(this, permission);
            if (!hasPermission) {
                // Both outcomes store the flag and continue, so a refusal never blocks startup and
                // is not asked again.
                PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(SplashActivity.this, permission, new PermissionsResultAction() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        //不论权限允许与否都不进行操作了
                        SharedPreferencesUtil.getInstance().setObject("disablePermissions", true);
                        onPermissionGranted();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        SharedPreferencesUtil.getInstance().setObject("disablePermissions", true);
                        onPermissionGranted();
                    }
                });
            } else {
                onPermissionGranted();
            }
        } else {
            onPermissionGranted();
        }
    }

    /**
     * Forwards results to PermissionsMgr so the PermissionsResultAction callbacks above fire;
     * without this no request would ever complete.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsMgr.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Returns early when all required permissions have turned out to be granted, so the dialog
     * appears only when something is still missing.
     */
    public void onPermissionDenied() {
        boolean hasPermission = hasPermission(permissions);
        if (hasPermission) {
            return;
        }
        if (hasDialog) {
            return;
        }
        hasDialog = true;

        String permission;
        // Checks each permission separately to build the text naming what is missing.
        boolean storageOneResult = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean storageTwoResult = hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean stateResult = hasPermission(Manifest.permission.READ_PHONE_STATE);
        boolean[] permissionsList = {storageOneResult, storageTwoResult, stateResult};
        permission = "";
        // The loop appends names only for index 1 (read storage) and index 2 (phone state); for
        // example, when only the phone state is missing the text is just the phone-state name.
        for (int i = 0; i < permissionsList.length; i++) {

            switch (i) {
                case 1:
                    if (!permissionsList[i]) {
                        permission = permission + this.getResources().getString(R.string.storage);
                    }
                    break;
                case 2:
                    if (!permissionsList[i]) {
                        permission = permission + this.getResources().getString(R.string.mobile_phone_state);
                    }
                    break;
            }
        }
        // When all three are missing, the combined storage-and-phone text replaces what the loop
        // built.
        if (!storageOneResult && !storageTwoResult && !stateResult) {
            permission = this.getResources().getString(R.string.storage_and_mobile_phone_state);
        }

        TCommonDialogBean commonBean = new TCommonDialogBean();
        commonBean.setLeftButText(getString(com.syvero.skin.R.string.cancel));
        commonBean.setRightButText(this.getString(R.string.to_setting));
        commonBean.setTitle(this.getString(R.string.permission_request));
        // Marks the dialog as not cancellable, so the user has to pick one of the two buttons.
        commonBean.setNotCancel(true);
        // The open_access template takes the missing-permission text and then the app name as its
        // two format arguments.
        commonBean.setContent(String.format(this.getResources().getString(R.string.open_access), permission, this.getString(com.wang.avi.R.string.app_name)));
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", this);
        map.put("commonBean", commonBean);
        SplashActivity context = this;
        AndroidRouter.open("toon://tViewProvider/commonDialogs", map).call((Resolve<String>) choose -> {
            context.hasDialog = false;
            // "0" opens this app's system settings page; any other answer ends the process with
            // System.exit(0).
            if (TextUtils.equals(choose, "0")) {
                Uri packageURI = Uri.parse("package:" + TAppManager.getPackageName(context));
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                context.startActivity(intent);
            } else {
                System.exit(0);
            }
        });
    }

    /**
     * Reached from either permission step once the flow may continue, including after a location
     * refusal.
     */
    public void onPermissionGranted() {
        startShow();
    }

    public boolean hasPermission(String... permission) {
        return PermissionsMgr.getInstance().hasAllPermissions(this, permission);
    }

    /**
     * Shows the media found at filePath and schedules the next step; img waits 1000 ms and gif
     * 3000 ms, and any failure or unknown type falls back to the plain view.
     */
    @Override
    public void startEnterMain(String mediaType, String width, String filePath) {
        // A new Timer is created for each call; its tasks run on a background thread, hence each
        // one posts back with runOnUiThread before touching views.
        Timer timer = new Timer();
        Bitmap bitmap;
        if (TextUtils.equals(mediaType, "img")) {
            bitmap = BitmapFactory.decodeFile(filePath);
            picView.setImageBitmap(bitmap);
            picView.setVisibility(View.VISIBLE);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The three flags say which view stays visible while the guide or main
                            // screen is opened: here only the still image.
                            enterMainWithCheckInit(false, true, false);
                        }
                    });
                }
            }, mPNGDisplayTime);
        } else if (TextUtils.equals(mediaType, "gif")) {
            try {
                // A false return means the GIF could not be set, so the plain view is shown and
                // the GIF delay still applies.
                if (gifImageView.setGifFromPath(filePath)) {
                    gifImageView.setVisibility(View.VISIBLE);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    enterMainWithCheckInit(false, false, true);
                                }
                            });
                        }
                    }, mGIFDisplayTime);
                } else {
                    nopicView.setVisibility(View.VISIBLE);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    enterMainWithCheckInit(true, false, false);
                                }
                            });
                        }
                    }, mGIFDisplayTime);
                }
            } catch (Exception e) {
                // Any exception from loading the GIF takes the same fallback path as a false
                // return.
                nopicView.setVisibility(View.VISIBLE);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                enterMainWithCheckInit(true, false, false);
                            }
                        });
                    }
                }, mGIFDisplayTime);
            }
        } else {
            // Media types other than img and gif, including null, only show the plain view for the
            // PNG delay.
            nopicView.setVisibility(View.VISIBLE);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            enterMainWithCheckInit(true, false, false);
                        }
                    });
                }
            }, mPNGDisplayTime);
        }
    }

    /**
     * The presenter is created here rather than in initView, so mPresenter stays null until
     * permissions pass; onActivityResult and onResume call it without a null check.
     */
    private void startShow() {
        //拉取网络数据
        mPresenter = new SplashPresenter(this);
        Intent intent = getIntent();
        // Auth extras are passed on only when the intent has extras; a missing or empty token
        // sends three empty strings instead.
        if (intent != null && intent.getExtras() != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra("appTokenKey"))) {
                String appToken = intent.getStringExtra("appTokenKey");
                String logoUrl = intent.getStringExtra("logoUrl");
                String appName = intent.getStringExtra("appName");
                mPresenter.setAuthExtra(appToken, logoUrl, appName);
            } else {
                mPresenter.setAuthExtra("", "", "");
            }
        }
        // A normal start asks the presenter to load data, while any other accessType skips the
        // splash media and goes straight to the guide check with every media view hidden.
        if (accessType == 0) {
            mPresenter.loadData();
        } else {
            enterMainWithCheckInit(false, false, false);
        }
    }

    /**
     * Sets the three media views' visibility from the flags, then continues with the guide check.
     */
    private void enterMainWithCheckInit(boolean isNopicViewVisible, boolean isPicViewVisible, boolean isGifViewVisible) {
        nopicView.setVisibility(isNopicViewVisible ? View.VISIBLE : View.GONE);
        picView.setVisibility(isPicViewVisible ? View.VISIBLE : View.GONE);
        gifImageView.setVisibility(isGifViewVisible ? View.VISIBLE : View.GONE);
        enterGuidePage();
    }


    public void enterGuidePage() {
        // A stored true means the guide was finished before, so the presenter's call runs with
        // false; null or false shows the guide pages.
        if (isShowed != null && isShowed) {
            mPresenter.taipEventCenterCall(false);
        } else {

            if (!isEnterGuidePage) {
                nopicView.setVisibility(View.GONE);
                picView.setVisibility(View.GONE);
                guide_relativeLayout.setVisibility(View.VISIBLE);
                // The guide pages are built inside guide_relativeLayout; when the last page's
                // button is pressed, completion is stored and the presenter's call runs with true.
                ShowGuidePage showGuidePage = new ShowGuidePage(guide_relativeLayout, this, new GuidePageEnterButtonClick() {
                    @Override
                    public void guidePageFinish() {
                        SharedPreferencesUtil.getInstance().setObject(key, true);
                        mPresenter.taipEventCenterCall(true);
                    }
                });
                isEnterGuidePage = true;
            }

        }
    }


    @Override
    public void setAdvertising(AdvertisingBean bean) {
        // Missing data or an empty list leaves the screen unchanged, and no timer or click handler
        // is set up.
        if (bean.getData() != null) {
            List<AdvertisingBean.DataBean.GetAdInfoDataVOListBean> getAdInfoDataVOList = bean.getData().getGetAdInfoDataVOList();
            if (getAdInfoDataVOList != null && !getAdInfoDataVOList.isEmpty()) {
                // Stay time is taken in seconds, with 0 meaning 3, then converted to milliseconds
                // plus 50; for example 5 gives 50 + 5000 = 5050 ms, and 0 gives 3050 ms.
                int adStayTime = 50 + (getAdInfoDataVOList.get(0).getAdStayTime() != 0 ? getAdInfoDataVOList.get(0).getAdStayTime() : 3) * 1000;
                List<String> picUrl = getAdInfoDataVOList.get(0).getPicUrl();
                // Only the first picture URL is used; with none the bundled splash drawable is
                // shown instead.
                String url = picUrl != null && !picUrl.isEmpty() ? picUrl.get(0) : "";
                if (TextUtils.isEmpty(url)) {
                    adverdising_img.setImageResource(R.drawable.splash);
                } else {
                    // Glide loads asynchronously, so the bitmap can appear after the countdown has
                    // already started.
                    Glide.with(getContext()).load(picUrl.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            adverdising_img.setImageBitmap(resource);
                        }
                    });

                }

                // Every other splash view is hidden so only the advert layout is visible.
                nopicView.setVisibility(View.GONE);
                picView.setVisibility(View.GONE);
                guide_relativeLayout.setVisibility(View.GONE);
                splash_adverdising.setVisibility(View.VISIBLE);

                // The advert stays for adStayTime and ticks each second; finishing without a skip
                // or click opens the main screen.
                CountDownTimer countDownTimer = new CountDownTimer(adStayTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division rounds down; with 5050 ms the first tick shows 5
                        // seconds and the later ones 4, 3, 2 and 1.
                        adverdising_text.setText("跳过" + millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        mPresenter.enterMainActivity();
                    }
                }.start();

                adverdising_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the advert has been opened, isJump makes the skip text do nothing,
                        // so the main screen is not opened twice from here.
                        if(!isJump){
                            countDownTimer.cancel();
                            mPresenter.enterMainActivity();
                        }
                    }
                });

                // The advert image is clickable only when the first entry has a link URL.
                if (!TextUtils.isEmpty(getAdInfoDataVOList.get(0).getLinkUrl())) {
                    adverdising_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                JSONObject object = new JSONObject();
                                // Null or empty values are tracked as empty strings, so the event
                                // always carries all five keys.
                                object.put("advertisement_type", (bean.getData().getType()!=null)?bean.getData().getType()+"":"");
                                object.put("advertisement_space_id", "appStartPage");//广告位id
                                object.put("advertisement_space_name", (!TextUtils.isEmpty(bean.getData().getPositionName()))?bean.getData().getPositionName():"");//广告位名称
                                object.put("advertisement_title", (!TextUtils.isEmpty(bean.getData().getGetAdInfoDataVOList().get(0).getTitle()))?bean.getData().getGetAdInfoDataVOList().get(0).getTitle():"");
                                object.put("advertisement_url", url);
                                SensorsDataUtils.track("AdvertisementClick", object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Set before leaving, so when the user comes back onResume opens the
                            // main screen; the countdown is cancelled so onFinish does not fire
                            // meanwhile.
                            isJump = true;
                            countDownTimer.cancel();
                            AppModuleRouter appModuleRouter = new AppModuleRouter();
                            appModuleRouter.openAppDisplay(SplashActivity.this, getAdInfoDataVOList.get(0).getLinkUrl());
                        }
                    });
                }

            }

        }

    }

    /**
     * True once the advert link was opened; read by the skip click and onResume.
     */
    private boolean isJump = false;

    /**
     * Results are handed to the presenter without calling super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Applies the same fade animation when this screen closes as when it starts other activities.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fragment_alpha_in, R.anim.fragment_alpha_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.fragment_alpha_in, R.anim.fragment_alpha_out);
    }

    /**
     * Completes the hand-off after returning from an opened advert link.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isJump) {
            mPresenter.enterMainActivity();
        }
    }

    /**
     * When the stored user-agreement flag is false, coming back, for example from the settings
     * page, asks for the required permissions again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (ConfigSharedPreferencesUtil.getInstance().getUserAgreement()) {
            return;
        }
        requestPermissions(permissions);
    }

    /**
     * Clears any loading indicator when the base class tears down the view.
     */
    @Override
    protected void destroyView() {
        dismissLoading();
    }

    /**
     * The presenter is released only if startShow ran and created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
