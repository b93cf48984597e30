/*
 * Receives message-center broadcasts for one Activity, parses the "message_center_send_radio"
 * extra as JSON into a NoticeMessageBean and acts only on catalog 144 notices. The notice content
 * is itself JSON. Type "2" while curClick is 2 makes the held QrCodeScannerActivity generate a
 * subway QR code. Type "1" with an orderNo opens the trade result screen with the stored state and
 * finishes the activity. The owner passes the Activity to the constructor and keeps state and
 * curClick current through the setters before notices arrive; notices flagged offline are dropped.
 */
package com.syvero.transportation.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.syvero.transportation.bean.NoticeMessageBean;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.qrcodescan.view.QrCodeScannerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeResultBroadcast extends BroadcastReceiver {

    private static final String TAG = "TradeResultBroadcast";
    /**
     * Target of every action in handleResult; the type "2" branch casts it to
     * QrCodeScannerActivity, so that branch needs the receiver to be built with that activity.
     */
    private Activity activity;

    /**
     * Passed unchanged to openTradeResultActivity together with the order number; set through
     * setState.
     */
    private int state;

    /**
     * Only the value 2 matters: it enables the QR code branch in handleResult.
     */
    private int curClick;

    /**
     * Hidden so that instances are built through the Activity constructor.
     */
    private TradeResultBroadcast() {
    }

    public TradeResultBroadcast(Activity context) {
        activity = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without any extras are dropped before anything is read from them.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        String message_center_send_radio = intent.getStringExtra("message_center_send_radio");
        Log.d("jtcx","receiving message_center_send_radio...."+message_center_send_radio);
        boolean is_offline=intent.getBooleanExtra("message_center_send_is_offline",false);
        Log.d("jtcx","receiving message_center_send_is_offline...."+is_offline);
        if(is_offline){ //离线数据不是本次流水。
            return;
        }
        // Reads the same extra as message_center_send_radio above; Gson returns null for a null or
        // empty string, which the next check catches.
        String noticeStr = intent.getStringExtra("message_center_send_radio");
        Gson gson = new Gson();
        NoticeMessageBean noticeMessageBean = gson.fromJson(noticeStr, NoticeMessageBean.class);
        if (noticeMessageBean == null) {
            Log.d("jtcx", "notice is null");
            return;
        }
        int categoryId = noticeMessageBean.getCatalogId();
        Log.d("jtcx", "receiving .... with catalogId:" + categoryId);
        Log.d("jtcx", "receiving .... with content:" + noticeMessageBean.getContent());
        accordCategoryToDo(categoryId, noticeMessageBean);

    }


    private void accordCategoryToDo(int category, NoticeMessageBean noticeMessageBean) {
        if (noticeMessageBean == null) {
            Log.d("jtcx", "notice is null");
            return;
        }
        // Only catalog 144 is handled, and only when its content is non-empty; all other catalogs
        // fall through to default and do nothing.
        switch (category) {
            //交易
            case 144: {
                if (!TextUtils.isEmpty(noticeMessageBean.getContent())) {
                    handleResult(noticeMessageBean.getContent());
                }
                break;
            }
            default:
                break;
        }

    }

    private void handleResult(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Without an activity nothing can be shown, so the parsed JSON is ignored.
            if (null != activity) {
                // getString throws JSONException when "type" is missing, which ends handling in
                // the catch below.
                String type = jsonObject.getString("type");
                if (2 == curClick
                        && "2".equals(type)) {
                    //交易成功，直接生成二维码
                    QrCodeScannerActivity qrCodeActivity = (QrCodeScannerActivity) activity;
                    qrCodeActivity.generateSubwayQRCode();
                } else if ("1".equals(type) && jsonObject.has("orderNo")) {
                    String orderNO = jsonObject.getString("orderNo");
                    OpenMuWalletAssisent.openTradeResultActivity(activity, orderNO, state);
                    // Checks isFinishing so that finish is not called on an activity that is
                    // already closing.
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCurClick(int curClick) {
        this.curClick = curClick;
    }
}
