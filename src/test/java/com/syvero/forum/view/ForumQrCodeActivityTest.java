/*
 * Exercises the group QR-code screen under Robolectric. A plain caller activity opens
 * ForumQrCodeActivity with a group id, name, description and card. The started intent is launched
 * through Harness, and the test checks the shown name and waits for the code image. It then saves
 * the card twice: once with external storage removed, which must be refused, and once with storage
 * mounted, which must write one JPEG file.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import com.syvero.phoenix.Harness;
import com.welreren.content.business.config.CommonFilePathConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumQrCodeActivityTest {

    @Test
    public void showsTheGroupsCodeAndSavesTheCardOnlyWithStorage() throws Exception {
        Harness.startServer();
        // Robolectric records the start requested from this caller rather than running it, so the
        // test pulls the intent with getNextStartedActivity and launches it itself.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ForumQrCodeActivity.openQrCode(caller, "g_1001", "读书会", "每周读一本书", "", "c_100001");
        Harness.launch(shadowOf(caller).getNextStartedActivity());
        assertEquals("读书会", ((TextView) Harness.find("tv_group_name")).getText().toString());
        // The code image is set as the view's background only once it has been generated, so the
        // test polls for up to five seconds instead of checking at once.
        assertTrue(Harness.waitUntil(() -> Harness.find("iv_group_code").getBackground() != null, 5000));

        // With storage reported as removed, the save must stop at the storage toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Harness.click("bt_qrcode_save");
        assertEquals("存储空间不足，无法保存图片", Harness.toast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The test expects exactly one non-empty .jpg file in the camera cache folder afterwards,
        // so any file left there earlier would break the count.
        new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA).getParentFile().mkdirs();
        Harness.click("bt_qrcode_save");
        assertEquals("视频已保存到相册", Harness.toast());
        File[] saved = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA).listFiles();
        assertNotNull(saved);
        assertTrue(saved.length == 1 && saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }
}
