/*
 * Builds the workbench home screen: a list whose header shows the user's phone, avatar, auth
 * state, card number, balance, credit and points, with presenter-supplied function items below it.
 * onCreateContentView inflates the layout and header and starts an avatar download. initData,
 * posted after the activity is created, wires the listeners, obtains the presenter, registers the
 * refresh and auth receivers, attaches the header and fills the list. The presenter calls back
 * into the show and update methods to fill the header, and becoming visible triggers a refresh.
 * onDestroy unregisters the auth receiver and releases the presenter.
 */
package com.welreren.tuser.workbench.view;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.tutils.ThreadPool;
import com.welreren.tuser.R;
import com.welreren.tuser.common.base.view.BaseFragment;
import com.welreren.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.workbench.adapter.WorkBenchUserFunctionAdapter;
import com.welreren.tuser.workbench.bean.UserFunctionConfig;
import com.welreren.tuser.workbench.contract.WorkBenchHomeContract;
import com.welreren.tuser.workbench.presenter.WorkBenchHomePresenter;
import com.welreren.tuser.workbench.receiver.WorkBenchReceiver;
import com.welreren.tuser.workbench.router.AppModuleRouter;
import com.welreren.tuser.workbench.service.IPGroupMgr;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkBenchHomeFragment extends BaseFragment implements View.OnClickListener, WorkBenchHomeContract.View, AdapterView.OnItemClickListener {
    protected DefinedListView lvRoot;
    protected TextView mLevel;
    protected TextView mTitle;
    protected TextView user_phone;
    protected ImageView user_icon;
    protected TextView btn_sign;
    protected WorkBenchHomeContract.Presenter mPresenter;
    protected View topView;
    protected WorkBenchUserFunctionAdapter userFunctionAdapter;
    protected List<UserFunctionConfig> userFunction;
    protected RelativeLayout rlNoAuth;
    protected RelativeLayout identity;
    private boolean signEnable = false;
    protected RelativeLayout rlAuthed;
    protected TextView credit;
    protected LinearLayout ll1;
    protected LinearLayout ll2;
    private boolean isSignIn = true;
    protected TextView integral;
    protected TextView my_money;
    protected TextView card_number;
    protected RelativeLayout user_relative;
    private WorkBenchReceiver authReceiver;


    @Override
    protected View onCreateContentView() {
        // initView builds the header and starts the first avatar download before the view is
        // returned.
        View view = View.inflate(getActivity(), R.layout.toon_fragment_workbench, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData is posted to the main thread (it touches the views), not run inline. Until it has
        // run, mPresenter is null and the view listeners and header are not set up.
        ThreadPool.getMainHandler().post(new TimerTask() {
            @Override
            public void run() {
                initData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // user_icon is set only once initPageView has run, so this guards a resume before the
        // header exists; after that the avatar is fetched again on every resume.
        if (user_icon != null) {
            new DownLoadTask().execute();
        }

    }

    /**
     * Only creates and looks up the header views; the header is attached to the list later, in
     * initData.
     */
    protected View initPageView() {
        View view = View.inflate(getActivity(), R.layout.toon_item_view_workbench_auth_view_yangcheng, null);
        mTitle = (TextView) view.findViewById(R.id.my_title);
        user_phone = (TextView) view.findViewById(R.id.user_phone);
        user_icon = (ImageView) view.findViewById(R.id.user_icon);

        mLevel = (TextView) view.findViewById(R.id.my_level);
        btn_sign = (TextView) view.findViewById(R.id.btn_sign);
        rlNoAuth = (RelativeLayout) view.findViewById(R.id.rl_unauth);
        user_relative = (RelativeLayout) view.findViewById(R.id.user_relative);
        rlAuthed = (RelativeLayout) view.findViewById(R.id.rl_certification);
        credit = (TextView) view.findViewById(R.id.credit);
        integral = (TextView) view.findViewById(R.id.integral);
        my_money = (TextView) view.findViewById(R.id.my_money);
        card_number = (TextView) view.findViewById(R.id.card_number);
        identity = (RelativeLayout) view.findViewById(R.id.identity);
        ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        UserSharedPreferenceUtils.getInstance().getTime();
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String today = formatter.format(date);

        return view;
    }

    /**
     * Produces a square bitmap of a centre crop of bmp, optionally with rounded corners. If both
     * sides exceed defaultSize, the shorter side is scaled to defaultSize, keeping the ratio, and
     * the output side is defaultSize. Otherwise the output side is the shorter side and radius is
     * capped at it. Example: 400x300 with defaultSize 200 is scaled to 266x200 and the output is
     * 200x200. Returns null for a null bitmap or a defaultSize of zero or less.
     */
    public static Bitmap ClipSquareBitmap(Bitmap bmp, int defaultSize, int radius) {
        if (bmp != null && defaultSize > 0) {
            int width = 0;
            if (bmp.getWidth() > defaultSize && bmp.getHeight() > defaultSize) {
                if (bmp.getWidth() > bmp.getHeight()) {
                    width = defaultSize;
                    // The long side is computed in float and truncated: 200 * 400 / 300 = 266.67
                    // becomes 266.
                    bmp = Bitmap.createScaledBitmap(bmp, (int)((float)defaultSize * (float)bmp.getWidth() / (float)bmp.getHeight()), defaultSize, false);
                } else {
                    width = defaultSize;
                    bmp = Bitmap.createScaledBitmap(bmp, defaultSize, (int)((float)defaultSize * (float)bmp.getHeight() / (float)bmp.getWidth()), false);
                }
            } else {
                if (bmp.getWidth() > bmp.getHeight()) {
                    width = bmp.getHeight();
                } else {
                    width = bmp.getWidth();
                }
                Log.d("", "宽" + width + ",w" + bmp.getWidth() + ",h" + bmp.getHeight());
                if (radius > width) {
                    radius = width;
                }
            }
            // The output is first painted with an opaque white mask: a square, or a rounded square
            // when radius is positive.
            Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(0, 0, 0, 0);
            Paint paint = new Paint();
            paint.setColor(-1);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            if (radius <= 0) {
                canvas.drawRect(new Rect(0, 0, width, width), paint);
            } else {
                canvas.drawRoundRect(new RectF(0.0F, 0.0F, (float)width, (float)width), (float)radius, (float)radius, paint);
            }

            // SRC_IN keeps the image's pixels only where the mask was drawn, which is what gives
            // the rounded corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect rect = new Rect();
            if (bmp.getWidth() >= bmp.getHeight()) {
                // Centre crop along the long side. For 266x200 with width 200, the source rect is
                // (33, 0, 233, 200).
                rect.set((bmp.getWidth() - width) / 2, 0, (bmp.getWidth() + width) / 2, width);
            } else {
                rect.set(0, (bmp.getHeight() - width) / 2, width, (bmp.getHeight() + width) / 2);
            }

            canvas.drawBitmap(bmp, rect, new Rect(0, 0, width, width), paint);
            // Recycles the bitmap it cropped from: the scaled copy in the first branch, but the
            // caller's own bitmap in the second. The caller must not use the bitmap it passed in
            // afterwards.
            bmp.recycle();
            return bitmap;
        } else {
            return null;
        }
    }

    protected void initView(View view) {
        // lvRoot is cast to DefinedListView, so the layout must provide that type under lv_root.
        lvRoot = (DefinedListView) view.findViewById(R.id.lv_root);
        topView = initPageView();
        new DownLoadTask().execute();

        // 隐藏标题栏
        hideTitleView();
    }

    /**
     * The order matters: the presenter must be set before getUserFunction runs, or no functions
     * are loaded. The header is added before showUserFunction sets the adapter, which older
     * ListView versions require.
     */
    protected void initData() {
        //进行初始化点击事件监听
        initViewListener();

        // 获取下present
        mPresenter = (WorkBenchHomeContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(WorkBenchHomePresenter.class, this);
        // 注册刷新广播
        mPresenter.registerRefreshReceiver();

        IntentFilter intentFilter = new IntentFilter();
        // The auth receiver is registered through LocalBroadcastManager for this one action, and
        // onDestroy unregisters it.
        intentFilter.addAction("cst.auth.action.auth.info");
        authReceiver = new WorkBenchReceiver(mPresenter, this);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(authReceiver, intentFilter);

        mPresenter.getUserAuthInfo();

        lvRoot.addHeaderView(topView);

        // 显示用户功能区域
        showUserFunction();
    }

    protected void initViewListener() {
        lvRoot.setOnItemClickListener(this);
        btn_sign.setOnClickListener(this);
        rlNoAuth.setOnClickListener(this);
        identity.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
    }

    /**
     * 展示头部信息
     *
     * @param title
     * @param isAuthed
     */
    @Override
    public void showAuthLayoutAndTitle(String title, boolean isAuthed, String level) {
        if (isAuthed) {
            mTitle.setVisibility(View.VISIBLE);
            rlAuthed.setVisibility(View.VISIBLE);
            rlNoAuth.setVisibility(View.GONE);
            user_relative.setVisibility(View.VISIBLE);
            if (null == title) {
                title = "";
            }
            mTitle.setText(title);
            if (null == level) {
                level = "";
            }
            mLevel.setText(level);
        } else {
            user_relative.setVisibility(View.GONE);
            mTitle.setVisibility(View.GONE);
            rlAuthed.setVisibility(View.GONE);
            rlNoAuth.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showBalance(String balance) {
        // Header fields stay null until initPageView has run, so the presenter may call this early
        // without crashing.
        if (my_money != null) {
            my_money.setText(balance);
        }
    }


    @Override
    public void updateCredit(String score) {
        // This one writes credit without a null check, so it relies on the header having been
        // built.
        credit.setText(score);
    }

    @Override
    public void setPhone(String phone) {
        if (user_phone != null) {
            user_phone.setText(phone);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (card_number != null && my_money != null) {
                String cartNo = UserSharedPreferenceUtils.getInstance().getCardNo();
                if (cartNo.equals("")) {
                    card_number.setText("--");
                } else {
                    card_number.setText(cartNo);
                }
                String cartBalance = UserSharedPreferenceUtils.getInstance().getCardBalance();
                if (cartBalance.equals("")) {
                    my_money.setText("--");
                } else {
                    my_money.setText(cartBalance);
                }

            }
            if (mPresenter != null) {
                //换肤
                mPresenter.checkSkin();
                // 刷新数据
                mPresenter.refreshData();
            }
        }
    }

    /**
     * Loads the list once and caches it. If the presenter was absent, the result is null, nothing
     * is shown, and the next call tries again.
     */
    public void showUserFunction() {
        if (userFunction == null) {
            userFunction = getUserFunction();
        }
        showUserFunction(userFunction);
    }

    /**
     * The adapter is created and attached on the first non-null list; later calls only swap its
     * data.
     */
    public void showUserFunction(List<UserFunctionConfig> userFunction) {
        if (userFunction != null) {
            if (userFunctionAdapter == null) {
                userFunctionAdapter = (WorkBenchUserFunctionAdapter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(WorkBenchUserFunctionAdapter.class);
                userFunctionAdapter.setParams(getContext(), userFunction);
                lvRoot.setAdapter(userFunctionAdapter);
            } else {
                userFunctionAdapter.updateData(userFunction);
            }
        }
    }

    /**
     * 获取用户功能配置，为空时使用本地配置；没有 presenter 时返回null
     */
    protected List<UserFunctionConfig> getUserFunction() {
        List<UserFunctionConfig> configs = null;
        if (mPresenter != null) {
            configs = mPresenter.getUserFunctionConfig();
            // Falls back to the local configuration when the presenter returns null or an empty
            // list.
            if (configs == null || configs.isEmpty()) {
                configs = mPresenter.getLocalUserFunction();
            }
        }

        return configs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header added in initData, so function items start at 1.
        if (position >= 1) {
            if (mPresenter != null) {
                mPresenter.onItemClick(parent.getItemAtPosition(position), getActivity());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setPresenter(WorkBenchHomeContract.Presenter presenter) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver can only be unregistered while an activity is still attached. Clearing both
        // fields makes repeat calls and late callbacks do nothing.
        if (authReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(authReceiver);
            authReceiver = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sign) {
            return;
        }
        if (id == R.id.rl_unauth) {
            // No null check is needed in practice: the listeners and the presenter are set in the
            // same initData run, so no click can arrive before mPresenter exists.
            mPresenter.openAuthenticationLevelPage(getActivity());

        /**添加埋点**/
        } else if (id == R.id.identity) {
            sellingPoints("身份码");
            // Each tracked tap opens a display page for an address resolved by IPGroupMgr, after
            // logging it with sellingPoints.
            new AppModuleRouter().openAppDisplay(getActivity(), IPGroupMgr.GET_SHENFENMA);
        } else if (id == R.id.ll1) {
            sellingPoints("信用分");
            new AppModuleRouter().openAppDisplay(getActivity(), IPGroupMgr.GET_XINYONGFEN);
        } else if (id == R.id.ll2) {
            sellingPoints("积分");
            new AppModuleRouter().openAppDisplay(getActivity(), IPGroupMgr.GET_JIFEN);
        }

    }

    /**
     * Downloads the avatar from the URL stored in shared preferences. A malformed URL or a network
     * failure raises an IOException and yields null, as does an undecodable response.
     */
    class DownLoadTask extends AsyncTask<Void, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... params) {
            String urlStr = UserSharedPreferenceUtils.getInstance().getAvatar();
            InputStream inputStream;
            HttpURLConnection conn;
            try {
                URL url = new URL(urlStr);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                inputStream = conn.getInputStream();
                Bitmap bmpPic = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                return bmpPic;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(final Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Skips the update when the fragment is no longer attached to an activity.
            if (getActivity() == null) {
                return;
            }
            // onPostExecute already runs on the main thread, so runOnUiThread executes this block
            // immediately.
            getActivity().runOnUiThread(new Runnable() {


                @Override
                public void run() {
                    if (bitmap != null) {
                        // Crops the avatar to at most 200 px and passes the source width as the
                        // corner radius.
                        Bitmap roundBitmap = ClipSquareBitmap(bitmap, 200, bitmap.getWidth());
                        user_icon.setImageBitmap(roundBitmap);
                    }
                }
            });

        }
    }
    /**
     * Sends a "MYBaseClick" analytics event with the tapped label as config_name. A JSON error is
     * only logged, and the event is not sent.
     */
    public void sellingPoints(String obj){
        try {
            JSONObject p = new JSONObject();
            p.put("config_name", ""+obj);
            SensorsDataUtils.track("MYBaseClick", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
