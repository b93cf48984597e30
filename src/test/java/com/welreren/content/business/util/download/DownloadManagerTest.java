/*
 * Tests resuming in DownloadManager.download. Each test seeds the target file with the first 1200
 * of 5000 seeded random bytes and registers a handler for its path on the server. In the first
 * test the handler honours the Range header, and the download must complete with the whole file.
 * In the second the handler always sends the full file, and the download must end in onError with
 * the partial file unchanged.
 */
package com.welreren.content.business.util.download;

import com.syvero.phoenix.Harness;
import com.welreren.content.business.util.download.bean.DownloadInfo;
import com.welreren.content.business.util.download.interfaces.ADownLoadObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void aBrokenDownloadResumesFromTheBytesAlreadyOnDisk() throws IOException {
        StandInServer server = Harness.startServer();
        byte[] voice = new byte[5000];
        // The seeded Random gives reproducible content, which the test compares byte for byte at
        // the end.
        new Random(7).nextBytes(voice);
        List<String> ranges = new ArrayList<>();
        server.on("/files/voice-1.amr", call -> {
            // Every request's Range header is recorded, and only the last one is checked.
            ranges.add(call.header("Range"));
            return StandInServer.Reply.file(voice, call.header("Range"));
        });
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voices");
        dir.mkdirs();
        File part = new File(dir, "voice-1.amr");
        try (FileOutputStream out = new FileOutputStream(part)) {
            // The download writes to dir/voice-1.amr, the name that ends the URL, so these 1200
            // bytes are what it must resume from.
            out.write(Arrays.copyOf(voice, 1200));
        }

        List<Long> progress = new ArrayList<>();
        boolean[] done = new boolean[1];
        DownloadManager.getInstance().download(dir.getPath(), StandInServer.ADDRESS + "/files/voice-1.amr", true, new ADownLoadObserver() {
            @Override
            public void onNext(DownloadInfo info) {
                // super.onNext still runs before the progress is recorded.
                super.onNext(info);
                progress.add(info.getProgress());
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        assertTrue(Harness.waitUntil(() -> done[0], 10000));
        // the observer gets one DownloadInfo that the download keeps updating: the request says where it resumed
        assertTrue(ranges.get(ranges.size() - 1).startsWith("bytes=1200-"));
        // The last progress value must be 5000, the full length, rather than the 3800 bytes (5000
        // - 1200) actually fetched.
        assertEquals(Long.valueOf(5000), progress.get(progress.size() - 1));
        assertArrayEquals(voice, Files.readAllBytes(part.toPath()));
    }

    @Test
    public void aServerThatIgnoresTheResumeRangeDoesNotGetItsWholeFileAppended() throws IOException {
        StandInServer server = Harness.startServer();
        byte[] voice = new byte[5000];
        new Random(8).nextBytes(voice);
        // With a null range the reply is always the whole 5000 bytes, whatever the request asked
        // for.
        server.on("/files/voice-2.amr", call -> StandInServer.Reply.file(voice, null));
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voices");
        dir.mkdirs();
        File part = new File(dir, "voice-2.amr");
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(Arrays.copyOf(voice, 1200));
        }

        // Two flags tell error apart from completion, and either one ends the wait.
        boolean[] ended = new boolean[2];
        DownloadManager.getInstance().download(dir.getPath(), StandInServer.ADDRESS + "/files/voice-2.amr", true, new ADownLoadObserver() {
            @Override
            public void onError(Throwable e) {
                ended[0] = true;
            }

            @Override
            public void onComplete() {
                ended[1] = true;
            }
        });
        assertTrue(Harness.waitUntil(() -> ended[0] || ended[1], 10000));
        // The run must end in onError and the file must still hold only the first 1200 bytes;
        // appending the reply would have made it 6200 bytes long.
        assertTrue(ended[0]);
        assertArrayEquals(Arrays.copyOf(voice, 1200), Files.readAllBytes(part.toPath()));
    }
}
