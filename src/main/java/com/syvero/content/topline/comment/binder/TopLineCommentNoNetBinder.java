/*
 * Binds the no-network row of the comment list. Its retry button broadcasts a refresh request over
 * RxBus instead of reloading anything itself.
 */
package com.syvero.content.topline.comment.binder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.topline.R;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.comment.bean.ContentCommentNoNet;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.listener.OnClickListenerThrottle;

public class TopLineCommentNoNetBinder extends BaseBinder<ContentCommentNoNet> {
    public TopLineCommentNoNetBinder(ContentCommentNoNet tempNull) {
        super(tempNull);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int getItemViewType) {
        ((TextView)holder.findViewById(R.id.top_line_detail_retry)).setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Whoever listens on RxBus for the action "comment_retry_refresh" decides what to
                // reload; the Intent carries no extras.
                RxBus.getInstance().send(new Intent().setAction("comment_retry_refresh"));
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.top_comment_binder_no_net;
    }
}
