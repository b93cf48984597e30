/*
 * Gives module routers a shared error logger that writes the module name, the joined provider key,
 * action key and params, and the exception message under one log tag.
 */
package com.syvero.transportation.qrcodescan.router;

import android.util.Log;

public abstract class BaseModuleRouter {

    protected void printErrorLog(String moduleName, String providerKey, String actionKey, String params, Exception e) {
        Log.e("QrcodeScannerRouter", moduleName + " 跨模块调用error，路径为：" + providerKey + actionKey + params + "\n" + e.getMessage());
    }
}
