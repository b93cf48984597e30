/*
 * Tests setting a group avatar from the gallery. The group is owned by the logged-in user, and
 * tapping its avatar opens the setting screen. The test acts as both the gallery and the crop app:
 * it hands back a photo path, then writes the crop output file itself. It then waits for the
 * server's group record to hold an http logo URL, and checks that going back returns that URL.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.syvero.forum.ForumFixtures;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.ForumPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumSettingImageActivityTest {

    @Test
    public void theOwnerSetsAnAvatarPickedFromTheGallery() throws Exception {
        StandInServer server = Harness.startServer();
        // The owner card and user are both the logged-in user's id, so the group's page treats the
        // user as its owner.
        String forumId = ForumPaths.putGroup(server, "读书会", "1", "1", ForumFixtures.USER_ID, ForumFixtures.USER_ID);
        ForumFixtures.login(server);
        Harness.launch(new Intent(RuntimeEnvironment.getApplication(), ForumMainChangeActivity.class).putExtra("forumId", forumId));
        assertTrue(Harness.waitUntil(() -> Harness.find("tv_forum_main_chat") != null, 5000));
        Harness.click("iv_forum_main_avatar");
        Activity setting = Harness.launch(Harness.nextStarted());
        assertTrue(Harness.find("设置头像") != null);

        Harness.click("tv_setting_image_of_gallery");
        Intent gallery = Harness.nextStarted();
        File photo = jpeg(new File(setting.getCacheDir(), "photo.jpg"), Color.RED);
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getAbsolutePath());
        // The setting screen reads the picked files as a string list under "PHOTOS"; a single red
        // JPEG path is enough.
        shadowOf(setting).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PHOTOS", photos));
        // the crop writes the picture where it was asked to
        Intent crop = Harness.nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent carries an output Uri. Writing a blue JPEG at that path stands for the
        // crop app, and the result is then sent with no data, so the screen must read the file it
        // asked for.
        jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.BLUE);
        shadowOf(setting).receiveResult(crop, Activity.RESULT_OK, null);

        // EditForumActivityTest.group reads the group's JSON from server state. The poll waits for
        // groupLogo to become an http URL, which shows the upload and the group update both
        // finished.
        JsonObject group = EditForumActivityTest.group(server, forumId);
        assertTrue(Harness.waitUntil(() -> group.has("groupLogo") && group.get("groupLogo").getAsString().startsWith("http"), 8000));
        Harness.click("content_header_back");
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        // Going back must report RESULT_OK and hand the same URL to the caller under avatarUrl.
        assertEquals(group.get("groupLogo").getAsString(), shadowOf(setting).getResultIntent().getStringExtra("avatarUrl"));
    }

    /**
     * Writes a solid 60x60 bitmap of the given color as a JPEG at quality 90. Parent folders are
     * created first, because the crop output path may not exist yet. The same file is returned.
     */
    private static File jpeg(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
