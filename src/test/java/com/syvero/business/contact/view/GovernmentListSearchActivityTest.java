/*
 * Types names into the staff search box of GovernmentListSearchActivity and checks the results
 * against the server's data. A name that matches shows the person together with their department
 * text. A name with no match shows the empty-result text.
 */
package com.syvero.business.contact.view;

import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GovernmentListSearchActivityTest {

    @Test
    public void staffFoundByNameShowWithTheirCardsAndNoMatchShowsTheEmptyView() {
        Harness.startServer();
        Harness.launch(GovernmentListSearchActivity.class);
        Harness.type("cet_government_search", "张");
        assertTrue(Harness.waitUntil(() -> Harness.find("张警官") != null, 5000));
        assertNotNull(Harness.find("市公安局户政科"));
        Harness.type("cet_government_search", "王");
        assertTrue(Harness.waitUntil(() -> Harness.find("没有找到相关人员") != null, 5000));
    }
}
