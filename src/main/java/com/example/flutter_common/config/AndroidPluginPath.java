/*
 * Lists each module prefix and method that the channel understands, with one constant per module
 * whose method is null and one constant per method. The complete path is the prefix and the method
 * joined by "://", which is the form Flutter sends. Dispatch compares against pluginPath and
 * methodPath, and getEnum maps a complete path back to its constant.
 */
package com.example.flutter_common.config;

public enum AndroidPluginPath {
    NET("net", null, "net://"),
    GET_IP("net","getIP","net://getIP"),
    GET_REQUEST_HEADERS("net","getRequestHeaders","net://getRequestHeaders"),
    LOG("log", null, "log://"),
    DEFAULT_LOG("log","default_log","log://default_log"),
    JSON_LOG("log","json_log","log://json_log"),
    PROJECT("proj", null, "proj://"),
    GET_TOON_TYPE("proj","getToonType","proj://getToonType"),
    GET_APP_VERSION("proj","getAppVersion","proj://getAppVersion"),
    GET_GPS("proj","getGps","proj://getGps"),
    GET_APP_NAME("proj","getAppName","proj://getAppName"),
    BURIED("buried", null, "buried://"),
    ITEM_APP_CLICK_BURIED("buried", "itemAppClickBuried","buried://itemAppClickBuried"),
    ENCODE("encode",null,"encode://"),
    ENCRYPTION("encode","desEncode","encode://desEncode"),;



    private String pluginPath;
    private String methodPath;
    private String completePath;

    AndroidPluginPath(String pluginPath, String methodPath,String completePath) {
        this.pluginPath = pluginPath;
        this.methodPath = methodPath;
        this.completePath = completePath;
    }

    public static AndroidPluginPath getEnum(String completePath) {

        for (AndroidPluginPath pluginPath : AndroidPluginPath.values()) {
            if (pluginPath.getCompletePath().equals(completePath)) {
                return pluginPath;
            }
        }
        return null;
    }

    public String getPluginPath() {
        return pluginPath;
    }

    public String getMethodPath() {
        return methodPath;
    }

    public String getCompletePath() {
        return completePath;
    }

}
