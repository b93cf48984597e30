// Stand-in for Flutter's v1 PluginRegistry: hands each plugin a Registrar with the current
// Activity, the app Context and the engine's messenger.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    interface Registrar {
        Activity activity();

        Context context();

        BinaryMessenger messenger();
    }
}
