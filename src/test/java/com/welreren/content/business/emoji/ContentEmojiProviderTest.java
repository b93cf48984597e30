/*
 * Checks the content emoji provider through the router. /getEmojiRes answers a drawable id for a
 * known code such as [微笑] and 0 for an unknown one, and /getDefaultEmoji lists eight emoji.
 * FaceModuleRouter.from turns the known codes in a text into CenterImageSpans and leaves unknown
 * codes as plain text.
 */
package com.welreren.content.business.emoji;

import android.text.Spanned;

import com.solbeto.router.AndroidRouter;
import com.welreren.content.business.R;
import com.welreren.content.business.dependencies.widgets.text.CenterImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContentEmojiProviderTest {

    @Test
    public void anEmojiCodeIsAnsweredWithItsPictureAndAnUnknownCodeWithNone() {
        assertEquals(R.drawable.content_emoji_0, emojiRes("[微笑]"));
        assertEquals(0, emojiRes("[打哈欠]"));
        List<?> defaults = (List<?>) AndroidRouter.open("toon", "tToonContentEmojiProvider", "/getDefaultEmoji").getValue();
        assertEquals(8, defaults.size());
    }

    @Test
    public void textTurnsItsKnownCodesIntoPicturesAndLeavesTheRest() {
        Spanned text = (Spanned) FaceModuleRouter.from("早[微笑]，[打哈欠]");
        CenterImageSpan[] spans = text.getSpans(0, text.length(), CenterImageSpan.class);
        assertEquals(1, spans.length);
        // In 早[微笑]，[打哈欠] the code [微笑] runs from index 1 to 5, so the single span covers just
        // those four characters.
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(5, text.getSpanEnd(spans[0]));
        // containEmoji answers true for [打哈欠], even though the provider has no picture for it.
        assertTrue(FaceModuleRouter.containEmoji("[打哈欠]"));
    }

    private static int emojiRes(String key) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        // The provider's answer is unboxed from Integer, so a null answer would fail here with a
        // NullPointerException.
        return (Integer) AndroidRouter.open("toon", "tToonContentEmojiProvider", "/getEmojiRes", params).getValue();
    }
}
