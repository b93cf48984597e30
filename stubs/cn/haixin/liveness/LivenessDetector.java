/*
 * Stands in for the HaiXin liveness SDK (camera and face detection), which cannot run here: there
 * is no camera. A detection ends, on the main thread, with the face picture a run handed in with
 * presentFace(jpeg) (used once), or fails with NO_FACE when none was handed in.
 */
package cn.haixin.liveness;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class LivenessDetector {
    public static final int NO_FACE = 1;

    private static byte[] sFace;

    private LivenessDetector() {
    }

    public interface Callback {
        void onSuccess(byte[] bestImage);

        void onFail(int code);
    }

    /** The face the next detection finds, as a camera would have taken it. */
    public static synchronized void presentFace(byte[] jpeg) {
        sFace = jpeg;
    }

    public static void detect(Activity activity, int actions, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                byte[] face;
                synchronized (LivenessDetector.class) {
                    face = sFace;
                    sFace = null;
                }
                if (face != null) {
                    callback.onSuccess(face);
                } else {
                    callback.onFail(NO_FACE);
                }
            }
        });
    }
}
