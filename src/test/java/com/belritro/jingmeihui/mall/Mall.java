/*
 * Base class of the app's Robolectric tests. server() starts one MallServer for the whole JVM and
 * sends the app's plain HTTP to it through the http.proxyHost and http.proxyPort system
 * properties, which HttpURLConnection reads. serverDown points the proxy at port 1 so every
 * request fails. await and settle run the main looper so that answers posted by HttpClient get
 * delivered. open records each screen's controller, and after every test closeScreens waits for
 * background threads, destroys those screens and makes the server reachable again.
 */
package com.belritro.jingmeihui.mall;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import mallserver.MallServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared by all tests: the mall stand-in server, started once per run on a free port with its seed
 * data, with the app's requests pointed at it by the JVM's proxy setting; a wait for answers of
 * background requests; and the screens a test opens, closed after it once the app's requests ended.
 */
public abstract class Mall {
    private static MallServer server;
    private static int port;
    /**
     * Controllers of the screens that open has started during the current test; closeScreens
     * destroys them and empties the list.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() {
        server();
    }

    @After
    public void closeScreens() {
        // Settling first lets answers of requests that are still running reach live screens, not
        // destroyed ones.
        settle();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
        // Restores the proxy port in case a test ended while serverDown was in effect, so the next
        // test starts with a reachable server.
        serverUp();
    }

    public static synchronized MallServer server() {
        // The synchronized method and the null check start the server only once per JVM, even
        // across test classes.
        if (server == null) {
            try {
                server = MallServer.fromSeed();
                // Port 0 lets the system choose a free port; the chosen port is kept so that
                // serverUp can set it as the proxy port.
                port = server.start(0);
                System.setProperty("http.proxyHost", "127.0.0.1");
                serverUp();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Until serverUp, the app's requests reach no server, as when the network or the mall is down. */
    public static void serverDown() {
        // Nothing normally listens on port 1, so connections fail and HttpConn returns an empty
        // body, just as when the network is down.
        System.setProperty("http.proxyPort", "1");
    }

    public static void serverUp() {
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the main looper until value gives something other than null or false, and returns it. */
    public static <T> T await(Supplier<T> value) {
        // Waits at most 15 seconds. Each round runs the pending main-thread tasks, checks the
        // value, then sleeps 10 ms so background threads can make progress.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            // A Supplier<Boolean> therefore waits for true, and any other type waits for a
            // non-null value; on timeout the test fails.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("nothing arrived in time");
        return null;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent start) {
        // setup() takes the activity through create, start, resume and visible, so the listeners
        // and requests started in onCreate exist when open returns.
        ActivityController<T> controller = Robolectric.buildActivity(screen, start).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Lets the app's background requests end and handles their answers. */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // HttpClient's unnamed threads get default names such as Thread-3, which this pattern
            // matches; other threads are not waited for.
            if (thread.getName().matches("Thread-\\d+")) {
                try {
                    // All the joins share one 10-second deadline; max(1, ...) keeps the wait
                    // positive, because join(0) would wait without limit.
                    thread.join(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Idling after the joins delivers the answers those threads posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next screen that activity starts. */
    public static Intent next(Activity activity) {
        // getNextStartedActivity gives null while nothing has been started, and await treats that
        // as not yet arrived.
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** A finger drags dy pixels over view: down from its top edge, up from its bottom edge. */
    public static void drag(View view, float dy) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Starting 5 px inside the edge keeps the whole path within the view. Example: for a 200
        // px tall view, dy of -80 runs from y=195 to y=115 in ten steps of 8 px.
        float y = dy > 0 ? 5 : view.getHeight() - 5;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, then the up event at 120 ms at the final position.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    public static void logIn(String name) {
        // Sets the "islogin" flag that MainActivity reads, together with "name"; commit writes
        // synchronously, so the next click already sees it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("name", name).putBoolean("islogin", true).commit();
    }
}
