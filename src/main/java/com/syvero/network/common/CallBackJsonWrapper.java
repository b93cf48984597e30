/*
 * Adapts a raw JSON HTTP response to a ToonCallback. onSuccess reads the "meta" object. Code 0
 * hands the "data" member, or an empty JSONObject when it is absent, to the subclass's
 * callBackSuccess; any other code goes to onDataFailed. For a code listed in CODE_EXIT, while a
 * token is stored and an activity is in front, the user is logged out and sent to the login screen
 * instead of the callback being told. Other failures reach mCallback.onFail with the code and
 * message.
 */
package com.syvero.network.common;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.network.router.UserModuleRouterNetwork;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.Arrays;

import org.json.JSONObject;

public abstract class CallBackJsonWrapper<T> implements HttpResponseListener<JSONObject> {


    protected ToonCallback<T> mCallback;
    /**
     * Looked up with Arrays.binarySearch, so the values must stay in ascending order or matching
     * codes can be missed.
     */
    private static final int[] CODE_EXIT = new int[]{800, 801, 802, 803, 804, 805, 806, 807, 808, 809, 820, 821, 100001, 100002, 100003, 100004, 100005, 100006, 100007, 100008, 100009, 100010, 100011, 100012};
    public CallBackJsonWrapper(ToonCallback<T> toonCallback) {
        super();
        this.mCallback = toonCallback;
    }

    /**
     * The return value tells whether a callback was present to take the failure.
     */
    @Override
    public boolean onFail(int errorCode) {
        if (this.mCallback != null) {
            this.mCallback.onFail(errorCode);
            return true;
        }
        return false;
    }

    public boolean onDetailFail(int errorCode, String errorMsg) {
        if (this.mCallback != null) {
            this.mCallback.onFail(errorCode, errorMsg);
            return true;
        }
        return false;
    }

    @Override
    public final void onSuccess(JSONObject jsonData) {
        try {
            String metaStr = jsonData.getString("meta");
            MetaBean meta = JsonConversionUtil.fromJson(metaStr, MetaBean.class);
            if (meta.getCode() == 0) {
                if (jsonData.has("data")) {
                    this.callBackSuccess(meta, jsonData.opt("data"));
                } else {
                    this.callBackSuccess(meta, new JSONObject());
                }
            } else {
                onDataFailed(meta);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.onFail(-1, e.getMessage());
        }
    }

    private void onDataFailed(MetaBean meta) {
        if (mCallback == null) {
            return;
        }
        try {
            // Example: code 801 with a stored token and a current activity logs the user out and
            // opens login with the message ErrorCodeUtil gives for 801; mCallback is not called.
            // Without a token, the same code just reaches onFail.
            if (Arrays.binarySearch(CODE_EXIT, meta.getCode()) >= 0 && !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getToken())) {
                Activity activity = AppContextUtils.getCurrentActivity();
                if (activity != null) {
                    UserModuleRouterNetwork userRouter = new UserModuleRouterNetwork();
                    userRouter.userQuit();
                    userRouter.openLoginActivity(activity, ErrorCodeUtil.getMessage(meta.getCode()).userMessage, "");
                } else {
                    mCallback.onFail(meta.getCode(), meta.getMessage());
                }
            } else {
                mCallback.onFail(meta.getCode(), meta.getMessage());
            }
        } catch (Exception e) {
            mCallback.onFail(-1, e.getMessage());
        }
    }

    public abstract void callBackSuccess(MetaBean meta, Object jsonData);

    public ToonCallback<T> getCallback() {
        return mCallback;
    }
}
