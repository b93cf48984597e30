/*
 * A FrameLayout wrapping a 7-column grid of emoji. The constructor asks FaceModuleRouter for the
 * default emoji list. The grid has no adapter until the Resolve callback delivers the list, and
 * then setEmojicons builds an EmojiconAdapter. Clicks from the adapter are forwarded to the
 * listener, which is read at click time, so it may be set before or after the list arrives.
 */
package com.welreren.content.business.widget.emoji;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.solbeto.router.Resolve;
import com.welreren.content.business.emoji.FaceModuleRouter;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.widget.emoji.adapter.EmojiconAdapter;
import com.welreren.content.business.widget.emoji.bean.Emojicon;

import java.util.List;

/**
 * 表情面板: 经表情模块(toon://tToonContentEmojiProvider)取默认表情, 表格展示, 最后一格为删除
 */
public class EmotionView extends FrameLayout {

    private static final int COLUMNS = 7;

    private final GridView mGridView;

    private OnEmojiClickListener mOnEmojiClickListener;

    public EmotionView(Context context) {
        super(context);
        mGridView = new GridView(context);
        mGridView.setNumColumns(COLUMNS);
        // 8dp is used for both the grid padding and the vertical spacing between rows.
        int padding = ScreenUtils.dp2px(8);
        mGridView.setPadding(padding, padding, padding, padding);
        mGridView.setVerticalSpacing(padding);
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Until call() runs, the grid is empty.
        new FaceModuleRouter().getDetaulstEmoji(new Resolve<List<Emojicon>>() {
            @Override
            public void call(List<Emojicon> emojicons) {
                setEmojicons(emojicons);
            }
        });
    }

    private void setEmojicons(List<Emojicon> emojicons) {
        EmojiconAdapter adapter = new EmojiconAdapter(getContext(), emojicons);
        adapter.setOnEmojiClickListener(new EmojiconAdapter.OnEmojiClickListener() {
            @Override
            public void clickDel() {
                // A null listener drops the click.
                if (mOnEmojiClickListener != null) {
                    mOnEmojiClickListener.clickDel();
                }
            }

            @Override
            public void clickEmoji(Emojicon emojicon) {
                if (mOnEmojiClickListener != null) {
                    mOnEmojiClickListener.click(emojicon);
                }
            }
        });
        mGridView.setAdapter(adapter);
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        mOnEmojiClickListener = listener;
    }

    public interface OnEmojiClickListener {
        void click(Emojicon emojicon);

        void clickDel();
    }
}
