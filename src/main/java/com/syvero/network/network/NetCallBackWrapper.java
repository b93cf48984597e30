/*
 * Adapts the string-based HttpResponseListener used by TNPService to a typed TNPCallback.
 * Transport failures pass straight through to the callback. A body that TNPService judged
 * unsuccessful arrives in onDataFailed, which reads result and code from the JSON into a NetBean.
 * For codes listed in CODE_EXIT, when an activity is in front, it signs the user out and opens the
 * login screen instead of calling back; any other code goes to the callback's onSuccess.
 * Subclasses still supply onSuccess for accepted bodies.
 */
package com.syvero.network.network;

import android.app.Activity;

import com.syvero.network.common.HttpResponseListener;
import com.syvero.network.router.UserModuleRouterNetwork;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.utils.AppContextUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public abstract class NetCallBackWrapper<T> implements HttpResponseListener<String>{

    private TNPCallback<T> mCallback;
    /**
     * Codes that force a sign-out. Arrays.binarySearch only works on a sorted array, so this array
     * must stay in ascending order: insert new codes in place rather than appending them.
     */
    private static final int[] CODE_EXIT = new int[] {800, 801, 802, 803, 804, 805, 806, 807, 808, 809, 820, 821, 100001, 100002, 100003, 100004, 100005, 100006, 100007, 100008, 100009, 100010, 100011, 100012};

    public NetCallBackWrapper(TNPCallback<T> callback){
        mCallback = callback;
    }

    @Override
    public boolean onFail(int errorCode) {
        // Returns true only when a callback took the failure; with no callback the caller gets
        // false.
        if (mCallback != null){
            mCallback.onFail(errorCode);
            return true;
        }

        return false;
    }

    public void onDataFailed(String data){
        if (mCallback != null){
            NetBean<T> bean = new NetBean<>();
            try {
                JSONObject object = new JSONObject(data);
                bean.setResult(object.optString("result"));
                bean.setCode(object.optInt("code"));
                // Example: code 801 is found at index 1, so the sign-out path runs; code 0 gives a
                // negative index and falls through to onSuccess. A missing code field reads as 0
                // through optInt.
                if (Arrays.binarySearch(CODE_EXIT, bean.getCode()) >= 0) {
                    Activity activity = AppContextUtils.getCurrentActivity();
                    // With no current activity the sign-out is skipped, and the bean still reaches
                    // onSuccess below.
                    if (activity != null) {
                        UserModuleRouterNetwork userModuleRouter = new UserModuleRouterNetwork();
                        userModuleRouter.userQuit();
                        String message = ErrorCodeUtil.getMessage(bean.getCode()).userMessage;
                        userModuleRouter.openLoginActivity(activity, message, "");
                        // Returning here means the callback never hears about this response.
                        return;
                    }
                }
            } catch (JSONException e) {
                // A body that is not valid JSON is reported as failure code -1.
                mCallback.onFail(-1);
                e.printStackTrace();
                return;
            }

            // Non-exit error bodies reach the callback's success path, so receivers must inspect
            // the bean's code and result.
            mCallback.onSuccess(bean);
        }
    }

    public TNPCallback<T> getCallback(){
        return mCallback;
    }
}
