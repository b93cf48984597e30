/*
 * Maps one route to a QR code generation method on a scan provider instance and forwards each
 * call, with the table, to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_scanprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_scanprovider() throws Exception {
        original = com.syvero.phoenix.provider.scan.ScanProvider.class.newInstance();
        mapping = new HashMap();
        // The four parameters, in order, are the String url, a primitive int margin, a Bitmap logo
        // and the VPromise, and both lists follow this order.
        mapping.put("/generateqrcodedrawablewithmargin_METHOD", original.getClass().getMethod("generateQRCodeDrawableWithMargin", java.lang.String.class, int.class, android.graphics.Bitmap.class, com.solbeto.router.VPromise.class));
        mapping.put("/generateqrcodedrawablewithmargin_AGRS", "url,margin,logo,promise");
        mapping.put("/generateqrcodedrawablewithmargin_TYPES", "java.lang.String,int,android.graphics.Bitmap,com.solbeto.router.VPromise");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
