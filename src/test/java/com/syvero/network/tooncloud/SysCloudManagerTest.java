/*
 * Tests SysCloudManager against the server that Harness starts: uploads that go up directly or in
 * blocks depending on size, a download that resumes from bytes already on disk, and a missing file
 * that fails. Callbacks write into told under "<name> finish" or "<name> fail", and tests wait on
 * those keys. server.files holds the stored bytes by storage id, so the content on both sides is
 * compared byte for byte.
 */
package com.syvero.network.tooncloud;

import com.syvero.phoenix.Harness;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SysCloudManagerTest {

    private StandInServer server;
    /**
     * A ConcurrentHashMap, because transfers report from their own threads while the test polls.
     */
    private final Map<String, String> told = new ConcurrentHashMap<>();
    private File dir;

    @Before
    public void server() {
        server = Harness.startServer();
        dir = RuntimeEnvironment.getApplication().getCacheDir();
    }

    /** A small file goes up in one request, one over 2 MiB in blocks; both end with their storage id. */
    @Test
    public void filesUploadDirectOrInBlocks() throws Exception {
        byte[] small = bytes(3000);
        // 2 × 1024 × 1024 + 600 × 1024 = 2,711,552 bytes, which is above the 2 MiB mark, so this
        // file takes the block path.
        byte[] big = bytes(2 * 1024 * 1024 + 600 * 1024);
        SysCloudManager.getInstance().uploadToonFile(write("small.jpg", small).getPath(), callback("small"));
        SysCloudManager.getInstance().uploadToonFile(write("big.mp4", big).getPath(), callback("big"));
        assertTrue(Harness.waitUntil(() -> told.containsKey("small finish") && told.containsKey("big finish"), 30000));
        // The finish result is JSON whose "stoid" field is the key of the stored bytes.
        assertArrayEquals(small, server.files.get(new JSONObject(told.get("small finish")).getString("stoid")));
        assertArrayEquals(big, server.files.get(new JSONObject(told.get("big finish")).getString("stoid")));
    }

    /** A download goes on from what the local file already holds. */
    @Test
    public void downloadsResumeFromThePartAlreadyThere() throws Exception {
        byte[] video = bytes(200 * 1024);
        server.files.put("video-7", video);
        // The local file holds the first 50 KiB (51,200 bytes) of 204,800 bytes, so the rest must
        // be fetched and added after it.
        File target = write("video-7.mp4", Arrays.copyOf(video, 50 * 1024));
        SysCloudManager.getInstance().downloadToonFile(StandInServer.ADDRESS + "/scloud/video-7", target, callback("video"));
        assertTrue(Harness.waitUntil(() -> told.containsKey("video finish"), 10000));
        assertArrayEquals(video, Files.readAllBytes(target.toPath()));
    }

    /** A file that is not there fails at once. */
    @Test
    public void aMissingFileFails() {
        SysCloudManager.getInstance().uploadToonFile(new File(dir, "none.jpg").getPath(), callback("none"));
        // Checked without waiting: the failure must be reported before uploadToonFile returns,
        // with "-1" as the id.
        assertEquals("-1", told.get("none fail"));
    }

    private File write(String name, byte[] data) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), data);
        return file;
    }

    private static byte[] bytes(int size) {
        byte[] data = new byte[size];
        // Seeding with the size gives the same bytes on every run, and random content makes
        // misplaced blocks show up.
        new Random(size).nextBytes(data);
        return data;
    }

    private FileTransferCallback callback(final String name) {
        return new FileTransferCallback() {
            @Override
            public void onFinish(int id, String result) {
                // String.valueOf turns a null result into "null"; ConcurrentHashMap would reject a
                // null value.
                told.put(name + " finish", String.valueOf(result));
            }

            @Override
            public void onFail(int id) {
                told.put(name + " fail", String.valueOf(id));
            }
        };
    }
}
