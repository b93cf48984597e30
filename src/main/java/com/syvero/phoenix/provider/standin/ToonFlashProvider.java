package com.syvero.phoenix.provider.standin;

import android.content.Context;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

/**
 * Stands in for the door-guard key service (toonFlash), which is not rebuilt: no keys are held, so
 * the door-guard entry is never offered.
 */
@RouterModule(scheme = "toon", host = "toonFlash")
public class ToonFlashProvider implements IRouter {

    @RouterPath("/hasKeys")
    public void hasKeys(Context context, String myTmail, String talkerTmail, VPromise promise) {
        promise.resolve(false);
    }
}
