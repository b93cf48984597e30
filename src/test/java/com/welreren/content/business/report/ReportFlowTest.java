/*
 * Walks the report flow from start to finish. ReportAssist.commitReport opens ReportListActivity,
 * a reason is picked from the server's list, and ReportIntroduceActivity then takes a description
 * and pictures. The submitted report is read back from ContentPaths.reports. The picture helper
 * writes small solid-colour PNG files, so the simulated gallery result can name real files on
 * disk.
 */
package com.welreren.content.business.report;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import standin.ContentPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportFlowTest {

    @Test
    public void aReasonIsPickedThenTheDescriptionAndTwoPicturesAreReported() throws IOException {
        // the reasons the server holds from the start
        StandInServer server = Harness.startServer();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> reported = new HashMap<>();
        reported.put("contentId", "d-9");
        // c_me is the reporting feed and c_bad the reported one; the report sent later must carry
        // c_bad as reportFeedId, and d-9 is the reported contentId.
        new ReportAssist().commitReport(host, "c_me", "c_bad", "", "坏人", ReportAssist.TYPE_7, reported, 0);
        assertNotNull(Harness.followTo(ReportListActivity.class, 5000));
        // The reason 谣言 appearing shows that the list has loaded from the server.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("谣言") != null, 8000));

        // nothing picked yet: "next" stays off
        Harness.click("下一步");
        // A null nextStarted shows that 下一步 started no activity while no reason was selected.
        assertNull(Harness.nextStarted());
        ListView reasonList = (ListView) Harness.find("choose_report_value_list");
        // This clicks the row at position 2, the third row; the submitted report must carry
        // reasonId 3 for it.
        reasonList.performItemClick(reasonList.getChildAt(2), 2, 2);
        Harness.click("下一步");
        ReportIntroduceActivity introduce = Harness.followTo(ReportIntroduceActivity.class, 5000);
        assertNotNull(introduce);

        // a description with a symbol the report refuses is not sent
        Harness.type("et_report_value", "\u2600 假消息");
        Harness.click("提交");
        // The toast says the description contains characters that are not allowed, and the server
        // must have received no report.
        assertEquals("举报描述含有不允许的字符", Harness.toast());
        assertEquals(0, ContentPaths.reports(server).size());

        Harness.click("rl_image_source");
        // Item 1 of the picture-source dialog must start a gallery activity; the test answers that
        // intent with RESULT_OK and two file paths under the PHOTOS extra.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Harness.idle(50);
        Intent gallery = Harness.nextStarted();
        assertNotNull(gallery);
        ArrayList<String> photos = new ArrayList<>();
        photos.add(picture(introduce, "a.png", Color.RED));
        photos.add(picture(introduce, "b.png", Color.BLUE));
        shadowOf(introduce).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PHOTOS", photos));
        // Idling lets the activity take in the gallery result before the description is typed
        // again.
        Harness.idle(200);

        // reportDesc must later equal exactly this text, so none of the refused text can remain.
        Harness.type("et_report_value", "这是假消息");
        Harness.click("提交");
        assertTrue(Harness.describe(), Harness.waitUntil(() -> ContentPaths.reports(server).size() == 1, 10000));
        JsonObject report = ContentPaths.reports(server).get(0);
        assertEquals("3", report.get("reasonId").getAsString());
        assertEquals("c_bad", report.get("reportFeedId").getAsString());
        assertEquals("这是假消息", report.get("reportDesc").getAsString());
        // reportContents arrives as a JSON string, so it is parsed a second time; its pics array
        // must hold both pictures.
        JsonObject contents = com.google.gson.JsonParser.parseString(report.get("reportContents").getAsString()).getAsJsonObject();
        assertEquals(2, contents.getAsJsonArray("pics").size());

        assertTrue(Harness.waitUntil(() -> Harness.find("举报成功，我们会尽快处理") != null, 5000));
        Harness.click("确定");
        assertTrue(introduce.isFinishing());
        // Confirming with 确定 must finish the activity with result code 14.
        assertEquals(14, shadowOf(introduce).getResultCode());
    }

    /**
     * Writes a 40x30 bitmap filled with one colour as a PNG at quality 100 into the activity's
     * cache directory and returns its absolute path. Reusing a name overwrites the earlier
     * picture.
     */
    private static String picture(Activity activity, String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
