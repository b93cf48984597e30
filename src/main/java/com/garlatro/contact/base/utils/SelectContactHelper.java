/*
 * Passes a SelectContactParam and a result listener from the caller to SelectContactFragment
 * through the shared instance. The param object and the listener stay in fields, while only
 * myTmail goes into the Bundle. openSelectContact must run first to fill the fields. The page then
 * reads them through getParamMap and getSelectContactListener, and clearData resets both to null.
 * Opening another picker replaces the previous param and listener.
 */
package com.garlatro.contact.base.utils;

import android.app.Activity;
import android.os.Bundle;

import com.garlatro.contact.bean.SelectContactParam;
import com.garlatro.contact.selectcontact.SelectContactFragment;
import com.garlatro.module.MessageModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开选联系人页时交给它的参数和结果的监听; 页面关掉时清掉
 */
public class SelectContactHelper {

    public interface SelectContactListener {
        /**
         * 选好的联系人(TmailDetail列表的JSON)
         */
        void onResult(String json, Activity activity);

        void onBack();
    }

    private static final SelectContactHelper INSTANCE = new SelectContactHelper();

    private Map<String, Object> mParamMap;
    private SelectContactListener mListener;

    public static SelectContactHelper getInstance() {
        return INSTANCE;
    }

    public void openSelectContact(Activity activity, SelectContactParam param, SelectContactListener listener) {
        mParamMap = new HashMap<>();
        // Stored in a fresh map under the key "selectContactParam", so a previous picker's map is
        // not reused.
        mParamMap.put("selectContactParam", param);
        mListener = listener;
        Bundle bundle = new Bundle();
        bundle.putString("myTmail", param.getMyTmail());
        MessageModel.getInstance().openSingleFragment(activity, param.getTitle(), bundle, SelectContactFragment.class);
    }

    public Map<String, Object> getParamMap() {
        return mParamMap;
    }

    public SelectContactListener getSelectContactListener() {
        return mListener;
    }

    public void clearData() {
        mParamMap = null;
        mListener = null;
    }
}
