package com.syvero.network.utils.errorcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodeUtilTest {

    /** Codes of the local table read their text by resource name; an unknown code gets the general text. */
    @Test
    public void codesReadTheirText() {
        assertEquals("手机号格式不正确", ErrorCodeUtil.getMessage(1001).userMessage);
        assertEquals("验证码不正确", ErrorCodeUtil.getMessage(3008).innerMessage);
        assertEquals("网络不给力，请稍后再试", ErrorCodeUtil.getMessage(99999).userMessage);
    }

    /** Codes of 100000 and above read t_&lt;code&gt; names, with no fallback. */
    @Test
    public void moduleCodesUseTheirOwnNames() {
        ErrorCodeMessage message = ErrorCodeUtil.getMessage(102017);
        assertEquals("", message.innerMessage);
        assertEquals("", message.userMessage);
        assertEquals("该群已有此人", ErrorCodeUtil.getString(102017).userMessage);
    }
}
