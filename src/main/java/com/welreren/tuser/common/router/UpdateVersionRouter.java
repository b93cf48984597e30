/*
 * Asks an update-version route to run its version check for the given Activity, passing the
 * Activity in the input map under "activity".
 */
package com.welreren.tuser.common.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class UpdateVersionRouter {
    public void checkVersion(Activity activity){
        Map<String, Object> inputMap = new HashMap<>();
        inputMap.put("activity",activity);
        // call() is used with no callbacks, so neither the outcome nor any failure of the check is
        // reported back.
        AndroidRouter.open("toon://tupdateversion/checkVersion",inputMap).call();
    }
}
