/*
 * Registers three router paths under scheme toon and host topline. One asks the main-function
 * module to open a main-activity view manager, named by class, through a parameter map. The other
 * two start activities in this module directly and pass their IDs as intent extras.
 */
package com.syvero.content.topline.common.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.content.topline.detail.impl.TopLineDetailActivity;
import com.syvero.content.topline.topline.special.SpecialActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.interfaces.IRouter;

import java.util.HashMap;

@RouterModule(scheme = "toon", host = "topline")
public class ContentToplineProvider implements IRouter {

    @RouterPath("/init_main_topline")
    public static void initMainTopLine(Activity context) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("activity", context);
        // The manager is passed by class name as a plain string, so renaming or moving that class
        // is not checked at compile time.
        params.put("className", "com.syvero.content.topline.provider.TopLineMainViewManager");
        // The Reject callback body is empty, so a failed route leaves no trace here.
        AndroidRouter.open("toon", "MainFunctionProvider", "/openInMainActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    /**
     * 热点专题
     */
    @RouterPath("/special_activity")
    public void openSpecialActivity(Activity activity, String specialID) {
        Intent intent = new Intent(activity, SpecialActivity.class);
        intent.putExtra("special_id", specialID);
        activity.startActivity(intent);
    }

    /**
     * 资讯详情
     */
    @RouterPath("/detail")
    public static void detail(Activity activity, String target, String fileUrl) {
        // Both IDs are required; if either is null, nothing starts and the caller gets no signal.
        if (target == null || fileUrl == null) {
            return;
        }
        Intent intent = new Intent(activity, TopLineDetailActivity.class);
        intent.putExtra("content_id", target);
        intent.putExtra("file_url", fileUrl);
        activity.startActivity(intent);
    }

}
