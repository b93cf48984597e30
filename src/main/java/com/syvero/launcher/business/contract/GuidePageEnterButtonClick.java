/*
 * Declares a single no-argument callback, guidePageFinish, for implementers to receive.
 */
package com.syvero.launcher.business.contract;

public interface GuidePageEnterButtonClick {

    void guidePageFinish();
}
