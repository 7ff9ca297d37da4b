/*
 * Each request runs on a new plain Thread through HttpConn.transfer, and the result is posted to
 * the main looper, where the CallBack receives it. get also parses the JSON body into the
 * callback's type with Gson. Every request ends in one onSuccess call, and null stands for any
 * failure.
 */
package com.belritro.jingmeihui.mall.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belritro.jingmeihui.mall.util.HttpConn;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Requests on a background thread; the answer goes to the CallBack on the main thread.
 */
public class HttpClient {

    /** GETs url and parses the JSON body into the CallBack's type argument. */
    public static <T> void get(Context context, final String url, final CallBack<T> callBack) {
        // The target type is read from the callback's class, so callBack must be a class that
        // directly implements CallBack with a concrete type argument; a lambda has no
        // parameterized interface to read and the cast fails.
        final Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0])
                .getActualTypeArguments()[0];
        new Thread() {
            @Override
            public void run() {
                // An empty body, which is what every failed transfer gives, makes Gson return
                // null, and an unparsable body throws; both reach the callback as null.
                T result = null;
                try {
                    result = new Gson().fromJson(HttpConn.transfer(url, null).toString(), type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deliver(callBack, result);
            }
        }.start();
    }

    /** POSTs body to url and hands on the answer's text. */
    public static void postStr(Context context, final String url, final String body, final CallBack<String> callBack) {
        new Thread() {
            @Override
            public void run() {
                String result = HttpConn.transfer(url, body).toString();
                deliver(callBack, result.isEmpty() ? null : result);
            }
        }.start();
    }

    private static <T> void deliver(final CallBack<T> callBack, final T result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }
}
