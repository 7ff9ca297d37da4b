/*
 * Sends calls to an address the server does not serve. It checks that HttpConn's get and post give
 * an empty body and that HttpClient.get hands null to onSuccess.
 */
package com.belritro.jingmeihui.mall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belritro.jingmeihui.mall.Mall;
import com.belritro.jingmeihui.mall.http.CallBack;
import com.belritro.jingmeihui.mall.http.HttpClient;
import com.belritro.jingmeihui.mall.json.fResult;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The API calls answer empty (HttpConn) or null (HttpClient) on failure, which every caller relies on. */
@RunWith(RobolectricTestRunner.class)
public class HttpConnTest extends Mall {

    @Test
    public void failuresGiveAnEmptyBodyOrNull() {
        // The returned value is compared through toString, so its text must be empty.
        assertEquals("", new HttpConn().getArray("/api/no/such/call").toString());
        assertEquals("", new HttpConn().postArray("/api/no/such/call", "a=1").toString());

        // The reference starts non-null, so a null seen later can only come from the callback.
        AtomicReference<fResult> answer = new AtomicReference<>(new fResult());
        HttpClient.get(RuntimeEnvironment.getApplication(), HttpConn.BASE + "/api/no/such/call", new CallBack<fResult>() {
            @Override
            public void onSuccess(fResult result) {
                answer.set(result);
            }
        });
        // The callback may arrive after get returns, so the test waits for the null before
        // asserting.
        Mall.await(() -> answer.get() == null);
        assertNull(answer.get());
    }
}
