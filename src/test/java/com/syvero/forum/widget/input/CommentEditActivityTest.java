/*
 * Drives the comment editor under Robolectric in two rounds from one caller activity, so each
 * launch reads the caller's next started intent. In the first round the editor opens empty, gets
 * an album picture and text, and sends; the test then checks the finish and the result intent. In
 * the second round the editor is reopened with draft text, and a tap outside cancels it while the
 * draft text still comes back.
 */
package com.syvero.forum.widget.input;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.syvero.phoenix.Harness;
import com.welreren.content.business.bean.AuthorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentEditActivityTest {

    @Test
    public void aCommentWithAPictureIsSentAndADraftIsHandedBack() throws Exception {
        // Started first so the editor's requests have a server to reach; the returned handle is
        // not needed in this test.
        Harness.startServer();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AuthorBean author = new AuthorBean();
        author.setTitle("张三");
        // The fourth argument becomes the input hint and the fifth the prefilled text, as the two
        // launches show; null here leaves the box empty.
        CommentEditInputOpen.open(caller, 7, author, "回复张三", null, null, "detail");
        Activity editor = Harness.launch(shadowOf(caller).getNextStartedActivity());
        assertEquals("回复张三", ((EditText) Harness.find("et_content")).getHint().toString());
        // Send starts disabled while the box is empty and becomes enabled only once text is typed,
        // as checked further down.
        assertFalse(Harness.find("btn_send").isEnabled());

        // a picture from the album, then the text
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "comment.jpg");
        // Three bytes are enough, because the test only checks that this file's absolute path
        // comes back in the result.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(picture.getAbsolutePath());
        Harness.click("img_btn");
        ListView menu = ((AlertDialog) Harness.dialog()).getListView();
        assertEquals("从手机相册选择", menu.getAdapter().getItem(1).toString());
        // Index 1 is the album entry, as asserted just above; clicking it makes the editor start a
        // picker, which is captured next.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        Intent gallery = shadowOf(editor).getNextStartedActivity();
        // Feeding back one path under the PHOTOS key stands for the user choosing that picture.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PHOTOS", photos));
        Harness.type("et_content", "说得好");
        assertTrue(Harness.find("btn_send").isEnabled());
        // Sending finishes the editor with RESULT_OK and puts the typed text and the picture path
        // into the result intent.
        Harness.click("btn_send");
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent sent = shadowOf(editor).getResultIntent();
        assertEquals("说得好", sent.getStringExtra(CommentEditActivity.KEY_TXT));
        assertEquals(picture.getAbsolutePath(), sent.getStringExtra(CommentEditActivity.KEY_IMG_PATH));

        // reopened with that draft, a tap outside closes it unsent with the text kept
        CommentEditInputOpen.open(caller, 7, author, "回复张三", "草稿", null, "detail");
        editor = Harness.launch(shadowOf(caller).getNextStartedActivity());
        assertEquals("草稿", ((EditText) Harness.find("et_content")).getText().toString());
        // keyboard_detector is the area outside the input; clicking it cancels, yet the result
        // still carries the draft text so the caller can keep it.
        Harness.click("keyboard_detector");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertEquals("草稿", shadowOf(editor).getResultIntent().getStringExtra(CommentEditActivity.KEY_TXT));
    }
}
