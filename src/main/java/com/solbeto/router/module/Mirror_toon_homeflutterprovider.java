/*
 * Makes HomeFlutterProvider's appItemClick reachable by the router key "/appitemclick". It uses
 * one provider instance and the same three-entry map scheme, with _METHOD, _AGRS and _TYPES
 * entries, which ModuleDelegater receives on every invoke.
 */
package com.solbeto.router.module;

import com.example.flutter_homepage.provider.HomeFlutterProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

final public class Mirror_toon_homeflutterprovider implements IMirror{

    private final Object original = HomeFlutterProvider.class.newInstance();

    private final HashMap mapping = new HashMap();

    public Mirror_toon_homeflutterprovider() throws Exception {
        // HomeFlutterProvider.appItemClick(Activity activity, String data)
        mapping.put("/appitemclick_METHOD", original.getClass().getMethod("appItemClick", new Class[] { android.app.Activity.class, java.lang.String.class }));
        // The two names follow declaration order and match the Activity and String classes used in
        // the lookup.
        mapping.put("/appitemclick_AGRS", "activity,data");
        mapping.put("/appitemclick_TYPES", "android.app.Activity,java.lang.String");

    }

    @Override
    final public void invoke(String methodKey, ParamsWrapper wrapper) throws Exception {
        ModuleDelegater.invoke(methodKey, wrapper, original, mapping);
    }
    
}
