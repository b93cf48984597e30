package com.syvero.phoenix.provider.standin;

import android.app.Activity;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

/**
 * Stands in for the VPN SDK, which is not rebuilt: there is no VPN, so the user is never
 * authenticated to it and an authentication attempt fails.
 */
@RouterModule(scheme = "toon", host = "SXFvpn")
public class SXFvpnProvider implements IRouter {

    @RouterPath("/SXFSDKAuthStatus")
    public boolean getAuthStatus(Activity activity) {
        return false;
    }

    @RouterPath("/startPrimaryAuth")
    public void startPrimaryAuth(Activity activity, String vpntoken, VPromise promise) {
        promise.reject(new Exception("no VPN service"));
    }
}
