/*
 * Checks two keyword helpers for search results: matching a pinyin query against Chinese text, and
 * cutting a long text down to a window around the keyword with that keyword coloured.
 */
package com.syvero.tcontactcommon.utils;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchResultUtilTest {

    @Test
    public void aPinyinSearchFindsTheChineseWordsItStandsFor() {
        // Initials match: zw picks 政务. fuwu matches full syllables, and zhengwuf mixes full
        // syllables with a trailing initial. Latin text matches ignoring case but keeps its own
        // case, and no match gives an empty string.
        assertEquals("政务", SearchResultUtil.getKeyWordsNoPinyin("昆山政务服务中心", "zw"));
        assertEquals("服务", SearchResultUtil.getKeyWordsNoPinyin("昆山政务服务中心", "fuwu"));
        assertEquals("政务服", SearchResultUtil.getKeyWordsNoPinyin("昆山政务服务中心", "zhengwuf"));
        assertEquals("Hall", SearchResultUtil.getKeyWordsNoPinyin("City Hall", "hall"));
        assertEquals("", SearchResultUtil.getKeyWordsNoPinyin("昆山政务服务中心", "xyz"));
    }

    @Test
    public void aLongTextIsCutAroundTheKeywordWhichStaysHighlighted() {
        SpannableStringBuilder span = SearchResultUtil.getCutedSpan("一二三四五六七八九十甲乙丙丁政务", "政务", 8);

        String shown = span.toString();
        // The keyword sits at the end of the 16-character text. So the last 8 characters are kept,
        // and a leading ... marks the cut.
        assertEquals("...九十甲乙丙丁政务", shown);
        ForegroundColorSpan[] spans = span.getSpans(0, span.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("政务", shown.substring(span.getSpanStart(spans[0]), span.getSpanEnd(spans[0])));
    }
}
