/*
 * Reads request parameters from host-app classes by reflection, calling a static no-argument
 * method looked up by class and method name. Any failure to find or call the method is swallowed
 * and treated as a null result. A non-null result becomes text through String.valueOf. A null
 * result becomes null for session and spm, a fixed default string for the channel, and an empty
 * string for every other value. Only getSession and getSpm can therefore return null.
 */
package app.location.sdk;

import app.util.ReflectUtils;

public class NetworkParams {

    /**
     * Returns null when the method is absent, fails or returns null. RequestParamFactory falls
     * back to this when a request carries no session, and then stores that null.
     */
    public static String getSession() {
        Object result = null;
        try {
            result = ReflectUtils.invokeStaticNoArg(
                    "com.amap.bundle.network.request.param.NetworkParam", "getSession");
        } catch (Exception e) {
        }
        return result != null ? String.valueOf(result) : null;
    }

    public static String getSpm() {
        Object result = null;
        try {
            result = ReflectUtils.invokeStaticNoArg(
                    "com.amap.bundle.network.request.param.NetworkParam", "getSpm");
        } catch (Exception e) {
        }
        return result != null ? String.valueOf(result) : null;
    }

    /**
     * Looks up a different host class from the other getters, and falls back to a fixed channel
     * name rather than null or empty.
     */
    public static String getAosChannel() {
        Object result = null;
        try {
            result = ReflectUtils.invokeStaticNoArg(
                    "com.autonavi.server.aos.serverkey", "getAosChannel");
        } catch (Exception e) {
        }
        if (result == null) {
            return "amap7a";
        }
        return String.valueOf(result);
    }

    /**
     * From here on each getter falls back to an empty string, so callers need no null check.
     */
    public static String getDip() {
        Object result = null;
        try {
            result = ReflectUtils.invokeStaticNoArg(
                    "com.amap.bundle.network.request.param.NetworkParam", "getDip");
        } catch (Exception e) {
        }
        return result != null ? String.valueOf(result) : "";
    }

    public static String getDiv() {
        Object result = null;
        try {
            result = ReflectUtils.invokeStaticNoArg(
                    "com.amap.bundle.network.request.param.NetworkParam", "getDiv");
        } catch (Exception e) {
        }
        return result != null ? String.valueOf(result) : "";
    }

    public static String getDibv() {
        Object result = null;
        try {
            result = ReflectUtils.invokeStaticNoArg(
                    "com.amap.bundle.network.request.param.NetworkParam", "getDibv");
        } catch (Exception e) {
        }
        return result != null ? String.valueOf(result) : "";
    }

    public static String getDic() {
        Object result = null;
        try {
            result = ReflectUtils.invokeStaticNoArg(
                    "com.amap.bundle.network.request.param.NetworkParam", "getDic");
        } catch (Exception e) {
        }
        return result != null ? String.valueOf(result) : "";
    }

    public static String getMac() {
        Object result = null;
        try {
            result = ReflectUtils.invokeStaticNoArg(
                    "com.amap.bundle.network.request.param.NetworkParam", "getMac");
        } catch (Exception e) {
        }
        return result != null ? String.valueOf(result) : "";
    }

    public static String getIsn() {
        Object result = null;
        try {
            result = ReflectUtils.invokeStaticNoArg(
                    "com.amap.bundle.network.request.param.NetworkParam", "getIsn");
        } catch (Exception e) {
        }
        return result != null ? String.valueOf(result) : "";
    }

    public static String getCifa() {
        Object result = null;
        try {
            result = ReflectUtils.invokeStaticNoArg(
                    "com.amap.bundle.network.request.param.NetworkParam", "getCifa");
        } catch (Exception e) {
        }
        return result != null ? String.valueOf(result) : "";
    }

    /**
     * The reflected method name ends in a capital "ID", unlike this getter's casing. Reflection
     * matches names exactly, so that spelling must match the host class.
     */
    public static String getTaobaoId() {
        Object result = null;
        try {
            result = ReflectUtils.invokeStaticNoArg(
                    "com.amap.bundle.network.request.param.NetworkParam", "getTaobaoID");
        } catch (Exception e) {
        }
        return result != null ? String.valueOf(result) : "";
    }

    public static String getAdiu() {
        Object result = null;
        try {
            result = ReflectUtils.invokeStaticNoArg(
                    "com.amap.bundle.network.request.param.NetworkParam", "getAdiu");
        } catch (Exception e) {
        }
        return result != null ? String.valueOf(result) : "";
    }
}
