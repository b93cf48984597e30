/*
 * Checks that openLoginActivity shows a dialog with the given message. Its button must start
 * UserLoginByPwdActivity with a promiseTag extra that still finds a pending promise in
 * AndroidRouter. The dialog's views are found by text through a depth-first findText, and the main
 * looper is idled after showing and after clicking, so posted work runs before each check.
 */
package com.syvero.phoenix.provider.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.network.router.UserModuleRouterNetwork;
import com.welreren.tuser.login.view.UserLoginByPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserProviderTest {

    @Test
    public void aServerLogoutShowsItsPromptAndItsButtonOpensTheLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UserModuleRouterNetwork().openLoginActivity(activity, "您的登录已失效，请重新登录", "");
        // Runs posted main-thread work so that the dialog exists before getLatestDialog reads it.
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "您的登录已失效，请重新登录"));
        // If the button text is absent, findText returns null and the click throws, which fails
        // the test.
        findText(dialog.getWindow().getDecorView(), "立即登录").performClick();
        ShadowLooper.idleMainLooper();

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginByPwdActivity.class.getName(), login.getComponent().getClassName());
        // the login screen finds the promise of its caller by the tag it was given
        assertNotNull(AndroidRouter.findPromiseByTag(login.getStringExtra("promiseTag")));
    }

    /**
     * Depth-first search that returns the first TextView whose text has exactly the given
     * characters, or null when none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
