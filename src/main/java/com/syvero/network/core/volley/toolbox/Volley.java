package com.syvero.network.core.volley.toolbox;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.syvero.network.core.volley.RequestQueue;
import com.syvero.network.core.volley.VolleyNetworkLog;

import java.io.File;

/**
 * Helper class that is used to provide references to initialized RequestQueues.
 */
public class Volley {
    /**
     * Default on-disk cache directory.
     */
    private static final String DEFAULT_CACHE_DIR = "volley";

	/**
     * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
     *
     * @param context A {@link Context} to use for creating the cache dir.
     * @param stack An {@link HttpStack} to use for the network, or null for default.
	 * @param diskCacheSizeBytes disk cache size to use, or -1 for default
     * @return A started {@link RequestQueue} instance.
     */
	public static RequestQueue newRequestQueue(Context context, HttpStack stack, int diskCacheSizeBytes, VolleyNetworkLog volleyLog) {
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);

		String userAgent = "volley/0";
		try {
			String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

        if (stack == null) {
            if (Build.VERSION.SDK_INT >= 9) {
                stack = new HurlStack();
            } else {
                stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
            }
        }

        BasicNetwork network = new BasicNetwork(stack);
        RequestQueue queue = null;

		if (diskCacheSizeBytes <= -1) {
            queue = new RequestQueue(new DiskBasedCache(cacheDir), network, volleyLog);
        } else {
            queue = new RequestQueue(new DiskBasedCache(cacheDir, diskCacheSizeBytes), network,volleyLog);
        }

        queue.start();
        return queue;
    }

	public static RequestQueue newRequestQueue(Context context,
			int diskCacheSizeBytes) {
		return newRequestQueue(context, null, diskCacheSizeBytes, null);
	}

    /**
     * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
     *
     * @param context A {@link Context} to use for creating the cache dir.
     * @param stack An {@link HttpStack} to use for the network, or null for default.
     * @return A started {@link RequestQueue} instance.
     */
    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        return newRequestQueue(context, stack, -1, null);
    }

	/**
	 * Creates a default instance of the worker pool and calls
	 * {@link RequestQueue#start()} on it.
	 *
	 * @param context
	 *            A {@link Context} to use for creating the cache dir.
	 * @param stack
	 *            An {@link HttpStack} to use for the network, or null for
	 *            default.
	 * @param volleyLog
	 *         A {@link VolleyNetworkLog}
	 * @return A started {@link RequestQueue} instance.
	 */
	public static RequestQueue newRequestQueue(Context context,
			HttpStack stack, VolleyNetworkLog volleyLog) {
		return newRequestQueue(context, stack, -1, volleyLog);
	}

    /**
     * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
     *
     * @param context A {@link Context} to use for creating the cache dir.
     * @return A started {@link RequestQueue} instance.
     */
    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, null);
    }
}
