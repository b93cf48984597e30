/*
 * Starts the content detail activity with the url, rss id and feed id in the intent as extras. It
 * uses a plain start or a start-for-result, depending on whether a request code is given.
 */
package com.welreren.content.business.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welreren.content.business.detail.impl.DefaultContentDetailActivity;

public class DefaultContentDetailRouter {

    public static void openDetail(@NonNull Activity context, @NonNull String url, @NonNull String rssId, @NonNull String feedId, @Nullable Integer requestCode) {
        // The explicit check fails fast with a clear message, because the @NonNull annotation is
        // not enforced at runtime.
        if (context == null) {
            throw new NullPointerException("context can not be null");
        }
        Intent intent = new Intent(context, DefaultContentDetailActivity.class);
        // The extras go under fixed string keys, so the reading side must use the same literals.
        intent.putExtra("file_url", url);
        intent.putExtra("content_id", rssId);
        intent.putExtra("identity", feedId);
        // A null request code means no result is wanted; any non-null value, zero included, goes
        // through startActivityForResult.
        if (requestCode == null) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }
}
