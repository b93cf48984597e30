/*
 * Checks that an image served over HTTP ends up drawn in an ImageView. This is tried both through
 * the general display call, with placeholder and failure drawables, and through a card's avatar.
 * The test encodes a 6 by 4 PNG, puts its bytes in the server's files map, and builds the URL from
 * StandInServer.ADDRESS plus /files/. A view counts as loaded only once its drawable is a
 * BitmapDrawable.
 */
package com.syvero.phoenix.provider.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.syvero.forum.R;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.ImageModuleRouter;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageProviderTest {

    @Test
    public void aPictureAndAnAvatarLoadIntoTheirViews() throws Exception {
        StandInServer server = Harness.startServer();
        Bitmap picture = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The key in files must match the part of the URL after /files/, or the request finds
        // nothing.
        server.files.put("image/banner-6x4.png", png.toByteArray());
        String url = StandInServer.ADDRESS + "/files/image/banner-6x4.png";

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        // The view is made the activity's content so that it is attached to a window when its
        // drawable is set.
        activity.setContentView(view);
        new ImageModuleRouter().displayImageWithOptions(view, url, R.drawable.forum_banner_service_default,
                R.drawable.forum_banner_service_default, true, false);
        // Waits until the placeholder has been replaced by the decoded bitmap.
        assertTrue(Harness.waitUntil(() -> loaded(view.getDrawable()), 5000));

        // a card's avatar, as the forum's lists show their members and chat groups (feedProvider /showAvatar)
        ImageView avatar = new ImageView(activity);
        // Setting the avatar as content replaces the first view, so the avatar is checked on its
        // own.
        activity.setContentView(avatar);
        new ForumFeedModuleRouter().showAvatar("c_300", url, avatar);
        assertTrue(Harness.waitUntil(() -> loaded(avatar.getDrawable()), 5000));
    }

    /** The placeholder and the failure picture are shapes; a loaded picture is a bitmap. */
    private static boolean loaded(Drawable drawable) {
        return drawable instanceof BitmapDrawable;
    }
}
