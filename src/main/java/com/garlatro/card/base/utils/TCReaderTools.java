/*
 * Opens the dialler with a number filled in, without placing the call; a null activity or empty
 * number does nothing.
 */
package com.garlatro.card.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 打电话(打开拨号盘)
 */
public class TCReaderTools {

    public static void callPhone(Activity activity, String phoneNumber) {
        if (activity == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim())));
    }
}
