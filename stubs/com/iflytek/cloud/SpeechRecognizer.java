// Stand-in for iFlytek's speech recognizer (com.iflytek.cloud). There is no microphone or speech
// service here: a session recognizes nothing (error 10118, no speech heard) unless a run has handed
// it text with hearText, which the next session that ends returns as its result.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
    private static final int ERROR_NO_INIT = 21001;
    private static final int ERROR_NO_SPEECH = 10118;
    private static String sHeardText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;
    private boolean listening;
    private int session;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(SpeechUtility.getUtility() != null ? 0 : ERROR_NO_INIT);
        }
        return recognizer;
    }

    /** What the next session hears; it is used once. */
    public static synchronized void hearText(String text) {
        sHeardText = text;
    }

    private static synchronized String takeHeardText() {
        String text = sHeardText;
        sHeardText = null;
        return text;
    }

    public boolean setParameter(String key, String value) {
        // Domain, language and accent would steer the speech service, which is absent here.
        return true;
    }

    public boolean isListening() {
        return listening;
    }

    public int startListening(final RecognizerListener recognizerListener) {
        listener = recognizerListener;
        listening = true;
        final int current = ++session;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current == session) {
                    recognizerListener.onBeginOfSpeech();
                }
            }
        });
        return 0;
    }

    public void stopListening() {
        if (!listening) {
            return;
        }
        listening = false;
        final RecognizerListener target = listener;
        final int current = session;
        final String text = takeHeardText();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != session) {
                    return;
                }
                target.onEndOfSpeech();
                if (text == null || text.isEmpty()) {
                    target.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
                } else {
                    target.onResult(new RecognizerResult(resultJson(text)), true);
                }
            }
        });
    }

    public void cancel() {
        listening = false;
        session++;
    }

    /** The text in the SDK's dictation result form: words in "ws", each with its candidates in "cw". */
    private String resultJson(String text) {
        try {
            JSONObject word = new JSONObject().put("w", text).put("sc", 0);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
