package com.syvero.phoenix.provider.voice;

import android.app.Activity;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

/**
 * Search keywords spoken by the user, through the same speech panel as voice to text.
 */
@RouterModule(scheme = "toon", host = "toonSearchProvider")
public class ToonSearchProvider implements IRouter {

    @RouterPath("/getWordByXunFei")
    public void getWordByXunFei(Activity activity, VPromise promise) {
        new ConvertVoiceProvider().voiceToTextWithDialog(activity, promise);
    }
}
