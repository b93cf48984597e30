/*
 * Event posted on RxBus to carry an interactive list, which may be null.
 */
package com.syvero.interact.interactive.bean;

public class EventInteracDataChange {
    private InteractiveListBean listBean;

    public InteractiveListBean getListBean() {
        return listBean;
    }

    public void setListBean(InteractiveListBean listBean) {
        this.listBean = listBean;
    }
}
