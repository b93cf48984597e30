/*
 * Writes two tagged lines through ToonLogToFile, then polls the day file until both are there
 * before checking each line's format. The file is checked from outside the logger, so the test
 * rebuilds the expected path from external storage and today's date.
 */
package com.solvotec.logger.log;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToonLogToFileTest {

    // A line tagged "[com.app.chatlog]" lands in <external storage>/chatlog/log/<day>.txt
    // as "HH:mm:ss:<tag>: <text>", the folder being made on the way.
    @Test
    public void taggedLineIsWrittenToTheDayFileOfItsFolder() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "chatlog");
        // The file name is today's date in the default locale, formatted as yyyy-MM-dd.
        File file = new File(dir, "log/" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + ".txt");

        ToonLogToFile toFile = new ToonLogToFile();
        toFile.startPrint("[com.app.chatlog]", "first line");
        toFile.startPrint("[com.app.chatlog]", "second line");

        List<String> lines = null;
        // Up to 100 checks 50 ms apart, about 5 s in all, stopping as soon as two lines are
        // present.
        for (int i = 0; i < 100; i++) {
            if (file.exists()) {
                lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
                if (lines.size() >= 2) {
                    break;
                }
            }
            Thread.sleep(50);
        }
        // Exactly two lines are expected, so the file must not already hold lines from an earlier
        // run on the same day.
        assertTrue("log file " + file, lines != null && lines.size() == 2);
        // The first line must start with a two-digit time; the second is checked only for its tag
        // and text.
        assertTrue(lines.get(0), lines.get(0).matches("\\d\\d:\\d\\d:\\d\\d:\\[com\\.app\\.chatlog\\]: first line"));
        assertTrue(lines.get(1), lines.get(1).endsWith(":[com.app.chatlog]: second line"));
    }
}
