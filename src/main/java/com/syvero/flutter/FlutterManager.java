/*
 * Configures and starts the Flutter page container once, when the application starts. It supplies
 * a native router that builds a full URL from an open request and passes it to PageRouter. It also
 * supplies a hook that registers the generated plugin set, and finally gives the built Platform to
 * the FlutterBoost singleton.
 */
package com.syvero.flutter;

import android.app.Application;
import android.content.Context;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.Platform;
import com.idlefish.flutterboost.Utils;
import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.Map;

public class FlutterManager {
    public static void flutterInit(Application application) {
        INativeRouter router = new INativeRouter() {
            @Override
            public void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts) {
                // urlParams are added to the url as a query; requestCode is not passed on, so
                // PageRouter uses its default of 0.
                String assembleUrl = Utils.assembleUrl(url, urlParams);
                PageRouter.openPageByUrl(context, assembleUrl, exts);
            }
        };


        FlutterBoost.BoostPluginsRegister registerPlugins = new FlutterBoost.BoostPluginsRegister() {

            @Override
            public void registerPlugins(PluginRegistry registry) {
                // Registers the plugins listed in GeneratedPluginRegistrant with the registry that
                // the container passes in.
                GeneratedPluginRegistrant.registerWith(registry);
            }
        };
        FlutterBoost.ConfigBuilder builder = new FlutterBoost.ConfigBuilder(application, router)
                .isDebug(true)
                .whenEngineStart(FlutterBoost.ConfigBuilder.ANY_ACTIVITY_CREATED)
                .renderMode(FlutterView.RenderMode.texture)
                .pluginsRegister(registerPlugins);
        Platform platform = builder.build();
        // Must run before any container is opened through PageRouter or
        // CustomHomepageFragmentManager.
        FlutterBoost.instance().init(platform);
    }
}
