/*
 * Tests QiNiuUploadMgr uploads to the server's /qiniu paths. An image and a video each produce a
 * url that the server then serves back, an upload host routed without a scheme is still reached
 * over http, and a missing file reports error -3. The callback records each url, "error <code>"
 * and "progress <percent>" in told, so tests filter that one list by prefix.
 */
package com.syvero.network.utils.scould;

import com.syvero.network.common.IPGroupMgr;
import com.syvero.network.utils.scould.inteface.QiNiuUploadCallback;
import com.syvero.phoenix.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QiNiuUploadMgrTest {

    /**
     * Holds urls, error strings and progress strings together, in the order they arrive.
     */
    private final List<String> told = new ArrayList<>();

    @Before
    public void server() {
        Harness.startServer();
    }

    /** An image and a video go to the bucket with a signed token; each url then serves the file. */
    @Test
    public void uploadsAnswerTheFilesUrl() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File image = new File(dir, "avatar.png");
        File video = new File(dir, "clip.mp4");
        Files.write(image.toPath(), "头像".getBytes(StandardCharsets.UTF_8));
        Files.write(video.toPath(), "短视频".getBytes(StandardCharsets.UTF_8));
        QiNiuUploadMgr.getInstance().uploadImage(image.getPath(), callback());
        QiNiuUploadMgr.getInstance().uploadVideo(video.getPath(), callback());
        // Progress entries share the list, so only entries starting with "http" count; two of them
        // means both uploads finished.
        assertTrue(Harness.waitUntil(() -> told.stream().filter(s -> s.startsWith("http")).count() == 2, 10000));
        List<String> bodies = new ArrayList<>();
        for (String url : told) {
            // Only urls under the bucket path are fetched. A plain OkHttpClient reads the body to
            // compare it with what was written.
            if (url.startsWith(StandInServer.ADDRESS + "/qiniu/imsystoon/")) {
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    bodies.add(response.body().string());
                }
            }
        }
        assertTrue(bodies.contains("头像") && bodies.contains("短视频"));
        // At least one progress report must reach 100.
        assertTrue(told.contains("progress 100"));
    }

    /** An upload host routed without a scheme is reached over http. */
    @Test
    public void aHostWithoutSchemeIsReachedOverHttp() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bare.png");
        Files.write(image.toPath(), "图".getBytes(StandardCharsets.UTF_8));
        IPGroupMgr.getInstance().addIPGroup("up-z1.qiniup.com",
                Collections.singletonList(StandInServer.ADDRESS.substring("http://".length()) + "/qiniu"));
        try {
            QiNiuUploadMgr.getInstance().uploadImage(image.getPath(), callback());
            assertTrue(Harness.waitUntil(() -> told.stream().anyMatch(s -> s.startsWith("http")), 10000));
        } finally {
            // The finally block restores the route with its scheme, even if the assertion failed,
            // so later tests in the same JVM reach the server as before.
            IPGroupMgr.getInstance().addIPGroup("up-z1.qiniup.com", Collections.singletonList(StandInServer.ADDRESS + "/qiniu"));
        }
    }

    /** A path with no file behind it is an error, and nothing is sent. */
    @Test
    public void aMissingFileIsAnError() {
        QiNiuUploadMgr.getInstance().uploadImage("/no/such/file.png", callback());
        // A wait is used because the error may be reported after uploadImage returns.
        assertTrue(Harness.waitUntil(() -> !told.isEmpty(), 5000));
        assertEquals("error -3", told.get(0));
    }

    private QiNiuUploadCallback callback() {
        return new QiNiuUploadCallback() {
            @Override
            public void onSuccess(String url) {
                told.add(url);
            }

            @Override
            public void onError(int code, String msg) {
                told.add("error " + code);
            }

            @Override
            public void onProgress(int percent) {
                told.add("progress " + percent);
            }
        };
    }
}
