package com.garlatro.chat.session;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tutils.ThemeConfigUtil;

/**
 * 会话列表为空时的提示, 按当前菜单给出文字
 */
public class BusinessNoticeEmptyView extends LinearLayout {

    private final TextView mTitle;

    public BusinessNoticeEmptyView(Context context) {
        this(context, null);
    }

    public BusinessNoticeEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTitle = new TextView(context);
        addView(mTitle);
    }

    public void refreshEmptyView(int sessionFlag) {
        mTitle.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color"));
        switch (sessionFlag) {
            case 4118:
                mTitle.setText(R.string.chat_session_empty_unfamiliar);
                break;
            case 4119:
                mTitle.setText(R.string.chat_session_empty_spam);
                break;
            default:
                mTitle.setText(R.string.chat_session_empty);
                break;
        }
    }
}
