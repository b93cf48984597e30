package com.garlatro.chat.session;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.chat.session.util.UnfamiliarUtil;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.TreeSet;

/**
 * 会话列表上方的提示条: 1 网络不可用, 2 有陌生人消息, 3 账号被封禁; 同时有几条时显示序号最小的
 */
public class BusinessTipView extends LinearLayout {

    public interface OnSessionTipClick {
        void onSessionTipClick(View v, int tipType);

        void onSessionTipCloseClick(View v);
    }

    private final TreeSet<Integer> mTips = new TreeSet<>();
    private final TextView mText;
    private final TextView mClose;
    private OnSessionTipClick mListener;
    private int mShowing;

    public BusinessTipView(Context context) {
        this(context, null);
    }

    public BusinessTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtil.dp2px(10);
        setPadding(padding, padding, padding, padding);
        mText = new TextView(context);
        addView(mText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mClose = new TextView(context);
        mClose.setText("×");
        addView(mClose);
        mText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSessionTipClick(v, mShowing);
                }
            }
        });
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSessionTipCloseClick(v);
                }
            }
        });
        refreshSkin();
        setVisibility(GONE);
    }

    public void setTipListener(OnSessionTipClick listener) {
        mListener = listener;
    }

    public void showTip(int sessionFlag, int tipType) {
        mTips.add(tipType);
        showTip(sessionFlag);
    }

    /**
     * 按当前菜单显示还在的提示; 陌生人提示只在全部会话里
     */
    public void showTip(int sessionFlag) {
        mShowing = 0;
        for (int tip : mTips) {
            if (tip != 2 || sessionFlag == 4096) {
                mShowing = tip;
                break;
            }
        }
        if (mShowing == 0) {
            setVisibility(GONE);
            return;
        }
        mText.setText(mShowing == 1 ? R.string.chat_session_tip_no_net
                : mShowing == 2 ? R.string.chat_session_tip_unfamiliar : R.string.chat_session_tip_prohibit);
        mClose.setVisibility(mShowing == 2 ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    public void closTip(int sessionFlag, int tipType) {
        mTips.remove(tipType);
        showTip(sessionFlag);
    }

    /**
     * 关掉提示并清掉它的记录(陌生人提示清掉记下的temail)
     */
    public void closeAndCleanTip(int sessionFlag, int tipType) {
        if (tipType == 2) {
            UnfamiliarUtil.clearSpUnfamiliar();
        }
        closTip(sessionFlag, tipType);
    }

    public void refreshSkin() {
        setBackgroundColor(0xFFFFF4E5);
        mText.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
    }
}
