/*
 * Stand-in for ShareSDK, a third-party sign-in service that no registry here serves. Nothing signs
 * in for real: a platform reports the account that a test's own call of signIn set for it, and
 * cancels when there is none. See README.md, "Stand-ins".
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

    /**
     * The context is ignored and nothing is set up here, unlike ShareSDK, whose initSDK prepares
     * the SDK for the app.
     */
    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform();
            platforms.put(name, platform);
        }
        return platform;
    }

    /** For tests only: the account that platform name reports on its next showUser. */
    public static void signIn(String name, String userId, String userName) {
        getPlatform(name).db = new PlatformDb(userId, userName);
    }
}
