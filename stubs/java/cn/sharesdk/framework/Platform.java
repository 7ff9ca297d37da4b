/*
 * Stand-in for ShareSDK's Platform (a sign-in service): see ShareSDK in this folder.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    PlatformDb db;
    private PlatformActionListener listener;

    Platform() {
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The stand-in signs in within showUser. */
    public void authorize() {
    }

    /** Reports, on the main thread after this call returns, the account set by the test, or a cancel. */
    public void showUser(String account) {
        final PlatformActionListener target = listener;
        final boolean signedIn = db != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    target.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>());
                } else {
                    target.onCancel(Platform.this, ACTION_USER_INFOR);
                }
            }
        });
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount() {
        db = null;
    }
}
