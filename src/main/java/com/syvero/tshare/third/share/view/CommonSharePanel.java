/*
 * Shows a bottom dialog with one row per channel map from a ShareBean, plus a cancel row, and
 * shares the clicked channel's content. initData must run first, because it sets mActivity and
 * mDialog, which the click handlers, getChannelName and share all use. A click closes the dialog,
 * and then share picks the route. That route is an operator route opened through AndroidRouter,
 * the WeChat SDK for the two WeChat channels, or a system chooser with a text intent for any other
 * channel.
 */
package com.syvero.tshare.third.share.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.tshare.third.share.bean.ShareBean;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享面板：底部列出各分享渠道，点一项分享到该渠道(带操作路由的渠道经该路由，微信经微信 SDK，其他渠道经系统分享)
 */
public class CommonSharePanel {

    protected Activity mActivity;

    protected Dialog mDialog;

    public void initData(Activity activity, ShareBean shareBean) {
        mActivity = activity;
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(activity.getResources().getColor(R.color.share_panel_bg));
        mDialog = new Dialog(activity);
        for (final Map<String, Object> item : shareBean.getList()) {
            // A missing shareChannel becomes the string "null" through String.valueOf.
            TextView channel = addItem(panel, getChannelName(String.valueOf(item.get("shareChannel"))));
            channel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog before share starts.
                    mDialog.dismiss();
                    share(item);
                }
            });
        }
        addItem(panel, activity.getString(R.string.share_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(panel);
        // getWindow can return null, so the gravity and full width are set only when a window
        // exists.
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }

    private TextView addItem(LinearLayout panel, String text) {
        TextView item = new TextView(mActivity);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        // Each row is full width and 48dp tall.
        panel.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(48f)));
        return item;
    }

    protected String getChannelName(String channel) {
        int id = mActivity.getResources().getIdentifier("share_channel_" + channel, "string", mActivity.getPackageName());
        // Looks up the string resource share_channel_ plus the channel, for example
        // share_channel_shareWeChat. getIdentifier gives 0 when no such resource exists, and then
        // the raw channel key is shown instead.
        return id != 0 ? mActivity.getString(id) : channel;
    }

    protected void share(Map<String, Object> item) {
        // a channel with an operator route shares through that route, with its params
        if (item.get("shareOperatorUrl") != null) {
            Object params = item.get("shareOperatorParams");
            // Operator params that are not a Map are replaced by an empty HashMap, and a router
            // rejection shows the share error toast.
            AndroidRouter.open(String.valueOf(item.get("shareOperatorUrl")), params instanceof Map ? (Map) params : new HashMap<>())
                    .call(new Reject() {
                        @Override
                        public void call(Exception e) {
                            ToastUtil.showTextViewPrompt(mActivity.getString(R.string.shareerror));
                        }
                    });
            return;
        }
        String channel = String.valueOf(item.get("shareChannel"));
        // A missing title, description or URL becomes an empty string.
        String title = item.get("shareContentTitle") == null ? "" : String.valueOf(item.get("shareContentTitle"));
        String describe = item.get("shareContentDescribe") == null ? "" : String.valueOf(item.get("shareContentDescribe"));
        String url = item.get("shareContentUrl") == null ? "" : String.valueOf(item.get("shareContentUrl"));
        if (TextUtils.equals("shareWeChat", channel) || TextUtils.equals("shareWeChatCircle", channel)) {
            // The app id comes from the wx_app_id metadata. If WeChat is not installed, only a
            // toast is shown.
            IWXAPI api = WXAPIFactory.createWXAPI(mActivity, TAppManager.getStringMetaData("wx_app_id"));
            if (!api.isWXAppInstalled()) {
                ToastUtil.showTextViewPrompt(mActivity.getString(R.string.share_wx_not_installed));
                return;
            }
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = title;
            message.description = describe;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time makes each request's transaction tag distinct.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            // shareWeChat sends to a chat session, and shareWeChatCircle sends to the timeline.
            req.scene = TextUtils.equals("shareWeChat", channel) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            // With title T, URL U and no description, the text is "T U". With description D, it is
            // T, then a newline, then "D U".
            intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(describe) ? title + " " + url : title + "\n" + describe + " " + url);
            // The chooser title is the channel's display name.
            mActivity.startActivity(Intent.createChooser(intent, getChannelName(channel)));
        }
    }
}
