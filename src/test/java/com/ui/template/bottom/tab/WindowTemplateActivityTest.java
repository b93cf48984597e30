/*
 * Checks that one drag on the bottom-tab pager, after a signed-in launch, moves the selection in
 * the tab bar from 首页 to 互动. The server start and sign-in precede the launch, and idle(500) lets
 * the first layout settle before the initial tab is checked.
 */
package com.ui.template.bottom.tab;

import android.support.v4.view.ViewPager;

import com.syvero.business.contact.ContactTestSupport;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WindowTemplateActivityTest {

    @Test
    public void aDragToTheNextPageSelectsItsTab() {
        Harness.startServer();
        ContactTestSupport.signIn("100001");
        Harness.launch(WindowTemplateActivity.class);
        Harness.idle(500);
        assertTrue(Harness.find(Harness.find("window_template_tab_bar"), "首页").isSelected());

        Harness.swipe("window_template_pager");

        // After the drag the pager's index is 3, the page whose tab is 互动.
        assertEquals(3, ((ViewPager) Harness.find("window_template_pager")).getCurrentItem());
        assertTrue(Harness.find(Harness.find("window_template_tab_bar"), "互动").isSelected());
        assertFalse(Harness.find(Harness.find("window_template_tab_bar"), "首页").isSelected());
    }
}
