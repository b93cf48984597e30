/*
 * Checks how ForumErrorUtil.getForumErrorResult turns an RxError code, or another exception, into
 * the ErrorUtil.NetWorkErrorResult the topic screens show.
 */
package com.syvero.forum.content.utils;

import com.welreren.content.business.tnetwork.exception.RxError;
import com.welreren.content.business.util.ErrorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The forum's reading of server errors that the topic screens show. */
@RunWith(RobolectricTestRunner.class)
public class ForumErrorUtilTest {

    @Test
    public void theForumsDeletedCodesShowTheLocalDeletedTextAndAMissingTopicTheServersText() {
        // All four codes give the local deleted text, whatever message the server sent, here "x".
        for (int code : new int[]{10200003, 128205, 128213, 128214}) {
            assertEquals("内容已删除", ForumErrorUtil.getForumErrorResult(RxError.create(1, code, "x")).getErrorMsg());
        }
        // Code 120006 keeps the server's own message and is flagged as not existing.
        ErrorUtil.NetWorkErrorResult missing = ForumErrorUtil.getForumErrorResult(RxError.create(1, 120006, "当前主题已被删除"));
        assertTrue(missing.notExists());
        assertEquals("当前主题已被删除", missing.getErrorMsg());
        assertEquals("已禁言", ForumErrorUtil.getForumErrorResult(RxError.create(1, 102004, "已禁言")).getErrorMsg());
        // anything else the user is not told in the server's words
        assertEquals("网络不给力，请检查网络设置", ForumErrorUtil.getForumErrorResult(RxError.create(1, 999999, "内部错误")).getErrorMsg());
        // An exception that is not an RxError is typed ERROR_RUNTIME.
        assertEquals(ErrorUtil.NetWorkErrorResult.ERROR_RUNTIME,
                ForumErrorUtil.getForumErrorResult(new IllegalStateException()).getErrorType());
    }
}
