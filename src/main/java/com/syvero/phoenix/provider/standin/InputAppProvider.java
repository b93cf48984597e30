package com.syvero.phoenix.provider.standin;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the input-app message channel, which is not rebuilt: a listener registers per
 * channel (the latest one is kept), and no channel message ever arrives.
 */
@RouterModule(scheme = "toon", host = "inputapp")
public class InputAppProvider implements IRouter {

    private static final Map<String, VPromise> CHANNELS = new HashMap<>();

    @RouterPath("/registerApplicationChannel")
    public void registerApplicationChannel(String funcType, VPromise promise) {
        synchronized (CHANNELS) {
            CHANNELS.put(funcType, promise);
        }
    }
}
