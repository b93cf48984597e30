package com.solbeto.router;

import com.solbeto.router.interfaces.IMirror;
import com.solbeto.router.operators.CPromise;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of the router. open(...) names a route as "scheme://host/path" (or its three parts) with the
 * caller's named arguments; the returned CPromise runs it. The host is served by the generated mirror
 * com.solbeto.router.module.Mirror_&lt;scheme&gt;_&lt;host in lowercase&gt;, one instance per host.
 */
public final class AndroidRouter {

    private static final String MIRROR_PACKAGE = "com.solbeto.router.module.Mirror_";

    private static final Map<String, IMirror> MIRRORS = new ConcurrentHashMap<>();

    private static final Map<String, VPromise> PROMISES = new ConcurrentHashMap<>();

    private AndroidRouter() {
    }

    public static CPromise open(String url) {
        return open(url, null);
    }

    public static CPromise open(String url, Map params) {
        String scheme = "";
        String rest = url == null ? "" : url;
        int split = rest.indexOf("://");
        if (split >= 0) {
            scheme = rest.substring(0, split);
            rest = rest.substring(split + 3);
        }
        int slash = rest.indexOf('/');
        String host = slash < 0 ? rest : rest.substring(0, slash);
        String path = slash < 0 ? "" : rest.substring(slash);
        return open(scheme, host, path, params);
    }

    public static CPromise open(String scheme, String host, String path) {
        return open(scheme, host, path, null);
    }

    public static CPromise open(String scheme, String host, String path, Map params) {
        return new CPromise(scheme, host, path, params);
    }

    /**
     * The VPromise a provider was given and has not answered yet, e.g. handed to a screen it opened.
     */
    public static VPromise findPromiseByTag(String tag) {
        return tag == null ? null : PROMISES.get(tag);
    }

    /**
     * The mirror of scheme/host, loaded by name and kept; throws ClassNotFoundException for a host
     * no module serves.
     */
    public static IMirror getMirror(String scheme, String host) throws Exception {
        String name = MIRROR_PACKAGE + scheme + "_" + host.toLowerCase();
        IMirror mirror = MIRRORS.get(name);
        if (mirror == null) {
            mirror = (IMirror) Class.forName(name).newInstance();
            MIRRORS.put(name, mirror);
        }
        return mirror;
    }

    static void keepPromise(VPromise promise) {
        PROMISES.put(promise.getTag(), promise);
    }

    static void dropPromise(String tag) {
        PROMISES.remove(tag);
    }
}
