/*
 * Stand-in for the WeChat pay SDK, a billing service that no registry here serves. It answers
 * unpaid: WeChat counts as not installed unless a test's own call of setInstalled says otherwise,
 * and sendReq pays nothing. See README.md, "Stand-ins".
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static boolean installed;

    /** For tests only. */
    public static void setInstalled(boolean wechatInstalled) {
        installed = wechatInstalled;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                // Support simply follows the installed flag here, whereas the WeChat SDK checks
                // the API level of the installed app.
                return installed;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
