// Stand-in for FlutterBoost's Platform: the app's configuration handed to FlutterBoost.init.
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.interfaces.INativeRouter;

/**
 * This stub holds four final fields set by its package-private constructor, whereas FlutterBoost's
 * Platform is an abstract class that its config builder implements.
 */
public class Platform {
    final Application application;
    final INativeRouter router;
    final FlutterBoost.BoostPluginsRegister pluginsRegister;
    final int whenEngineStart;

    Platform(Application application, INativeRouter router, FlutterBoost.BoostPluginsRegister pluginsRegister,
             int whenEngineStart) {
        this.application = application;
        this.router = router;
        this.pluginsRegister = pluginsRegister;
        this.whenEngineStart = whenEngineStart;
    }
}
