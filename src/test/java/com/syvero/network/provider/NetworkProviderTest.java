package com.syvero.network.provider;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.phoenix.Harness;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.common.base.DownloadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkProviderTest {

    private StandInServer server;
    /**
     * The upload test expects two entries here, one per upload: a TNPRtnUploadReq and "rejected".
     */
    private final List<Object> told = new ArrayList<>();

    @Before
    public void server() {
        server = Harness.startServer();
    }

    /** toon://networkProvider/getMessageByErrorCode answers the text shown for a code. */
    @Test
    public void errorCodeText() {
        Map<String, Object> params = new HashMap<>();
        // The code is passed as an Integer, and getValue returns the looked-up text directly,
        // without a callback.
        params.put("errorCode", 1002);
        assertEquals("该手机号未注册", AndroidRouter.open("toon://networkProvider/getMessageByErrorCode", params).getValue());
    }

    /** toon://networkProvider/upload resolves with the upload result, or rejects a file that is not there. */
    @Test
    public void uploadThroughTheRouter() throws Exception {
        File card = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        // Known content is written so the bytes the server stored can be compared later.
        Files.write(card.toPath(), "名片图片".getBytes(StandardCharsets.UTF_8));
        upload(card.getPath());
        // gone.png is never written, so this upload should reject.
        upload(new File(card.getParent(), "gone.png").getPath());
        assertTrue(Harness.waitUntil(() -> told.size() == 2, 10000));
        // The two uploads may finish in either order, so the result is found by its type.
        TNPRtnUploadReq result = (TNPRtnUploadReq) (told.get(0) instanceof TNPRtnUploadReq ? told.get(0) : told.get(1));
        // The storage id is the url part after the last slash; for a url ending in /x7 it is "x7",
        // the key into server.files.
        String stoid = result.getUrl().substring(result.getUrl().lastIndexOf('/') + 1);
        assertEquals("名片图片", new String(server.files.get(stoid), StandardCharsets.UTF_8));
        assertTrue(told.contains("rejected"));
    }

    /** toon://networkProvider/downloadFile saves the url's file in the folder. */
    @Test
    public void downloadThroughTheRouter() {
        // The server serves these bytes for /files/theme-1.
        server.files.put("theme-1", "主题包".getBytes(StandardCharsets.UTF_8));
        Map<String, Object> params = new HashMap<>();
        params.put("url", StandInServer.ADDRESS + "/files/theme-1");
        params.put("stroePath", RuntimeEnvironment.getApplication().getCacheDir().getPath());
        params.put("suffix", ".zip");
        params.put("callback", new DownloadCallback() {
            @Override
            public void postDownloadProgress(long sofarBytes, long totalBytes) {
            }

            @Override
            public void postSuccess(File localFile) {
                told.add(localFile);
            }

            @Override
            public void postFail(File localFile, int errCode) {
                told.add(errCode);
            }

            @Override
            public void postCancel(File localFile) {
            }
        });
        // call() is used without a resolve handler; the outcome arrives only through the
        // DownloadCallback.
        AndroidRouter.open("toon://networkProvider/downloadFile", params).call();
        assertTrue(Harness.waitUntil(() -> !told.isEmpty(), 10000));
        // The saved name is the url's last segment plus the suffix: "theme-1" + ".zip".
        assertEquals("theme-1.zip", ((File) told.get(0)).getName());
    }

    /**
     * With isDelete false the local file is asked to be kept. Resolve records the returned value
     * and reject records "rejected".
     */
    private void upload(String path) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", path);
        params.put("functionCode", "FC_CARD");
        params.put("isDelete", false);
        AndroidRouter.open("toon://networkProvider/upload", params).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                told.add(value);
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                told.add("rejected");
            }
        });
    }
}
