/*
 * Abstract base for the input toolbar strip. Every constructor chains to the three-argument one,
 * which stores the context, takes the subclass's layout from getRootView as the toolbar parent,
 * and then calls initElement. Subclasses fill in the data, click handling and the transfer flag.
 */
package com.welreren.content.business.widget.input.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welreren.content.business.widget.input.bean.ActionBean;
import com.welreren.content.business.widget.input.bean.ContentCommentInput;
import com.welreren.content.business.widget.input.interfaces.IBaseClickBack;

public abstract class BaseInputToolbarView extends LinearLayout {

    /**
     * Never assigned in this class, so getmContentCommentInput returns null until a subclass sets
     * it.
     */
    protected ContentCommentInput mContentCommentInput;
    protected Context mContext;
    protected LinearLayout mToolbarParent;
    protected IBaseClickBack mClickBack;

    public BaseInputToolbarView(Context context) {
        this(context, null);
    }

    public BaseInputToolbarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseInputToolbarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs inside the constructor, before subclass field initializers. Subclass overrides
        // of getRootView and initElement therefore still see those fields at their default values.
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Because getRootView overrides View.getRootView, any caller asking this view for its root
        // gets the subclass's layout, not the window's root.
        mToolbarParent = getRootView();
        initElement();
    }

    /**
     * 初始化元素
     */
    public abstract void initElement();

    /**
     * 获取根布局
     *
     * @return
     */
    @Override
    public abstract LinearLayout getRootView();

    /**
     * 工具栏父布局
     *
     * @return
     */
    public LinearLayout getmToolbarParent() {
        return mToolbarParent;
    }

    /**
     * 点击
     */
    public void setClickBack(IBaseClickBack clickBack) {
        // The callback is only stored here and may be null until set.
        mClickBack = clickBack;
    }

    /**
     * 处理点击
     * @param actionBean
     */
    public abstract void doAction(ActionBean actionBean);

    public abstract void initData(ContentCommentInput contentCommentInput);

    public ContentCommentInput getmContentCommentInput() {
        return mContentCommentInput;
    }

    public abstract boolean isNeedtransfer();
}
