/*
 * Checks that the simple editor's send button follows its text field: enabled once the field holds
 * text, disabled once the text is erased. The button is looked up once, so it is the same view
 * that must change state.
 */
package com.welreren.content.business.editor.view;

import android.view.View;

import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SimpleEditorActivityTest {

    @Test
    public void sendIsOnWhileTheTextHoldsWordsAndOffOnceItIsErased() {
        Harness.startServer();
        Harness.launch(SimpleEditorActivity.class);
        View send = Harness.find("content_header_right");

        Harness.tapAndType("content_simple_edt", "周末去爬山");
        assertTrue(Harness.describe(), send.isEnabled());
        // The empty string leaves the field blank, which must turn send off.
        Harness.tapAndType("content_simple_edt", "");
        assertFalse(Harness.describe(), send.isEnabled());
    }
}
