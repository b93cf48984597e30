/*
 * Tests skin loading against the test server, which is seeded with a zipped skin package and a
 * theme setting made of an open flag and a package URL. SkinProvider.initSkinData fetches these in
 * the background, so each test polls getSkinJsonData for up to 5000 ms. A closed theme must remove
 * the unpacked skin. SkinUtils, once initialised with the application, reads style objects and
 * colours after the package is unpacked. A separate test checks that ZipUtil leaves an existing
 * skin file in place when unpacking fails.
 */
package com.syvero.skin.provider;

import android.app.Activity;

import com.syvero.phoenix.Harness;
import standin.HomePaths;
import standin.StandInServer;
import com.syvero.skin.utils.SkinFileUtils;
import com.syvero.skin.utils.SkinUtils;
import com.syvero.skin.utils.ZipUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SkinProviderTest {

    /**
     * Skin JSON with one style, style2001, whose color is #FF0000. Tests compare the provider's
     * result with this whole string, so the unpacked skin must come back unchanged.
     */
    private static final String SKIN = "{\"tabbar\":{\"bgOne\":\"#FFFFFF\",\"tabbarList\":[]},\"style2001\":{\"color\":\"#FF0000\"}}";

    @Test
    public void anOpenThemeDownloadsAndUnpacksTheSkinPackage() throws Exception {
        StandInServer server = Harness.startServer();
        HomePaths.putSkinPackage(server, "skin-open.zip", SKIN);
        HomePaths.setTheme(server, true, StandInServer.ADDRESS + "/files/skin-open.zip");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SkinProvider provider = new SkinProvider();
        // Before initSkinData runs, the provider reports an empty string, not null.
        assertEquals("", provider.getSkinJsonData(activity));

        provider.initSkinData(activity);
        assertTrue(Harness.waitUntil(() -> !provider.getSkinJsonData(activity).isEmpty(), 5000));
        assertEquals(SKIN, provider.getSkinJsonData(activity));
        assertTrue(provider.isOpenFlag());
        String dir = SkinFileUtils.getSkinDir(activity);
        // Style resources resolve under the skin directory as SkinResource followed by the style
        // name.
        assertEquals(dir + File.separator + "SkinResource" + File.separator + "style2001",
                provider.getSkinResPathWithStyle("style2001", activity));

        SkinUtils.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject style = SkinUtils.getInstance().getSkinDataWithStyle("style2001");
        assertNotNull(style);
        assertEquals("#FF0000", style.getString("color"));
        assertNull(SkinUtils.getInstance().getSkinDataWithStyle("style9999"));
        // A parsable colour string wins: #FF0000 gives opaque red, and the fallback 7 is not used.
        // An empty string falls back to the given colour resource, here black, which is
        // 0xFF000000.
        assertEquals(0xFFFF0000, SkinUtils.getInstance().getColor("#FF0000", 7));
        assertEquals(0xFF000000, SkinUtils.getInstance().getColor("", android.R.color.black));
    }

    @Test
    public void aClosedThemeRemovesTheUnpackedSkin() throws Exception {
        StandInServer server = Harness.startServer();
        HomePaths.putSkinPackage(server, "skin-closed.zip", SKIN);
        HomePaths.setTheme(server, true, StandInServer.ADDRESS + "/files/skin-closed.zip");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SkinProvider provider = new SkinProvider();
        provider.initSkinData(activity);
        assertTrue(Harness.waitUntil(() -> !provider.getSkinJsonData(activity).isEmpty(), 5000));

        // Turning the theme off and running initSkinData again must empty the JSON and clear the
        // open flag.
        HomePaths.setTheme(server, false, "");
        provider.initSkinData(activity);
        assertTrue(Harness.waitUntil(() -> provider.getSkinJsonData(activity).isEmpty(), 5000));
        assertFalse(provider.isOpenFlag());
        // put the seeded theme back for the tests that follow in this JVM
        HomePaths.setTheme(server, true, StandInServer.ADDRESS + "/files/" + HomePaths.SKIN_FILE);
    }

    @Test
    public void aBrokenPackageWithAPasswordKeepsTheUnpackedSkin() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "skin-kept");
        File skin = new File(dir, "skin.json");
        dir.mkdirs();
        Files.write(skin.toPath(), SKIN.getBytes(StandardCharsets.UTF_8));
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.zip");
        Files.write(broken.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));

        // Unpacking text that is not a zip returns false even with a password given. The skin.json
        // already in the target directory stays in place.
        assertFalse(ZipUtil.unZip(broken.getAbsolutePath(), dir, "secret"));
        assertTrue(skin.exists());
    }
}
