/*
 * Checks that a post's video and a comment's picture open the right screens. openVideo starts
 * RichVideoActivity with the video URL as the videoPath extra, and openCirclePhotoPreviewActivity
 * starts PicBrowserActivity. The started intents are read from Robolectric's shadow of the calling
 * activity. The picture intent is then launched through Harness to check that its pager holds one
 * page per image.
 */
package com.syvero.phoenix.provider.trends;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.syvero.forum.content.router.TrendsModuleRouter;
import com.syvero.phoenix.Harness;
import com.welreren.content.business.dependencies.bean.ImageUrlBean;
import com.welreren.content.business.dependencies.bean.ImageUrlListBean;
import com.welreren.content.business.modular.videoPlayer.RichVideoActivity;
import com.welreren.content.business.view.picbrowser.PicBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrendsProviderTest {

    @Test
    public void aPostsVideoPlaysAndACommentsPictureOpensFullSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the video URL is checked; the cover image URL and the null last argument are passed
        // as they are.
        new TrendsModuleRouter().openVideo(activity, "http://127.0.0.1:47615/files/run.mp4", "http://127.0.0.1:47615/files/run.jpg", null);
        // getNextStartedActivity takes started intents in order, so each call here reads the one
        // the router call just before it started.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(RichVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://127.0.0.1:47615/files/run.mp4", video.getStringExtra("videoPath"));

        ImageUrlBean image = new ImageUrlBean();
        image.setHttpUrl("http://127.0.0.1:47615/files/comment.jpg");
        ImageUrlListBean images = new ImageUrlListBean();
        images.setImageUrlBeans(Collections.singletonList(image));
        // Index 0 makes the single image the one shown first.
        new TrendsModuleRouter().openCirclePhotoPreviewActivity(activity, images, 0, true);
        Intent pictures = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicBrowserActivity.class.getName(), pictures.getComponent().getClassName());
        Harness.launch(pictures);
        // One image in the list gives one page in the pager found by its id name.
        assertEquals(1, ((ViewPager) Harness.find("content_pic_browser_vp")).getAdapter().getCount());
    }
}
