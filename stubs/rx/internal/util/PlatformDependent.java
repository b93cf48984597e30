/*
 * Stands in for RxJava 1.2.1's rx.internal.util.PlatformDependent (the last 1.x with the AsyncEmitter
 * the network code calls). Its Android check loads android.os.Build$VERSION through the system class
 * loader; under Robolectric that copy cannot initialise (SystemProperties' native code is bound only
 * in Robolectric's own class loader), and the Error it throws is not caught, so every Rx scheduler
 * failed. RxJava 1.2.2 catches it; this copy does the same, with 1.2.1's members.
 */
package rx.internal.util;

public final class PlatformDependent {

    /** Possible value of {@link #getAndroidApiVersion()} which means that the current platform is not Android. */
    public static final int ANDROID_API_VERSION_IS_NOT_ANDROID = 0;

    private static final int ANDROID_API_VERSION = resolveAndroidApiVersion();

    private static final boolean IS_ANDROID = ANDROID_API_VERSION != ANDROID_API_VERSION_IS_NOT_ANDROID;

    private PlatformDependent() {
        throw new IllegalStateException("No instances!");
    }

    public static boolean isAndroid() {
        return IS_ANDROID;
    }

    public static int getAndroidApiVersion() {
        return ANDROID_API_VERSION;
    }

    private static int resolveAndroidApiVersion() {
        try {
            return (Integer) Class.forName("android.os.Build$VERSION", true, getSystemClassLoader())
                    .getField("SDK_INT").get(null);
        } catch (Throwable e) {
            return ANDROID_API_VERSION_IS_NOT_ANDROID;
        }
    }

    static ClassLoader getSystemClassLoader() {
        return ClassLoader.getSystemClassLoader();
    }
}
