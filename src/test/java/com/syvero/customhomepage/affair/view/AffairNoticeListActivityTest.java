/*
 * Opens the notice list for id 2 against the harness server and checks the notices it shows. It
 * checks which notice is selected, and that a year label appears only for a notice from an earlier
 * year.
 */
package com.syvero.customhomepage.affair.view;

import android.content.Intent;
import android.view.View;

import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AffairNoticeListActivityTest {

    @Test
    public void noticesShowWithTheirYearWhereItChangesAndTheAskedOneHighlighted() {
        Harness.startServer();
        Harness.launch(new Intent(RuntimeEnvironment.getApplication(), AffairNoticeListActivity.class).putExtra("id", 2L));
        // The list loads asynchronously. Waiting up to 5000 ms for one notice title makes sure
        // rows exist before their selected state is read.
        assertTrue(Harness.waitUntil(() -> Harness.find("公积金提取流程说明") != null, 5000));
        Harness.idle(200);
        View asked = Harness.find("社保年度缴费基数调整");
        assertTrue(asked.isSelected());
        assertFalse(Harness.find("办事大厅周末照常办公").isSelected());
        // the notice of last year shows its year; this year's do not
        Calendar lastYear = Calendar.getInstance();
        // 400L makes the product a long: 400 × 24 × 3600 × 1000 = 34,560,000,000 ms, far above the
        // int limit of about 2.1 billion. The year of that instant must have a label.
        lastYear.setTimeInMillis(System.currentTimeMillis() - 400L * 24 * 3600 * 1000);
        assertNotNull(Harness.find(lastYear.get(Calendar.YEAR) + "年"));
        // The current year must never get a label.
        assertNull(Harness.find(Calendar.getInstance().get(Calendar.YEAR) + "年"));
    }
}
