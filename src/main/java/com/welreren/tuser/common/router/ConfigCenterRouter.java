/*
 * Bridges to a configuration-center provider through AndroidRouter using the "toon" scheme and the
 * "ConfigCenterProvider" host. getControlConfigValue sends a list of keys and blocks for a
 * key-to-value map. getListAppConfig instead works asynchronously and hands the resulting list to
 * a caller-supplied callback. The class holds no state besides constants, so either method can be
 * called on any instance in any order.
 */
package com.welreren.tuser.common.router;

import com.syvero.tconfigcenter.bean.ConfigCenterBean;
import com.syvero.tconfigcenter.bean.TNPConfigCenterOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigCenterRouter {

    private static final String SCHEME = "toon";
    private static final String HOST = "ConfigCenterProvider";
    private static final String PATH = "/getControlConfigValue";

    public static final String USER_PRIVACY_ADDRESS = "USER_PRIVACY_ADDRESS";
    public static final String USER_AGREEMENT_ADDRESS = "USER_AGREEMENT_ADDRESS";
    public static final String USER_AGREEMENT_AND_PRIVACY_CONTENT = "USER_AGREEMENT_AND_PRIVACY_CONTENT";

    /**
     * The keys travel under the input entry "configKeys" of a router call to the
     * "/getControlConfigValue" path, and the map comes back from getValue rather than through a
     * callback.
     */
    public Map<String,String> getControlConfigValue(List<String> configKeys) {
        Map<String, Object> input = new HashMap<>();
        input.put("configKeys", configKeys);
        // The Reject handler is empty, so a routing or provider exception is neither logged nor
        // rethrown here; the caller only sees whatever getValue yields in that case.
        Map<String, String> map = AndroidRouter.open(SCHEME, HOST, PATH, input).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
   return   map;
    }



    /**
     * Receives the config list from getListAppConfig, or null when the router call fails.
     */
    public interface ListAppConfigCallBak{
        void callBackConfig(List<ConfigCenterBean> configCenterBeans);
    }

    /**
     * Results arrive through the router's Resolve and Reject callbacks, so callBak may run after
     * this method returns.
     */
    public void getListAppConfig(final ListAppConfigCallBak callBak){
        AndroidRouter.open(SCHEME, HOST, "/getListAppConfig").call(
                new Resolve<TNPConfigCenterOutput>() {
                    @Override
                    public void call(TNPConfigCenterOutput result) {
                        // The bean list is passed to the callback exactly as the provider returned
                        // it, with no copying or filtering.
                        List<ConfigCenterBean> configList = result.getConfigList();
                        callBak.callBackConfig(configList);
                    }
                },
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        // A failure is reported as null rather than an empty list, so callbacks
                        // must null-check before iterating.
                        callBak.callBackConfig(null);
                    }
                }
        );

    }
}
