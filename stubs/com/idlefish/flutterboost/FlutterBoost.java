// Stand-in for FlutterBoost (hybrid Flutter/native page stack). No Dart runs: when the engine
// "starts" the app's plugins are registered on a FlutterEngine stand-in, and the boost channel
// answers "openPage" through the app's INativeRouter, as a Flutter page asking for a native page would.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

public class FlutterBoost {
    private static FlutterBoost sInstance;

    private Platform mPlatform;
    private FlutterEngine mEngine;
    private Activity mCurrentActivity;

    public static synchronized FlutterBoost instance() {
        if (sInstance == null) {
            sInstance = new FlutterBoost();
        }
        return sInstance;
    }

    public void init(Platform platform) {
        // a new Application is a new process here (each Robolectric test has its own): the engine starts anew
        mPlatform = platform;
        mEngine = null;
        mCurrentActivity = null;
        platform.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mCurrentActivity = activity;
                // Only ANY_ACTIVITY_CREATED ever starts the engine in this stub, so any other
                // whenEngineStart value leaves engineProvider() null and the plugins unregistered.
                // FlutterBoost itself also starts the engine right in init for IMMEDIATELY, and
                // when its Flutter activity is created for FLUTTER_ACTIVITY_CREATED.
                if (mEngine == null && mPlatform.whenEngineStart == ConfigBuilder.ANY_ACTIVITY_CREATED) {
                    startEngine();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (mCurrentActivity == activity) {
                    mCurrentActivity = null;
                }
            }
        });
    }

    private void startEngine() {
        mEngine = new FlutterEngine();
        final BinaryMessenger messenger = mEngine.getDartExecutor();
        new MethodChannel(messenger, "flutter_boost").setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                if ("openPage".equals(call.method)) {
                    Map<String, Object> urlParams = call.argument("urlParams");
                    Map<String, Object> exts = call.argument("exts");
                    Integer requestCode = call.argument("requestCode");
                    Context context = mCurrentActivity != null ? mCurrentActivity : mPlatform.application;
                    mPlatform.router.openContainer(context, (String) call.argument("url"), urlParams,
                            requestCode == null ? 0 : requestCode, exts);
                    result.success(true);
                } else {
                    result.notImplemented();
                }
            }
        });
        mPlatform.pluginsRegister.registerPlugins(new PluginRegistry() {
            @Override
            public Registrar registrarFor(String pluginKey) {
                return new Registrar() {
                    @Override
                    public Activity activity() {
                        return mCurrentActivity;
                    }

                    @Override
                    public Context context() {
                        return mPlatform.application;
                    }

                    @Override
                    public BinaryMessenger messenger() {
                        return messenger;
                    }
                };
            }
        });
    }

    /** The engine the plugins were registered on; null until it started. */
    public FlutterEngine engineProvider() {
        return mEngine;
    }

    public interface BoostPluginsRegister {
        void registerPlugins(PluginRegistry registry);
    }

    public static class ConfigBuilder {
        public static final int ANY_ACTIVITY_CREATED = 2;

        private final Application application;
        private final INativeRouter router;
        private int whenEngineStart = ANY_ACTIVITY_CREATED;
        private BoostPluginsRegister pluginsRegister;

        public ConfigBuilder(Application application, INativeRouter router) {
            this.application = application;
            this.router = router;
        }

        public ConfigBuilder isDebug(boolean isDebug) {
            // Debug output concerns the Dart side, which does not run here.
            return this;
        }

        public ConfigBuilder whenEngineStart(int whenEngineStart) {
            this.whenEngineStart = whenEngineStart;
            return this;
        }

        public ConfigBuilder renderMode(FlutterView.RenderMode renderMode) {
            // Nothing is drawn by Flutter here, so no render mode applies.
            return this;
        }

        public ConfigBuilder pluginsRegister(BoostPluginsRegister pluginsRegister) {
            this.pluginsRegister = pluginsRegister;
            return this;
        }

        public Platform build() {
            return new Platform(application, router, pluginsRegister, whenEngineStart);
        }
    }
}
