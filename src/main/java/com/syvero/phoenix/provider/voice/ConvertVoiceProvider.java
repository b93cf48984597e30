/*
 * Starts SearchVoiceUtil's speech panel and settles the promise from its callback. Recognised
 * words resolve it; closing the panel before any words rejects it.
 */
package com.syvero.phoenix.provider.voice;

import android.app.Activity;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.st.ui.view.SearchVoiceUtil;

/**
 * Voice to text: the speech panel records and recognises, and the recognised words answer.
 */
@RouterModule(scheme = "toon", host = "convertvoice")
public class ConvertVoiceProvider implements IRouter {

    @RouterPath("/voiceToTextWithDialog")
    public void voiceToTextWithDialog(Activity activity, final VPromise promise) {
        new SearchVoiceUtil(activity).startSpeech(new SearchVoiceUtil.SpeechCallBackListener() {

            // Per-call flag, so a dismissal after words were given does not also reject the
            // promise.
            private boolean answered;

            @Override
            public void getWords(String words) {
                answered = true;
                promise.resolve(words);
            }

            @Override
            public void windowDismiss() {
                if (!answered) {
                    answered = true;
                    promise.reject(new Exception("voice input closed"));
                }
            }
        });
    }
}
