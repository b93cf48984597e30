/*
 * Shows the notice popup built by its builder and checks the title and text it displays. The first
 * test closes the popup through its cross. The second recreates the host activity and finds the
 * rebuilt popup by its fragment tag.
 */
package com.syvero.customhomepage.widget;

import android.support.v7.app.AppCompatActivity;

import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {

    @Test
    public void thePopupShowsItsTitleAndTextAndClosesOnTheCross() {
        // A set-up AppCompatActivity provides the fragment manager the dialog needs.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NoticeDialog dialog = new NoticeDialog.Builder().setTitle("停电通知").setContent("明日9时至12时市政务服务中心停电").build();
        dialog.show(activity.getSupportFragmentManager(), "notice");
        Harness.idle(100);
        // Showing a dialog fragment completes on the main looper, hence the idle before isShow is
        // read.
        assertTrue(dialog.isShow());
        assertNotNull(Harness.find(dialog.getDialog().getWindow().getDecorView(), "停电通知"));
        assertNotNull(Harness.find(dialog.getDialog().getWindow().getDecorView(), "明日9时至12时市政务服务中心停电"));

        // The cross is found inside the dialog's own window, not the activity's, and clicking it
        // must dismiss the popup.
        Harness.find(dialog.getDialog().getWindow().getDecorView(), "iv_close").performClick();
        Harness.idle(100);
        assertFalse(dialog.isShow());
    }

    @Test
    public void thePopupKeepsItsTitleAndTextWhenTheScreenIsRecreated() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new NoticeDialog.Builder().setTitle("停水通知").setContent("明日8时至10时市政务服务中心停水").build()
                .show(controller.get().getSupportFragmentManager(), "notice");
        Harness.idle(100);
        // Recreating the activity destroys and rebuilds its fragments. The idle lets the restored
        // dialog show again.
        controller.recreate();
        Harness.idle(100);
        // Looking the dialog up by its tag reaches the instance the fragment manager rebuilt, not
        // the one built above. So the title and text must survive recreation.
        NoticeDialog dialog = (NoticeDialog) controller.get().getSupportFragmentManager().findFragmentByTag("notice");
        assertNotNull(Harness.find(dialog.getDialog().getWindow().getDecorView(), "停水通知"));
        assertNotNull(Harness.find(dialog.getDialog().getWindow().getDecorView(), "明日8时至10时市政务服务中心停水"));
    }
}
