/*
 * Lets router callers reach NetworkProvider's error-message lookup, upload and download methods by
 * path. The constructor creates the provider and reflects each signature once, and invoke passes
 * the action and parameters on to ModuleDelegater.invoke.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_networkprovider implements IMirror {
  private final Object original;
  private final HashMap mapping;

  public Mirror_toon_networkprovider() throws Exception {
    original = com.syvero.network.provider.NetworkProvider.class.newInstance();
    mapping = new HashMap<>();
    mapping.put("/getmessagebyerrorcode_METHOD", original.getClass().getMethod("getMessageByErrorCode", int.class));
    mapping.put("/getmessagebyerrorcode_AGRS", "errorCode");
    mapping.put("/getmessagebyerrorcode_TYPES", "int");
    // boolean.class matches only a primitive boolean parameter, and the type list writes it as
    // boolean to agree with that.
    mapping.put("/upload_METHOD", original.getClass().getMethod("upload", java.lang.String.class, java.lang.String.class, boolean.class, com.solbeto.router.VPromise.class));
    mapping.put("/upload_AGRS", "url,functionCode,isDelete,promise");
    mapping.put("/upload_TYPES", "java.lang.String,java.lang.String,boolean,com.solbeto.router.VPromise");
    // The last parameter of downloadFile is a DownloadCallback, not the router's VPromise that
    // upload takes.
    mapping.put("/downloadfile_METHOD", original.getClass().getMethod("downloadFile", java.lang.String.class, java.lang.String.class, java.lang.String.class, com.syvero.toon.common.base.DownloadCallback.class));
    mapping.put("/downloadfile_AGRS", "url,stroePath,suffix,callback");
    mapping.put("/downloadfile_TYPES", "java.lang.String,java.lang.String,java.lang.String,com.syvero.toon.common.base.DownloadCallback");
  }

  @Override
  public final void invoke(String action, ParamsWrapper wrapper) throws Exception {
    ModuleDelegater.invoke(action, wrapper, original, mapping);
  }
}
