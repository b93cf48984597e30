/*
 * Registers three MessageModel dialog helpers under router paths, each with its reflected Method
 * and its comma-separated parameter names and types. Calls are forwarded through
 * ModuleDelegater.invoke together with the single instance built in the constructor.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_messagemodelprovider implements IMirror {
  private final Object original;
  private final HashMap mapping;

  public Mirror_toon_messagemodelprovider() throws Exception {
    original = com.garlatro.module.MessageModel.class.newInstance();
    mapping = new HashMap<>();
    // The lookup uses the raw Resolve class, while the type string spells out
    // Resolve<java.lang.Integer>. Generic arguments are erased at runtime, so getMethod does not
    // check the Integer part.
    mapping.put("/showdialogwithnotitle_METHOD", original.getClass().getMethod("showDialogWithNoTitle", android.content.Context.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, com.solbeto.router.Resolve.class));
    mapping.put("/showdialogwithnotitle_AGRS", "context,message,btnLeftContent,btnRightContent,promise");
    mapping.put("/showdialogwithnotitle_TYPES", "android.content.Context,java.lang.String,java.lang.String,java.lang.String,com.solbeto.router.Resolve<java.lang.Integer>");
    // showDialogWithNoBtn takes an Activity, yet its first parameter name is context, the same
    // name used for the Context parameter of the path above.
    mapping.put("/showdialogwithnobtn_METHOD", original.getClass().getMethod("showDialogWithNoBtn", android.app.Activity.class, java.lang.String.class, java.lang.String.class));
    mapping.put("/showdialogwithnobtn_AGRS", "context,title,message");
    mapping.put("/showdialogwithnobtn_TYPES", "android.app.Activity,java.lang.String,java.lang.String");
    // These register /showdialogwithonebtn, which resolves to showDialogWithOneBtn with four
    // parameters.
    mapping.put("/showdialogwithonebtn_METHOD", original.getClass().getMethod("showDialogWithOneBtn", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class));
    mapping.put("/showdialogwithonebtn_AGRS", "context,title,message,butText");
    mapping.put("/showdialogwithonebtn_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String");
  }

  @Override
  public final void invoke(String action, ParamsWrapper wrapper) throws Exception {
    ModuleDelegater.invoke(action, wrapper, original, mapping);
  }
}
