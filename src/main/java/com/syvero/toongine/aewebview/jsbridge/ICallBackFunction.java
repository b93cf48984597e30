/*
 * Receives one native method result to pass back to a web page.
 */
package com.syvero.toongine.aewebview.jsbridge;

import com.syvero.toongine.aewebview.bean.CallbackObj;

/**
 * 把原生方法的结果回给页面
 */
public interface ICallBackFunction {

    void onCallBack(CallbackObj callbackObj);
}
