// Stand-in for iFlytek's speech SDK (com.iflytek.cloud): the SDK set-up with the app id.
// There is no speech service here; a recognizer only needs the utility to have been created.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility sUtility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility();
        return sUtility;
    }

    static synchronized SpeechUtility getUtility() {
        return sUtility;
    }
}
