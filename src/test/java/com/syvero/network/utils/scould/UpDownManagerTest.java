/*
 * Tests UpDownManager against the server that Harness starts: uploads built with newUpInfo,
 * refusal of a missing file, and downloads saved into a folder with a suffix, with progress
 * reports. told collects TNPRtnUploadReq results and "fail <path>" from uploads, and "progress
 * a/b", "ok <name>", "fail <name> <code>" or "cancel <name>" from downloads. Stored and served
 * bytes are compared through server.files, keyed by storage id.
 */
package com.syvero.network.utils.scould;

import com.syvero.network.utils.scould.inteface.UpCallback;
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
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpDownManagerTest {

    private StandInServer server;
    private final List<Object> told = new ArrayList<>();
    private File dir;

    @Before
    public void server() {
        server = Harness.startServer();
        dir = RuntimeEnvironment.getApplication().getCacheDir();
    }

    /** Two files go to the upload service; each caller gets its remote url and the local file is removed. */
    @Test
    public void uploadsReachTheUploadService() throws Exception {
        File photo = write("photo.jpg", "第一张照片");
        File voice = write("voice.amr", "一段语音");
        // The photo is built with true and the voice with false; the checks at the end expect only
        // the photo to be gone, so this flag decides whether the local file is deleted.
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(photo.getPath(), "FC_PHOTO", true, callback()));
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(voice.getPath(), "FC_VOICE", false, callback()));
        assertTrue(Harness.waitUntil(() -> told.size() == 2, 10000));
        // told should hold just the two results; a "fail" string would break the cast and fail the
        // test.
        for (Object result : told) {
            TNPRtnUploadReq req = (TNPRtnUploadReq) result;
            // The url part after the last slash is the storage id that indexes server.files.
            String stoid = req.getUrl().substring(req.getUrl().lastIndexOf('/') + 1);
            // getLocalUrl tells which file a result belongs to, since the two uploads may finish
            // in either order.
            String sent = req.getLocalUrl().endsWith("photo.jpg") ? "第一张照片" : "一段语音";
            assertEquals(sent, new String(server.files.get(stoid), StandardCharsets.UTF_8));
        }
        assertFalse(photo.exists());
        assertTrue(voice.exists());
    }

    /** A file that is not there is refused before anything is sent. */
    @Test
    public void aMissingFileFails() {
        // newUpInfo returns null and calls onFail before returning, with an empty path, so the
        // entry is exactly "fail ".
        assertEquals(null, UpDownManager.newUpInfo(new File(dir, "none.jpg").getPath(), "FC_PHOTO", false, callback()));
        assertEquals("fail ", told.get(0));
    }

    /** A url is downloaded into the folder as a file with the suffix; a url with nothing behind it fails. */
    @Test
    public void downloadsSaveTheFileOrFail() {
        byte[] zip = "皮肤包".getBytes(StandardCharsets.UTF_8);
        server.files.put("skin-2", zip);
        // The skins folder is not created here; the download below is expected to save its file
        // there.
        File skins = new File(dir, "skins");
        UpDownManager.getInstance().downloadFile(StandInServer.ADDRESS + "/files/skin-2", skins.getPath(), ".zip", download());
        // skin-9 is not in server.files, so the server answers 404, which is reported with the
        // file name the download would have had.
        UpDownManager.getInstance().downloadFile(StandInServer.ADDRESS + "/files/skin-9", skins.getPath(), ".zip", download());
        assertTrue(Harness.waitUntil(() -> told.contains("ok skin-2.zip") && told.contains("fail skin-9.zip 404"), 10000));
        assertArrayEquals(zip, read(new File(skins, "skin-2.zip")));
        // The last progress report has equal numbers, zip.length bytes so far out of zip.length.
        assertTrue(told.contains("progress " + zip.length + "/" + zip.length));
    }

    private File write(String name, String text) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Wraps the checked exception in AssertionError so that read can be used inside an assert
     * expression.
     */
    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private UpCallback<TNPRtnUploadReq> callback() {
        return new UpCallback<TNPRtnUploadReq>() {
            @Override
            public void onSuccess(TNPRtnUploadReq result) {
                told.add(result);
            }

            @Override
            public void onFail(String localPath) {
                told.add("fail " + localPath);
            }
        };
    }

    private DownloadCallback download() {
        return new DownloadCallback() {
            @Override
            public void postDownloadProgress(long sofarBytes, long totalBytes) {
                told.add("progress " + sofarBytes + "/" + totalBytes);
            }

            @Override
            public void postSuccess(File localFile) {
                told.add("ok " + localFile.getName());
            }

            @Override
            public void postFail(File localFile, int errCode) {
                told.add("fail " + localFile.getName() + " " + errCode);
            }

            @Override
            public void postCancel(File localFile) {
                told.add("cancel " + localFile.getName());
            }
        };
    }
}
