/*
 * Checks the config package read by ToonConfigs, reached through the customization provider's
 * routes. It covers the bundled package's values and defaults, the file chooser request, and how a
 * picked file's result updates the config. Zips are built on the fly with a single main.json
 * entry. After each test the bundled package is put back.
 */
package com.syvero.customization.provider;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solbeto.router.AndroidRouter;
import com.syvero.customization.ToonConfigs;
import com.syvero.phoenix.Harness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomizationProviderTest {

    /**
     * The router URL the bundled package holds, which the picked zips supply again.
     */
    private static final String ROUTER = "http://127.0.0.1:47615/user/router/basicRouter";

    /**
     * Writes a zip into the cache directory holding only main.json with the given UTF-8 JSON, and
     * returns the file.
     */
    private static File zip(String name, String mainJson) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("main.json"));
            zip.write(mainJson.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return file;
    }

    /**
     * Mimics a chooser result by passing the context, result code and an intent whose data is the
     * file's URI to the update route.
     */
    private static void pick(Activity activity, int resultCode, File file) {
        Map<String, Object> args = new HashMap<>();
        args.put("context", activity);
        args.put("resultCode", resultCode);
        args.put("data", new Intent().setData(Uri.fromFile(file)));
        AndroidRouter.open("toon", "CustomizationProvider", "/updateResFile", args).call();
    }

    /**
     * Reloads the bundled package after each test, so a picked zip cannot change what later tests
     * read.
     */
    @After
    public void restoreTheBundledPackage() {
        ToonConfigs.getInstance().update("toonconfigs_1.zip");
    }

    @Test
    public void theBundledPackageAnswersItsKeysAndDefaultsTheRest() {
        Harness.startServer();
        // A key the package lacks returns the caller's default, for strings and ints alike.
        assertEquals(ROUTER, ToonConfigs.getInstance().getString("base_router_url", "none"));
        assertEquals("none", ToonConfigs.getInstance().getString("no_such_key", "none"));
        assertEquals(7, ToonConfigs.getInstance().getInt("no_such_key", 7));
    }

    @Test
    public void aPickedZipReplacesTheConfigAndACancelOrOtherFileLeavesIt() throws Exception {
        Harness.startServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> args = new HashMap<>();
        args.put("context", activity);
        args.put("requestCode", 12);
        // Choosing a file starts a GET_CONTENT request for a result that accepts any type.
        AndroidRouter.open("toon", "CustomizationProvider", "/updateResChooseFile", args).call();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("*/*", chooser.getType());

        // Values in main.json are strings; getInt parses "3" into 3.
        pick(activity, Activity.RESULT_OK, zip("theme-a.zip",
                "{\"base_router_url\":\"" + ROUTER + "\",\"hp_banner_count\":\"3\",\"hp_title\":\"政务\"}"));
        assertEquals(3, ToonConfigs.getInstance().getInt("hp_banner_count", 0));
        assertEquals("政务", ToonConfigs.getInstance().getString("hp_title", ""));

        // A cancelled result and a non-zip file both leave the config as it was, so the count
        // stays 3.
        pick(activity, Activity.RESULT_CANCELED, zip("theme-b.zip", "{\"hp_banner_count\":\"5\"}"));
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "theme-c.txt");
        new FileOutputStream(text).close();
        pick(activity, Activity.RESULT_OK, text);
        assertEquals(3, ToonConfigs.getInstance().getInt("hp_banner_count", 0));

        // A zip without hp_banner_count replaces the config instead of merging into it, so the key
        // falls back to its default, 0.
        pick(activity, Activity.RESULT_OK, zip("theme-d.zip", "{\"base_router_url\":\"" + ROUTER + "\"}"));
        assertEquals(0, ToonConfigs.getInstance().getInt("hp_banner_count", 0));
    }
}
