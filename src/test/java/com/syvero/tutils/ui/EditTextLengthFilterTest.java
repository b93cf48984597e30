/*
 * Checks the length counting in StringsUtils, where a Chinese character or each half of a
 * surrogate pair weighs two. It also checks that EditTextLengthFilter cuts set text to the weight
 * limit and writes the weight used into the counter view.
 */
package com.syvero.tutils.ui;

import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.tutils.StringsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditTextLengthFilterTest {

    @Test
    public void aChineseCharacterCountsTwiceAnEmojiHalfCountsTwice() {
        assertEquals(4, StringsUtils.getWordCount("ab圈"));
        // An emoji is two UTF-16 units and each counts two, giving 4.
        assertEquals(4, StringsUtils.getWordCount("\uD83D\uDE00"));
        // With a limit of 5, ab weighs 2 and 圈 brings it to 4; 子 would make 6, so the cut stops
        // before it.
        assertEquals("ab圈", StringsUtils.subTextString("ab圈子", 5));
        assertEquals("ab圈子", StringsUtils.subTextString("ab圈子", 6));
        assertTrue(StringsUtils.isFullNumber("2024"));
        assertFalse(StringsUtils.isFullNumber("20圈"));
    }

    @Test
    public void typingPastTheLimitKeepsWhatFitsAndCountsIt() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        TextView counter = new TextView(RuntimeEnvironment.getApplication());
        input.setFilters(new InputFilter[]{new EditTextLengthFilter(RuntimeEnvironment.getApplication(), 6, counter, "")});

        // 圈子名称 weighs 8 against the limit of 6, so the filter keeps the first three characters and
        // the counter reads 6/6.
        input.setText("圈子名称");

        assertEquals("圈子名", input.getText().toString());
        assertEquals("6/6", counter.getText().toString());
    }
}
