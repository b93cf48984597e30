/*
 * Callback for the left and right button taps of a two-button dialog such as
 * RegisterProtocolDialog.
 */
package com.welreren.tuser.common.listener;

public interface DialogClickBtnListener {

    void clickLeft();

    void clickRight();
}
