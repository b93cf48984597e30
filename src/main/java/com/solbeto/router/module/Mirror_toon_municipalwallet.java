/*
 * Routes wallet paths to MuWalletProvider methods that take an Activity and a String named args,
 * and in most cases also an int requestCode. Path names differ from method names: /recharge, for
 * example, resolves to openMuWalletRechargeActivity. The constructor builds one provider and the
 * lookup table, and invoke hands both to ModuleDelegater.invoke with the requested action.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_municipalwallet implements IMirror {
  private final Object original;
  private final HashMap mapping;

  /**
   * Each getMethod call throws NoSuchMethodException if its overload is absent, so every signature
   * listed here must exist as a public method on MuWalletProvider for construction to succeed.
   */
  public Mirror_toon_municipalwallet() throws Exception {
    original = com.syvero.transportation.mutual.MuWalletProvider.class.newInstance();
    mapping = new HashMap<>();
    // Both strings for a path must stay aligned with the Class arguments; here that means three
    // names and three types for the three parameters, in the same order.
    mapping.put("/recharge_METHOD", original.getClass().getMethod("openMuWalletRechargeActivity", android.app.Activity.class, java.lang.String.class, int.class));
    mapping.put("/recharge_AGRS", "activity,args,requestCode");
    mapping.put("/recharge_TYPES", "android.app.Activity,java.lang.String,int");
    mapping.put("/invoice_METHOD", original.getClass().getMethod("openMuWalletInvoiceChooseActivity", android.app.Activity.class, java.lang.String.class, int.class));
    mapping.put("/invoice_AGRS", "activity,args,requestCode");
    mapping.put("/invoice_TYPES", "android.app.Activity,java.lang.String,int");
    mapping.put("/tradelist_METHOD", original.getClass().getMethod("openMuWalletTradeHistoryActivity", android.app.Activity.class, java.lang.String.class, int.class));
    mapping.put("/tradelist_AGRS", "activity,args,requestCode");
    mapping.put("/tradelist_TYPES", "android.app.Activity,java.lang.String,int");
    mapping.put("/qrcode_METHOD", original.getClass().getMethod("openMuWalletQrCodeScannerActivity", android.app.Activity.class, java.lang.String.class, int.class));
    mapping.put("/qrcode_AGRS", "activity,args,requestCode");
    mapping.put("/qrcode_TYPES", "android.app.Activity,java.lang.String,int");
    mapping.put("/authorizedbybus_METHOD", original.getClass().getMethod("openAuthorizedbybus", android.app.Activity.class, java.lang.String.class, int.class));
    mapping.put("/authorizedbybus_AGRS", "activity,args,requestCode");
    mapping.put("/authorizedbybus_TYPES", "android.app.Activity,java.lang.String,int");
    mapping.put("/authorizedbybus_METHOD", original.getClass().getMethod("openAuthorizedbybus", android.app.Activity.class, java.lang.String.class));
    mapping.put("/authorizedbybus_AGRS", "activity,args");
    mapping.put("/authorizedbybus_TYPES", "android.app.Activity,java.lang.String");
    // To add a path, add all three keys (_METHOD, _AGRS and _TYPES) with matching parameter order,
    // as this entry does.
    mapping.put("/tradedetail_METHOD", original.getClass().getMethod("openMuWalletTradeDetailActivity", android.app.Activity.class, java.lang.String.class, int.class));
    mapping.put("/tradedetail_AGRS", "activity,args,requestCode");
    mapping.put("/tradedetail_TYPES", "android.app.Activity,java.lang.String,int");
  }

  @Override
  public final void invoke(String action, ParamsWrapper wrapper) throws Exception {
    ModuleDelegater.invoke(action, wrapper, original, mapping);
  }
}
