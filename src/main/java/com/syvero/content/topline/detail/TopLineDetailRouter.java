/*
 * Starts the two content detail screens from a caller Activity by putting identifiers into Intent
 * extras. openDetail launches the headline detail screen. It starts the screen plainly or for a
 * result, depending on whether a request code is given. openTopicDetail first sends a browse-count
 * report through HotTalkListModel and then launches the topic detail screen.
 */
package com.syvero.content.topline.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.content.topline.detail.hottalk.HotTalkDetailActivity;
import com.syvero.content.topline.detail.impl.TopLineDetailActivity;
import com.syvero.content.topline.topline.hottalk.HotTalkAddTalkNumberInput;
import com.syvero.content.topline.topline.hottalk.HotTalkListModel;
import com.welreren.content.business.login.util.LoginUtils;

public class TopLineDetailRouter {

    /**
     * 打开头条详情
     *
     * @param activity    上下文
     * @param fileUrl     详情url
     * @param contentId   详情的contentId
     * @param identify    身份id
     * @param requestCode
     */
    public static void openDetail(
            @NonNull Activity activity,
            @NonNull String fileUrl,
            @NonNull String contentId,
            @NonNull String identify,
            @Nullable Integer requestCode) {
        // The @NonNull annotation is only a lint hint and does not stop a null at runtime, so this
        // check throws early with its own message.
        if (activity == null) {
            throw new NullPointerException("context can not be null");
        }
        Intent intent = new Intent(activity, TopLineDetailActivity.class);
        intent.putExtra("file_url", fileUrl);
        intent.putExtra("content_id", contentId);
        intent.putExtra("identity", identify);
        // A null requestCode means no result is wanted. Any non-null value, including 0, goes
        // through startActivityForResult.
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 打开Topic话题详情
     * @param activity
     * @param topicId
     */
    public static void openTopicDetail(@NonNull Activity activity, @NonNull String topicId){
        //如果这是一次有效的浏览，新增浏览次数
        HotTalkAddTalkNumberInput addHotTalk = new HotTalkAddTalkNumberInput();
        // The count report is sent before the screen opens and its outcome is not awaited, so the
        // screen starts whether or not the report succeeds.
        addHotTalk.setIdentityId(LoginUtils.getInstance().getId());
        addHotTalk.setBrowseType(1);
        addHotTalk.setPrimaryKey(topicId);
        new HotTalkListModel().addHotTalkAddTalkNumber(addHotTalk);
        Intent intent = new Intent(activity, HotTalkDetailActivity.class);
        // The topic id is stored under both content_id and file_url, so both keys carry the same
        // value.
        intent.putExtra("content_id", topicId);
        intent.putExtra("file_url", topicId);
        activity.startActivity(intent);
    }
}
