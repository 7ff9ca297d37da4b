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

    /**
     * Reports the account set by the test, or a cancel: once the caller's event has been handled, and
     * on a worker thread of its own, as the service reports.
     */
    public void showUser(String account) {
        final PlatformActionListener target = listener;
        final boolean signedIn = db != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new Thread() {
                    @Override
                    public void run() {
                        if (signedIn) {
                            // The result map is always empty in this stub, unlike ShareSDK, whose
                            // showUser fills it with the account's profile fields.
                            target.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>());
                        } else {
                            target.onCancel(Platform.this, ACTION_USER_INFOR);
                        }
                    }
                }.start();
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
