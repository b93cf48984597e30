/*
 * Routes /getemojires and /getdefaultemoji to one ContentEmojiProvider instance using the same
 * three-entry map scheme. Both methods are resolved once at construction, and each call is handed
 * to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;
import com.welreren.content.business.emoji.ContentEmojiProvider;

import java.util.HashMap;

public final class Mirror_toon_ttooncontentemojiprovider implements IMirror {

    private final Object original = ContentEmojiProvider.class.newInstance();

    private final HashMap mapping = new HashMap();

    public Mirror_toon_ttooncontentemojiprovider() throws Exception {
        // Resolves only the one-String overload; if it is missing, NoSuchMethodException escapes
        // the constructor.
        mapping.put("/getemojires_METHOD", original.getClass().getMethod("getEmojiRes", String.class));
        mapping.put("/getemojires_AGRS", "key");
        mapping.put("/getemojires_TYPES", "java.lang.String");
        mapping.put("/getdefaultemoji_METHOD", original.getClass().getMethod("getDefaultEmoji"));
        mapping.put("/getdefaultemoji_AGRS", "");
        mapping.put("/getdefaultemoji_TYPES", "");
    }

    public final void invoke(String path, ParamsWrapper pw) throws Exception {
        ModuleDelegater.invoke(path, pw, original, mapping);
    }

}
