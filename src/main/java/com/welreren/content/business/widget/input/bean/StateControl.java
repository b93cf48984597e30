/*
 * Small state machine for the comment input's trips to other screens: NORMAL → OPEN_MENU →
 * CHANGING → NEXT_PAGE → COMEBACK. Each step is taken only by its to* method, and only from the
 * exact preceding state. The coerce methods jump straight to NORMAL or CHANGING from any state;
 * the activity uses them to reset after a return or to skip the menu step.
 */
package com.welreren.content.business.widget.input.bean;

/**
 * @description 评论输入框状态，考虑可能的情况有：
 * NORMAL - 正常，初始态
 * OPEN_MENU - 点击选图，打开菜单
 * NEXT_PAGE - 界面某处发起，选择动作，跳转到下个界面，比如选择图片，跳到图片浏览开始选择等
 * COMEBACK - 从某个界面返回到我们界面，比如从图库返回，从图片编辑返回
 * CHANGING - 从我们界面再到按钮点击，两者转变时的过渡态
 */

public class StateControl {
    public enum State {
        NORMAL,
        OPEN_MENU,
        NEXT_PAGE,
        COMEBACK,
        CHANGING
    }

    /**
     * Public so the activity can compare it directly after calling a to* method.
     */
    public State mState = State.NORMAL;

    /**
     * 是否是正常状态
     */
    public boolean isNormal() {
        return State.NORMAL.equals(mState);
    }

    /**
     * 判断该状态是否是废弃状态，废弃状态的键盘埋点不触发
     * 即当键盘处于非正常状态，关闭键盘不执行逻辑
     */
    public boolean isAbandon() {
        return !isNormal();
    }

    /**
     * 作用：强制恢复正常
     */
    public void coerceToNormal() {
        mState = State.NORMAL;
    }

    /**
     * 作用：强制置为不正常状态
     */
    public void coerceToChanging() {
        mState = State.CHANGING;
    }

    /**
     * 作用：条件限制转变切换
     *
     * @return 是否转变成功
     */
    public boolean toOpenMenu() {
        // Any state other than NORMAL leaves mState unchanged and returns false. The other to*
        // methods follow the same pattern, each with its own single source state.
        if (State.NORMAL.equals(mState)) {
            mState = State.OPEN_MENU;
            return true;
        }
        return false;
    }

    /**
     * 作用：条件限制转变切换
     *
     * @return 是否转变成功
     */
    public boolean toNextPage() {
        if (State.CHANGING.equals(mState)) {
            mState = State.NEXT_PAGE;
            return true;
        }
        return false;
    }

    /**
     * 作用：条件限制转变切换
     *
     * @return 是否转变成功
     */
    public boolean toComeback() {
        if (State.NEXT_PAGE.equals(mState)) {
            mState = State.COMEBACK;
            return true;
        }
        return false;
    }

    /**
     * 作用：条件限制转变切换
     *
     * @return 是否转变成功
     */
    public boolean toChanging() {
        if (State.OPEN_MENU.equals(mState)) {
            mState = State.CHANGING;
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "StateControl mState：" + mState;
    }
}
