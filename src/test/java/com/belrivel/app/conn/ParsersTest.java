/*
 * Runs two request classes with their own parsing rules against the server and records what
 * reaches the callback. Reply keeps the parsed result, the failure toast and whether onEnd ran;
 * each test waits on ended, then checks the other two. A repeated praise returns code 201 and
 * still counts as a success, and the version check returns an update only when the store holds a
 * download URL.
 */
package com.belrivel.app.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.belrivel.app.AppTest;
import com.belrivel.app.bean.AuthVersionBean;
import com.belrivel.app.bean.PraiseBean;
import com.fenrilio.helper.http.AsyCallBack;

import org.junit.Test;

/** The request classes whose parsers have rules of their own, against the replacement server. */
public class ParsersTest extends AppTest {

    /** Remembers what reached the callback: the result, or the failure's toast. */
    static class Reply<T> extends AsyCallBack<T> {
        /**
         * Set only by onSuccess, so it stays null when the request fails or yields nothing.
         */
        T result;
        String failed;
        boolean ended;

        @Override
        public void onSuccess(String toast, int type, T t) throws Exception {
            result = t;
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            failed = toast;
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            ended = true;
        }
    }

    @Test
    public void praiseTakenBackIsCode201AndStillASuccess() throws Exception {
        String owner = registerUser(newPhone(), "secret12", "140");
        String circle = createCircle(owner, "点赞圈", "140");
        String fan = registerUser(newPhone(), "secret12", "140");
        // The same praise is sent twice: the first adds it (200), the second takes it back (201);
        // neither fails, and the fan ends up out of the store's praises.
        for (String code : new String[]{"200", "201"}) {
            Reply<PraiseBean> reply = new Reply<>();
            new PraiseAsyPost(fan, circle, reply).execute(null, false);
            waitFor("praise", () -> reply.ended);
            assertNull(reply.failed);
            assertEquals(code, reply.result.getCode());
        }
        assertFalse(store().circles.get(Integer.parseInt(circle)).praises.contains(Integer.parseInt(fan)));
    }

    @Test
    public void versionCheckOffersAnUpdateOnlyWhenTheServerHasOne() throws Exception {
        Reply<AuthVersionBean> current = new Reply<>();
        // Asking with version[0], the store's own version, yields no result, meaning no update is
        // offered.
        new AuthVersionAsyGet(store().version[0], current).execute(null, false);
        waitFor("version check", () -> current.ended);
        assertNull(current.result);

        // With a download URL in the store, an older version "0" gets a result carrying that URL
        // and constraint "0".
        store().version[2] = server().baseUrl() + "/app.apk";
        try {
            Reply<AuthVersionBean> old = new Reply<>();
            new AuthVersionAsyGet("0", old).execute(null, false);
            waitFor("version check", () -> old.ended);
            assertEquals(store().version[2], old.result.url);
            assertEquals("0", old.result.constraint);
        } finally {
            // The URL is reset even when an assertion fails, so later tests see no update.
            store().version[2] = "";
        }
    }
}
