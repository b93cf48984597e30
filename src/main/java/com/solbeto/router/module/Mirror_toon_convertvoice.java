/*
 * Maps one route to a voice provider's voiceToTextWithDialog method and forwards calls, with that
 * table, to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_convertvoice implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_convertvoice() throws Exception {
        original = com.syvero.phoenix.provider.voice.ConvertVoiceProvider.class.newInstance();
        mapping = new HashMap();
        // The method takes an Activity and a VPromise, in that order, and the AGRS and TYPES lists
        // follow the same order.
        mapping.put("/voicetotextwithdialog_METHOD", original.getClass().getMethod("voiceToTextWithDialog", android.app.Activity.class, com.solbeto.router.VPromise.class));
        mapping.put("/voicetotextwithdialog_AGRS", "activity,promise");
        mapping.put("/voicetotextwithdialog_TYPES", "android.app.Activity,com.solbeto.router.VPromise");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
