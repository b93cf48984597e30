package com.welreren.content.business.modular.videoPlayer;

import android.app.Activity;
import android.view.View;

import com.syvero.phoenix.Harness;
import com.welreren.content.business.R;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.config.CommonFilePathConfig;
import com.welreren.content.business.modular.videoPlayer.config.VideoPlayerConfig;
import com.welreren.content.business.oldeditor.TrendsAssist;
import com.welreren.content.business.util.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RichVideoActivityTest {

    @Test
    public void aRemoteVideoIsDownloadedIntoTheCacheAndOneWithoutAReadableFrameIsDroppedAndTheScreenCloses() {
        StandInServer server = Harness.startServer();
        // as the host module's ContentInitManager does when the app starts
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        // the app's cache directory, which the image loader's disk cache makes in a running app
        new File(CommonFilePathConfig.DIR_APP_CACHE).mkdirs();
        byte[] clip = new byte[20000];
        new Random(3).nextBytes(clip);
        server.files.put("clip-7.mp4", clip);
        File cached = new File(VideoPlayerConfig.DIR_APP_CACHE_VIDEO, "clip-7.mp4");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TrendsAssist.openTrendsVideoPlayActivity(host, StandInServer.ADDRESS + "/files/clip-7.mp4", StandInServer.ADDRESS + "/files/clip-7.jpg");
        RichVideoActivity player = Harness.followTo(RichVideoActivity.class, 5000);
        assertNotNull(player);
        // the bytes are no video: once downloaded, no frame can be read from them
        assertTrue(Harness.waitUntil(player::isFinishing, 10000));
        assertEquals("视频无法播放", Harness.toast());
        assertFalse(cached.exists());
    }

    @Test
    public void theThumbnailGrowsFromTheTappedViewToTheFittedSize() throws Exception {
        Harness.startServer();
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        File thumb = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip-8.png");
        ImageIO.write(new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB), "png", thumb);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View tapped = new View(host);
        tapped.layout(10, 20, 210, 170);

        // the server has no such video, so the page stays with its thumbnail
        TrendsAssist.openTrendsVideoPlayActivity(host, StandInServer.ADDRESS + "/files/clip-8.mp4", thumb.getPath(), tapped);
        RichVideoActivity player = Harness.followTo(RichVideoActivity.class, 5000);
        assertNotNull(player);
        View thumbnail = player.findViewById(R.id.trend_video_thumbnail);
        // the enlarge animation takes 350 ms
        Harness.idle(1000);

        // a picture four times as wide as high fills the screen's width
        assertEquals(ScreenUtils.widthPixels, thumbnail.getLayoutParams().width);
        assertEquals(ScreenUtils.widthPixels / 4, thumbnail.getLayoutParams().height);
    }
}
