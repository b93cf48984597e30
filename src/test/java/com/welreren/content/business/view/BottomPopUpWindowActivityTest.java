/*
 * Opens BottomPopUpWindowActivity through JumpPopWindowAssists with two actions and taps the one
 * labelled 删除. The sheet must then finish with RESULT_OK and a JumpActionBean under
 * jumpResultAction whose tag is delete. The views are searched across every root that
 * WindowManagerGlobal holds, so they are found whatever window they sit in.
 */
package com.welreren.content.business.view;

import android.app.Activity;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.syvero.phoenix.Harness;
import com.welreren.content.business.bean.JumpActionBean;
import com.welreren.content.business.view.bottompop.BottomPopUpWindowActivity;
import com.welreren.content.business.view.bottompop.bean.PopActionBean;
import com.welreren.content.business.view.bottompop.utils.JumpPopWindowAssists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BottomPopUpWindowActivityTest {

    @Test
    public void theActionTappedInTheSheetIsHandedBack() {
        Harness.startServer();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<PopActionBean> actions = new ArrayList<>();
        actions.add(action("置顶", "top"));
        actions.add(action("删除", "delete"));
        JumpPopWindowAssists.jumpPopWindow(host, actions, 9);
        BottomPopUpWindowActivity sheet = Harness.followTo(BottomPopUpWindowActivity.class, 5000);
        assertNotNull(sheet);
        // its window comes to the front
        sheet.onWindowFocusChanged(true);
        Harness.idle(100);

        View delete = null;
        // The loop stops at the first root holding a 删除 view; if no root has one, delete stays
        // null and the assertion message below reports it.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            delete = Harness.find(root, "删除");
            if (delete != null) {
                break;
            }
        }
        assertNotNull("the sheet shows its actions", delete);
        delete.performClick();
        Harness.idle(50);

        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        // The PopActionBean tag set in action comes back as the JumpActionBean tag.
        JumpActionBean chosen = (JumpActionBean) shadowOf(sheet).getResultIntent().getSerializableExtra("jumpResultAction");
        assertEquals("delete", chosen.getTag());
    }

    /**
     * Builds one action: the item text is what the lookup matches, and the tag is what the sheet
     * hands back.
     */
    private static PopActionBean action(String text, String tag) {
        PopActionBean bean = new PopActionBean();
        bean.setItemText(text);
        bean.setTag(tag);
        return bean;
    }
}
