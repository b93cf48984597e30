/*
 * Looks up native modules by group and name, loading the listed classes once on the first call and
 * keeping one instance of each.
 */
package com.syvero.toongine.nativeapi.factory;

import com.syswin.lib.JSMoudle;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 group 与 name 找到带 @JSMoudle 的原生模块，每个模块只创建一次
 */
public class TNModuleFactory {

    /**
     * 各模块的类名，未编进应用的模块会被跳过
     */
    private static final String[] MODULE_CLASSES = {
            "com.syvero.forum.provider.ForumGineProvider",
            "com.garlatro.contact.websource.ChatWebModule",
    };

    private static Map<String, TNModule> sModules;

    public static synchronized TNModule getModule(String group, String name) {
        // Built once under the class lock; a class that fails to load or construct is not tried
        // again.
        if (sModules == null) {
            sModules = new HashMap<>();
            for (String className : MODULE_CLASSES) {
                try {
                    Class<?> clazz = Class.forName(className);
                    JSMoudle moudle = clazz.getAnnotation(JSMoudle.class);
                    // Skips classes without JSMoudle or not extending TNModule; newInstance needs
                    // a no-argument constructor.
                    if (moudle != null && TNModule.class.isAssignableFrom(clazz)) {
                        // The key is group.name; when two modules share a key, the later one is
                        // kept.
                        sModules.put(moudle.group() + "." + moudle.name(), (TNModule) clazz.newInstance());
                    }
                } catch (ClassNotFoundException e) {
                    // 该模块没有编进应用
                } catch (InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns null when no module has that key, which BridgeWebView answers with code -1.
        return sModules.get(group + "." + name);
    }
}
