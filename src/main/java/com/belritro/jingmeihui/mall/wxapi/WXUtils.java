/*
 * Builds the strings for WeChat pay. genNonceStr hashes a random long into 32 lowercase hex
 * characters. genPackageSign hashes the parameter pairs followed by API_KEY into 32 uppercase hex
 * characters. Both go through md5.
 */
package com.belritro.jingmeihui.mall.wxapi;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

/**
 * Nonce and signature of WeChat pay parameters.
 */
public class WXUtils {
    /** The merchant's API key, a placeholder like the ids in ModePayment. */
    private static final String API_KEY = "YOUR_WX_API_KEY";

    public static String genNonceStr() {
        return md5(String.valueOf(new SecureRandom().nextLong()));
    }

    /** The pairs as k=v joined by &amp;, then the API key: MD5, upper case. */
    public static String genPackageSign(List<BasicNameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        // The pairs are joined in the order given, and values are not escaped, so the caller's
        // order decides the signature. Example: a=1 and b=2 give "a=1&b=2&key=" followed by the
        // key; an empty list signs only the key part.
        for (BasicNameValuePair pair : params) {
            sb.append(pair.getName()).append('=').append(pair.getValue()).append('&');
        }
        sb.append("key=").append(API_KEY);
        return md5(sb.toString()).toUpperCase();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros, so every digest is exactly 32 characters long.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
