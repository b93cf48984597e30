/*
 * Implements a read-only preview of the comment toolbar. Its text field never opens a keyboard;
 * instead, gaining focus or tapping pick-image or send reports an ActionBean through
 * ClickCallBack. The field always shows only the hint. The image display, send-button toggling and
 * layout animation inherited from TopLineInputToolbarView are turned off.
 */
package com.syvero.content.topline.common.widget.input.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welreren.content.business.util.KeyboardUtils;
import com.welreren.content.business.widget.input.bean.ActionBean;

public class TopLineInputView extends TopLineInputToolbarView {

    private ActionBean actionBean;

    private ClickCallBack mClickCallBack;

    public TopLineInputView(Context context) {
        this(context, null);
    }

    public TopLineInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopLineInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This runs after the superclass constructor; if comment_edt was not found by then, no
        // focus listener is attached.
        initEvent();
    }

    private void initEvent() {
        listenEditText();
    }

    @Override
    protected void listenEvent() {
        // This replaces the parent's wiring entirely. There is no text watcher, no throttle, and
        // no listener on the image, delete or send views. Only the pick-image button reports, and
        // it includes the current cursor index, whereas chooseImg sends -1.
        if (comment_choose_img != null) {
            comment_choose_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int cursorIndex = KeyboardUtils.getSelectionStartIndex(getComment_edt());

                    if (mClickCallBack != null) {
                        mClickCallBack.doAction(generateActionBean("contentCommentActionOpenChooseImg", cursorIndex));
                    }
                }
            });
        }
    }

    @Override
    protected void initContentData() {
        if (getmContentCommentInput() == null) {
            return;
        }
        if (getComment_edt() != null) {
            String hint = getmContentCommentInput().getmHint();
            // Any saved text in the model is not shown, only its hint.
            getComment_edt().setText("");
            getComment_edt().setHint(hint);
        }
    }

    private void listenEditText() {
        if (getComment_edt() != null) {
            KeyboardUtils.setEditNoKeyboard(getComment_edt());
            getComment_edt().setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        int cursorIndex = KeyboardUtils.getSelectionStartIndex(getComment_edt());

                        if (mClickCallBack != null) {
                            mClickCallBack.doAction(generateActionBean("contentCommentActionOpenEdt", cursorIndex));
                        }
                        // Dropping focus right away lets the next tap gain focus again and report
                        // another open-edit action.
                        getComment_edt().clearFocus();
                    }
                }
            });
        }
    }

    @Override
    protected void chooseImg(View view) {
        if (mClickCallBack != null) {
            mClickCallBack.doAction(generateActionBean("contentCommentActionOpenChooseImg", -1));
        }
    }

    @Override
    protected void clickSend() {
        if (mClickCallBack != null) {
            mClickCallBack.doAction(generateActionBean("contentCommentActionClickSend", -1));
        }
    }

    public void setmClickCallBack(ClickCallBack mClickCallBack) {
        this.mClickCallBack = mClickCallBack;
    }

    public interface ClickCallBack {
        void doAction(ActionBean actionBean);
    }

    //设置为 不开启 view动画
    @Override
    protected void setViewAnim(ViewGroup layout) {

    }

    //不支持 初始化view 的时候改变 显示状态
    @Override
    protected void initImgData() {

    }

    //只能通过 onclick事件反馈给使用app 进行判断
    @Override
    protected void toggleSendBtn() {

    }

    //创建ui传值的 bean
    private ActionBean generateActionBean(String action, int cursorIndex) {
        // A single ActionBean is reused and overwritten on every action, so a receiver that keeps
        // the reference will see it change on the next action.
        if (actionBean == null) {
            actionBean = new ActionBean();
        }
        actionBean.setAction(action);
        actionBean.setCursorIndex(cursorIndex);
        return actionBean;
    }

}
