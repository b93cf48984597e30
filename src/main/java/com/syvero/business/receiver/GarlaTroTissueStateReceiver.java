/*
 * Saves the "temail" extra of an incoming broadcast to user preferences. For the personal action,
 * it also asks the router to register a listener on the "huairou_3000_channel" channel. Each
 * message on that channel arrives as JSON nested inside JSON. A decoded message type of 1 starts a
 * token check. A token result of 0 sets a kick-out prompt and asks the launcher to unregister,
 * using the context that received the broadcast.
 */
package com.syvero.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.syvero.business.bean.Channel3000Msg;
import com.syvero.business.bean.Channel3000Packet;
import com.syvero.business.bean.PacketContent;
import com.syvero.launcher.business.model.SplashModel;
import com.syvero.phoenix.R;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.welreren.tuser.common.utils.UserCommonConfigs;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import java.util.HashMap;

import rx.subscriptions.CompositeSubscription;

public class GarlaTroTissueStateReceiver extends BroadcastReceiver {
    private final String TAG = getClass().getSimpleName();
    public static final String ACTION_PERSONAL_TISSUE = "trust.auth.tissue.personal";

    /**
     * Holds the last "temail" extra seen by onReceive. Every broadcast overwrites it, and it
     * becomes null when the intent lacks the extra; getMessage returns it as is.
     */
    String temails;

    protected CompositeSubscription mSubscriptions;
    protected SplashModel mModel;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        temails = intent.getStringExtra("temail");
        // Only a non-empty address is written, so a broadcast without the extra keeps the
        // previously stored value.
        if (temails != null && !temails.equals("")) {
            UserSharedPreferenceUtils.getInstance().putMeaageTmail(temails);
        }
        // The extra was already saved above, so it is stored even when the action is a different
        // one.
        if (TextUtils.equals(action, ACTION_PERSONAL_TISSUE)) {
            registerGarlaTro3000ChannelListener(context);
        }
    }

    public String getMessage() {
        return temails;
    }

    private void registerGarlaTro3000ChannelListener(final Context context) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("funcType", "huairou_3000_channel");
        AndroidRouter.open("toon", "inputapp", "/registerApplicationChannel", map)
                .call(new Resolve<Object>() {
                    @Override
                    public void call(Object value) {
                        String msg = value.toString();
                        // Each layer carries the next as a JSON string: the message yields a
                        // packet string, whose content string is decoded again into the final
                        // bean.
                        String packet = new Gson().fromJson(msg, Channel3000Msg.class).getPacket();
                        String content = new Gson().fromJson(packet, Channel3000Packet.class).getContent();
                        PacketContent bean = new Gson().fromJson(content, PacketContent.class);
                        // Any other message type is ignored.
                        if (bean.getMessageType() == 1) {
                            tokenLogin(context);
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        Log.e(TAG, "call: " + e.getMessage(), e);
                    }
                });
    }

    private void tokenLogin(final Context context) {
        AndroidRouter.open("toon://TUserProvider/checkToken")
                .call((Resolve<Integer>) integer -> {
                    // Only a result of 0 is acted on. The prompt is the kick-out string with the
                    // app name filled in. It is left in the static COMMON_PROMPT before the
                    // unregister request is sent with the context under the "activity" key.
                    if (integer == 0) {
                        String msg = String.format(context.getString(R.string.tip_user_kick_out), context.getString(com.wang.avi.R.string.app_name));
                        UserCommonConfigs.COMMON_PROMPT = msg;
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("activity", context);
                        AndroidRouter.open("toon://LauncherProvider/UnregisterForContext", map)
                                .call();
                    }
                });
    }
}
