/*
 * Receives the result that the WeChat SDK delivers back to the app and closes itself at once.
 * onCreate hands the launching intent to the SDK, which dispatches it to onReq or onResp. For a
 * mini-program launch, the extMsg it returns goes out on the app-wide RxBus.
 */
package com.syvero.phoenix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.tutils.RxBus;
import com.syvero.tutils.TAppManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页：小程序返回的数据(extMsg)以 action 为 "wxchat_response_data" 的 Intent 发到 RxBus
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes from TAppManager's string meta-data under the key wx_app_id.
        IWXAPI api = WXAPIFactory.createWXAPI(this, TAppManager.getStringMetaData("wx_app_id"));
        api.handleIntent(getIntent(), this);
        // The activity has no screen of its own, so it finishes right after the intent is handled.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only mini-program launch responses are forwarded and other types are dropped; this type
        // check is what makes the cast below valid.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            Intent intent = new Intent("wxchat_response_data");
            intent.putExtra("response_data", ((WXLaunchMiniProgram.Resp) resp).extMsg);
            RxBus.getInstance().send(intent);
        }
    }
}
