package com.syvero.network.common;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The envelope {meta:{code,message}, data}: code 0 is success, any other code a failure. */
@RunWith(RobolectricTestRunner.class)
public class CallBackJsonWrapperTest {

    private final List<String> told = new ArrayList<>();

    private final CallBackJsonWrapper<Object> wrapper = new CallBackJsonWrapper<Object>(new ToonCallback<Object>() {
        @Override
        public void onFail(int errorCode, String errorMsg) {
            told.add("fail " + errorCode + " " + errorMsg);
        }
    }) {
        @Override
        public void callBackSuccess(MetaBean meta, Object data) {
            told.add("ok " + meta.getCode() + " " + data);
        }
    };

    @Test
    public void codeZeroHandsOnTheDataOrAnEmptyObject() throws Exception {
        wrapper.onSuccess(new JSONObject("{\"meta\":{\"code\":0,\"message\":\"success\"},\"data\":{\"a\":1}}"));
        wrapper.onSuccess(new JSONObject("{\"meta\":{\"code\":0,\"message\":\"success\"}}"));
        assertEquals("ok 0 {\"a\":1}", told.get(0));
        assertEquals("ok 0 {}", told.get(1));
    }

    @Test
    public void otherCodesFailWithTheServersCodeAndMessage() throws Exception {
        // no one logged in: the user store keeps a previous test's token
        UserSharedPreferenceUtils.getInstance().putToken("");
        wrapper.onSuccess(new JSONObject("{\"meta\":{\"code\":1001,\"message\":\"手机号格式不正确\"}}"));
        // a logout code with no one logged in is an ordinary failure (an earlier test of the run may have signed in)
        UserSharedPreferenceUtils.getInstance().putToken("");
        wrapper.onSuccess(new JSONObject("{\"meta\":{\"code\":800,\"message\":\"登录已失效\"}}"));
        assertEquals("fail 1001 手机号格式不正确", told.get(0));
        assertEquals("fail 800 登录已失效", told.get(1));
    }

    @Test
    public void aBodyWithoutMetaFailsWithMinusOne() throws Exception {
        wrapper.onSuccess(new JSONObject("{\"data\":{}}"));
        assertEquals(1, told.size());
        assertEquals(0, told.get(0).indexOf("fail -1 "));
    }
}
