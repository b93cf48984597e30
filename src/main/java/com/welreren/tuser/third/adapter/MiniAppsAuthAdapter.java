/*
 * List adapter that shows one icon per MiniAppsConfigOutput row, loaded through ToonImageLoader
 * with one shared display config. That config uses a single placeholder drawable while loading and
 * for empty or failed URIs. jumpApplets works apart from rendering: it reads the WeChat app id
 * from manifest meta-data and requires WeChat to be installed and loginParameters to be non-empty,
 * showing a toast and returning otherwise. It then parses the parameters as JSON into
 * MiniAppsConfigParamsOutput and sends a launch-mini-program request built from the applet id and
 * path.
 */
package com.welreren.tuser.third.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.tutils.ui.ViewHolder;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welreren.tuser.R;
import com.welreren.tuser.third.bean.MiniAppsConfigOutput;
import com.welreren.tuser.third.bean.MiniAppsConfigParamsOutput;
import com.welreren.tuser.workbench.adapter.BaseListAdapter;

import java.util.List;

/**
 * Description：信任登录adapter<br/>
 */

public class MiniAppsAuthAdapter extends BaseListAdapter<MiniAppsConfigOutput> {

    public static final int MiniAppsS = 1;

    private ToonDisplayImageConfig config;
    /**
     * Overwritten with the row item on every getView call; jumpApplets uses its own parameter of
     * the same name instead.
     */
    private MiniAppsConfigOutput output;

    public MiniAppsAuthAdapter(Context context, List<MiniAppsConfigOutput> data) {
        super(context, data);
        // RGB_565 uses two bytes per pixel but drops alpha; images are cached both in memory and
        // on disk.
        config = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.icon_applet_yxq)
                .showImageForEmptyUri(R.drawable.icon_applet_yxq)
                .showImageOnFail(R.drawable.icon_applet_yxq)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused, and the icon is looked up through ViewHolder.get rather
        // than a fresh inflate.
        if (convertView == null)
            convertView = View.inflate(mContext, R.layout.thrid_mini_apps_item, null);
        ImageView loginIcon = (ImageView) ViewHolder.get(convertView, R.id.thrid_login_icon);
        output = mList.get(position);
        ToonImageLoader.getInstance().displayImage(output.getLoginIcon(), loginIcon, config);
        return convertView;
    }

    public void jumpApplets(MiniAppsConfigOutput output) {
        // The app id is read from manifest meta-data under the key "wx_app_id" and used to create
        // the API instance.
        String value = TAppManager.getStringMetaData("wx_app_id");
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, value);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showOkToast(mContext.getResources().getString(R.string.login_applet_wx_tip));
            return;
        }
        // Null or empty parameters stop here with an error toast, before any JSON parsing.
        if (TextUtils.isEmpty(output.getLoginParameters())) {
            ToastUtil.showOkToast(mContext.getResources().getString(R.string.login_applet_error));
            return;
        }


        MiniAppsConfigParamsOutput paramsOutput = JsonConversionUtil.fromJson(output.getLoginParameters(), MiniAppsConfigParamsOutput.class);


        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = paramsOutput.getAppletId(); // 填小程序原始id
        req.path = paramsOutput.getAppletPath();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
