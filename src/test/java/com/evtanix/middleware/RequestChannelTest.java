/*
 * Checks the path from MiddlewareProxy.request through StandInServer back to a NetworkClient that
 * holds an id from RequestIdManager, and checks the bounded pool of those ids. Client does nothing
 * on request and only records each ResponseStruct it receives, so the tests read replies in
 * arrival order. The id test clears RequestIdManager.clients first, so its count does not depend
 * on ids taken by other tests.
 */
package com.evtanix.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import unnamed.NetworkClient;
import unnamed.RequestIdManager;
import unnamed.ResponseStruct;
import unnamed.TestApp;
import unnamed.TextResponse;

@RunWith(RobolectricTestRunner.class)
public class RequestChannelTest {

    static class Client implements NetworkClient {
        /**
         * Replies are delivered asynchronously, so the tests poll the size of this list with
         * TestApp.await.
         */
        final List<ResponseStruct> replies = new ArrayList<>();

        @Override
        public void request() {
        }

        @Override
        public void receive(ResponseStruct data) {
            replies.add(data);
        }
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void repliesReachTheClientUnderItsInstanceIdAsTablesOrTextNewestOnly() throws Exception {
        TestApp.start();
        Client client = new Client();
        int id = RequestIdManager.getInstanceId(client);
        // Asking again for the same client returns the same id instead of taking a second one.
        assertEquals(id, RequestIdManager.getInstanceId(client));
        MiddlewareProxy.request(2602, 2602, id, "ctrlcount=0");
        TestApp.await(() -> client.replies.size() == 1);
        StuffTableStruct table = (StuffTableStruct) client.replies.get(0);
        assertEquals(2, table.getRow());
        // The 2602 reply is a two-row table, and row 0 of column 4 is 310000123.
        assertEquals("310000123", table.getData(4)[0]);

        // Two requests on the same id back to back; only the later one, 9999, should reach the
        // client.
        MiddlewareProxy.request(9998, 1, id, null);
        MiddlewareProxy.request(9999, 1, id, null);
        TestApp.await(() -> client.replies.size() == 2);
        // The sleep and the main-looper idle give any late reply to 9998 time to arrive, so the
        // size check shows it was dropped and not just slow.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, client.replies.size());
        assertTrue(((TextResponse) client.replies.get(1)).getContent().contains("9999"));
    }

    @Test
    public void idsRunOutAndComeBackWhenReleased() throws Exception {
        RequestIdManager.clients.clear();
        Client first = new Client();
        RequestIdManager.getInstanceId(first);
        // The loop starts at 1 because first already holds an id, so afterwards all MAX_IDS ids
        // are in use and the next request throws.
        for (int i = 1; i < RequestIdManager.MAX_IDS; i++) {
            RequestIdManager.getInstanceId(new Client());
        }
        try {
            RequestIdManager.getInstanceId(new Client());
            fail();
        } catch (QueueFullException expected) {
        }
        // With the pool cleared at the start, first held FIRST_ID, and releasing it hands that
        // same id to the next client.
        RequestIdManager.releaseInstanceId(first);
        Client next = new Client();
        assertEquals(RequestIdManager.FIRST_ID, RequestIdManager.getInstanceId(next));
    }
}
