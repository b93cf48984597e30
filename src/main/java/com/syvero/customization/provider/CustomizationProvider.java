/*
 * Exposes the two steps of a resource update as router endpoints, and each one passes its
 * arguments unchanged to UpdateResUtils. A caller first opens the picker with updateResChooseFile.
 * It then hands the activity's result to updateResFile.
 */
package com.syvero.customization.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.customization.utils.UpdateResUtils;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(host = "CustomizationProvider", scheme = "toon")
public class CustomizationProvider implements IRouter {

    @RouterPath("/updateResChooseFile")
    public static void updateResChooseFile(Activity activity, int requestCode){
        UpdateResUtils.updateResChooseFile(activity,requestCode);
    }

    /**
     * Expects the resultCode and Intent that the activity received for the request started by the
     * endpoint above.
     */
    @RouterPath("/updateResFile")
    public static void updateResFile(Activity activity, int resultCode, Intent data){
        UpdateResUtils.updateResFile(activity,resultCode, data);
    }
}
