/*
 * Opens an app display by URL and checks that it starts the web engine activity with that URL as
 * an extra. The started intent is read back from the Robolectric shadow of the calling activity,
 * without running the web screen.
 */
package com.syvero.phoenix.provider.web;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toongine.adapter.view.ToongineWebActivity;
import com.welreren.tuser.workbench.router.AppModuleRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TnWebAppUiProviderTest {

    @Test
    public void aWebAppOpensInTheWebEngine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppModuleRouter().openAppDisplay(activity, "http://127.0.0.1/h5/index.html");

        // getNextStartedActivity returns the intent recorded by the launch, without creating the
        // target activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToongineWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/index.html", started.getStringExtra(ToongineWebActivity.EXTRA_URL));
    }
}
