/*
 * Posts JSON through HttpBuiler.postString to a local MockWebServer and records what a
 * GenericsCallback<PublicData> receives. Recorder keeps either the parsed PublicData or the
 * exception, and notes whether the callback ran on the main looper. awaitOnMain polls Recorder and
 * drains the Robolectric main looper in between, so results posted from OkHttp's thread are
 * actually delivered. The server starts in setUp and shuts down in tearDown, and each test
 * enqueues its response before posting.
 */
package com.lantaza.mingmfchangkge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.hfd.common.model.PublicData;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.HttpBuiler;
import com.hfd.common.net.JsonGenericsSerializator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.ConnectException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** HttpBuiler's JSON POST, its parsed response and its errors, each on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    /** What reached the callback, and whether on the main thread. */
    private static class Recorder extends GenericsCallback<PublicData> {
        PublicData response;
        Exception error;
        boolean onMain;

        Recorder() {
            super(new JsonGenericsSerializator());
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
            // Whichever callback runs last sets onMain, so it describes the delivery that was
            // recorded.
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onResponse(PublicData r, int id) {
            response = r;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        /**
         * The test is done as soon as either field is non-null, so an error with no response
         * counts as finished.
         */
        boolean done() {
            return response != null || error != null;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Waits for OkHttp's thread to post the result, then runs it on the main looper. */
    static void awaitOnMain(Recorder r) throws InterruptedException {
        // The loop sleeps 20 ms per round until 5 s have passed, which is about 250 rounds. Each
        // round idles the main looper once so any callback posted there runs.
        long deadline = System.currentTimeMillis() + 5000;
        while (!r.done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no callback within 5 s", r.done());
    }

    private static Recorder post(String url, String json) throws InterruptedException {
        Recorder r = new Recorder();
        // post returns only after awaitOnMain has seen a result, so callers can read the Recorder
        // fields right away.
        HttpBuiler.postString(url).content(json).build().execute(r);
        awaitOnMain(r);
        return r;
    }

    @Test
    public void postSendsJsonAndParsedResponseReachesMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\"}"));
        Recorder r = post(server.url("/api/save").toString(), "{\"a\":\"1\"}");

        // Waits up to 5 s for the request the server recorded. If none arrives it returns null,
        // and the next line fails.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/api/save", request.getPath());
        // The check uses startsWith because a charset parameter may follow the media type.
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("{\"a\":\"1\"}", request.getBody().readUtf8());

        assertNotNull(r.response);
        assertEquals(200, r.response.getCode());
        assertEquals("ok", r.response.getMsg());
        assertTrue(r.onMain);
    }

    @Test
    public void refusedConnectionAndErrorStatusReachOnErrorOnMainThread() throws Exception {
        // A 500 status is expected to reach onError with 500 in the message, not onResponse with
        // the parsed body.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":500}"));
        Recorder status = post(server.url("/api/save").toString(), "{}");
        assertTrue(status.error.getMessage().contains("500"));
        assertTrue(status.onMain);

        // The URL is captured before shutdown so the second post goes to the now closed port, and
        // the connection is refused with ConnectException.
        String url = server.url("/api/save").toString();
        server.shutdown();
        Recorder refused = post(url, "{}");
        assertTrue(refused.error instanceof ConnectException);
        assertTrue(refused.onMain);
    }
}
