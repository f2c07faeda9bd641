/*
 * Starts a BackendServer before each test and points the request classes at it through the
 * app.server system property, then stops it afterwards. Each test runs one request class with a
 * Recorder callback and waits by idling the main looper until onEnd is recorded. The first test
 * fetches the same URL directly, so the failure toast can be compared with the server's own
 * message. The second points app.server at a port nothing listens on and has onFail throw.
 */
package com.fenrilio.helper.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrivel.app.bean.RegionNameBean;
import com.belrivel.app.conn.RegionNameToIdAsyGet;
import com.belrivel.app.conn.SendSmsAsyPost;
import com.belrivel.app.conn.SendSmsBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;

/**
 * First-commit request classes through AsyGet/AsyPost against the replacement server, which
 * app.server points them at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpTest {
    /**
     * A new server is used for each test: setUp starts it and tearDown stops it.
     */
    private BackendServer server;

    /** Records the order of the callbacks and what they got. */
    static class Recorder<T> extends AsyCallBack<T> {
        final List<String> calls = new ArrayList<String>();
        T result;
        String toast;

        @Override
        public void onSuccess(String toast, int type, T t) throws Exception {
            calls.add("success");
            this.toast = toast;
            result = t;
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            calls.add("fail");
            this.toast = toast;
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            calls.add("end");
        }

        /**
         * Idles the main looper, so work posted there runs, and sleeps 10 ms between rounds until
         * "end" is recorded. It gives up silently after 20 s and leaves the failure to the
         * assertions that follow.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 20000;
            while (!calls.contains("end") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("app.server", server.baseUrl());
    }

    @After
    public void tearDown() {
        // Clearing the property keeps one test's address out of the next test, including the
        // closed port that closedPortReachesOnFail sets.
        System.clearProperty("app.server");
        server.stop();
    }

    @Test
    public void anotherCodeReachesOnFailWithTheServersMessage() throws Exception {
        Recorder<RegionNameBean> back = new Recorder<RegionNameBean>();
        new RegionNameToIdAsyGet("没有这个地方", back).execute(null);
        back.await();
        assertEquals(Arrays.asList("fail", "end"), back.calls);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()
                + "/index.php/interfaces/region/name_to_id?region_name=" + URLEncoder.encode("没有这个地方", "UTF-8")).openConnection();
        // For status 400 and above, HttpURLConnection's getInputStream throws, so the body is read
        // from the error stream instead.
        InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            body.write(b);
        }
        JSONObject reply = new JSONObject(body.toString("UTF-8"));
        assertFalse("200".equals(reply.optString("code")));
        assertFalse(reply.optString("message").isEmpty());
        // The toast passed to onFail must be the server's message word for word, not text made up
        // on the client.
        assertEquals(reply.optString("message"), back.toast);
    }

    @Test
    public void closedPortReachesOnFail() throws Exception {
        // Binding port 0 gets a free port; closing the socket right away leaves nothing listening
        // there, so the connection is refused.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        // This replaces the address that setUp set; tearDown still clears it.
        System.setProperty("app.server", "http://127.0.0.1:" + port);
        // A callback that throws must not keep onEnd from running.
        Recorder<SendSmsBean> back = new Recorder<SendSmsBean>() {
            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // onFail records itself before throwing, so the assertion below shows that onEnd
                // still ran after the exception.
                throw new IllegalStateException("thrown by the callback");
            }
        };
        new SendSmsAsyPost("13900000002", "2", back).execute(null);
        back.await();
        assertEquals(Arrays.asList("fail", "end"), back.calls);
        // No server answered, yet the toast still holds some text.
        assertTrue(back.toast.length() > 0);
    }
}
