/*
 * Single-method callback that HttpClient calls once for each request.
 */
package com.belritro.jingmeihui.mall.http;

/**
 * Receives an answer of HttpClient on the main thread: the body parsed into T, or null on failure.
 */
public interface CallBack<T> {
    void onSuccess(T result);
}
