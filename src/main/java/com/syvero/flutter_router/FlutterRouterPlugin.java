/*
 * Bridges the Dart side's "flutter_router" channel to RouterPlugin. registerWith creates the
 * channel, installs a handler instance, and shares the channel with FlutterProvider for calls in
 * the other direction. Only "call" and "getValue" are dispatched, each with the registrar's
 * current activity.
 */
package com.syvero.flutter_router;

import android.app.Activity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class FlutterRouterPlugin implements MethodChannel.MethodCallHandler {
  /**
   * Static, so every handler instance uses the activity of the most recent registration.
   */
  private static PluginRegistry.Registrar registrar;
  private static MethodChannel channel;
  public static void registerWith(PluginRegistry.Registrar registrars) {
    registrar = registrars;
    channel = new MethodChannel(registrar.messenger(), "flutter_router");
    channel.setMethodCallHandler( new FlutterRouterPlugin());
    FlutterProvider.initFlutterProvider(channel);
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    Activity activity = registrar.activity();
    if ("call".equals(call.method)) {
      RouterPlugin.getInstance().call(call , result , activity);
    } else if ("getValue".equals(call.method)) {
      RouterPlugin.getInstance().getValue(call , result , activity);
    }
  }
}
