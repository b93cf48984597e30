/*
 * Listens for the "cst.auth.action.auth.info" broadcast and, when the int extra "action" is one of
 * three upgrade codes, builds an OpenAccountInput carrying the stored toon number and submits it
 * through MunicipalWalletModel.gotoOpenAccount. The request runs on the Rx io scheduler and its
 * outcome is delivered on the main thread, where success, network errors and server errors are
 * only logged. Nothing is sent back to whoever broadcast the intent.
 */
package com.syvero.transportation.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.syvero.transportation.bean.OpenAccountInput;
import com.syvero.transportation.model.MunicipalWalletModel;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenAccountBroadcast extends BroadcastReceiver {

    /**
     * These are the three codes accepted in onReceive; any other value of the "action" extra is
     * ignored.
     */
    public final static int ACTION_L1_2_L2 = 1;   //L1版本跳L2版本
    public final static int ACTION_L1_2_FACE = 2; //L1版本跳人脸
    public final static int ACTION_L1_2_BANK = 3; //L1版本跳银行卡4元素绑卡

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("jtcx", "OpenAccountBroadcast onReceive :" + intent.getAction());
        if ("cst.auth.action.auth.info".equals(intent.getAction())) {
            // -1 is the fallback when the extra is missing, and it matches none of the accepted
            // codes, so such intents do nothing.
            int action = intent.getIntExtra("action", -1);
            if (action == ACTION_L1_2_L2 || action == ACTION_L1_2_FACE || action == ACTION_L1_2_BANK) {
                OpenAccountInput openAccountInput = new OpenAccountInput();
                openAccountInput.setToonNo(JTCXSharedPreferencesUtil.getInstance().getToonNo());
                // onReceive returns right after subscribing; the result arrives later on the main
                // thread through the subscriber below.
                MunicipalWalletModel.getInstance().gotoOpenAccount(openAccountInput)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AbsApiSubscriber<String>() {
                            @Override
                            protected void onSuccess(String str) {
                                Log.e("jtcx","gotoOpenAccount suc!! str : "+str);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            protected void onNetworkError(NetError error) {
                                Log.e("jtcx","gotoOpenAccount onNetworkError!! error : "+error.getException().toString());

                            }

                            @Override
                            protected void onServerError(String errorMessage, int errorCode) {
                                Log.e("jtcx","onServerError !! msg : "+errorMessage+",errorCode : "+errorCode);
                            }
                        });
            }
        }
    }


    /**
     * Only delegates to BroadcastReceiver.peekService with the same arguments.
     */
    @Override
    public IBinder peekService(Context myContext, Intent service) {
        return super.peekService(myContext, service);
    }


}
