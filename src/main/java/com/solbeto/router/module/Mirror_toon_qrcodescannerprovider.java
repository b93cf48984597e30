/*
 * Wires QR-scanner and account paths to QrcodeScannerProvider. Most of these methods take only a
 * Context named context, saveToonNo adds a String, and two take no arguments. The constructor
 * builds one provider instance and the reflected table, and invoke relays each action to
 * ModuleDelegater.invoke.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_qrcodescannerprovider implements IMirror {
  private final Object original;
  private final HashMap mapping;

  public Mirror_toon_qrcodescannerprovider() throws Exception {
    // newInstance needs a no-argument constructor that this class can access, and any exception
    // thrown inside that constructor propagates out of this one.
    original = com.syvero.transportation.qrcodescan.provider.QrcodeScannerProvider.class.newInstance();
    mapping = new HashMap<>();
    mapping.put("/openqrcodescanneractivity_METHOD", original.getClass().getMethod("openQrcodeScannerActivity", android.content.Context.class));
    mapping.put("/openqrcodescanneractivity_AGRS", "context");
    mapping.put("/openqrcodescanneractivity_TYPES", "android.content.Context");
    mapping.put("/getriskcontrol_METHOD", original.getClass().getMethod("getRiskControl", android.content.Context.class));
    mapping.put("/getriskcontrol_AGRS", "context");
    mapping.put("/getriskcontrol_TYPES", "android.content.Context");
    mapping.put("/savetoonno_METHOD", original.getClass().getMethod("saveToonNo", android.content.Context.class, java.lang.String.class));
    mapping.put("/savetoonno_AGRS", "context,toonNo");
    mapping.put("/savetoonno_TYPES", "android.content.Context,java.lang.String");
    mapping.put("/getaccountinfo_METHOD", original.getClass().getMethod("getAccountInfo", android.content.Context.class));
    mapping.put("/getaccountinfo_AGRS", "context");
    mapping.put("/getaccountinfo_TYPES", "android.content.Context");
    // The name loadRedirecturl is matched exactly, including the lower-case "url", because
    // reflection lookup is case-sensitive.
    mapping.put("/loadredirecturl_METHOD", original.getClass().getMethod("loadRedirecturl", android.content.Context.class));
    mapping.put("/loadredirecturl_AGRS", "context");
    mapping.put("/loadredirecturl_TYPES", "android.content.Context");
    // checkInnerWhite and clearPlatformSignCache take no arguments, so getMethod is given only the
    // method name.
    mapping.put("/checkinnerwhite_METHOD", original.getClass().getMethod("checkInnerWhite"));
    mapping.put("/checkinnerwhite_AGRS", "");
    mapping.put("/checkinnerwhite_TYPES", "");
    mapping.put("/clearplatformsigncache_METHOD", original.getClass().getMethod("clearPlatformSignCache"));
    mapping.put("/clearplatformsigncache_AGRS", "");
    mapping.put("/clearplatformsigncache_TYPES", "");
  }

  @Override
  public final void invoke(String action, ParamsWrapper wrapper) throws Exception {
    ModuleDelegater.invoke(action, wrapper, original, mapping);
  }
}
