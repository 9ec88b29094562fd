/*
 * Tests SocketIOBridge against the node echo server. Native code drives the bridge through static
 * calls keyed by id. Each test creates a bridge from JSON options and connects it. It then checks
 * the delegate callbacks that NativeSide records: connect, received events, disconnect, reconnect
 * and error, each tied to the delegate value given at creation.
 */
package com.solvibex.socketio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvibex.EchoServer;
import com.solvibex.KJActivity;
import com.solvibex.NativeSide;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SocketIOBridgeTest {

    @ClassRule
    public static final EchoServer server = new EchoServer();

    @Before
    public void startApp() {
        Robolectric.setupActivity(KJActivity.class);
        NativeSide.clear();
    }

    /** Creates and connects a socket as native code does, with the URL given without its scheme. */
    private static void connect(long delegate, String id) throws Exception {
        connect(delegate, id, server);
    }

    private static void connect(long delegate, String id, EchoServer server) throws Exception {
        String options = new JSONObject().put("namespace", id).put("url", server.url.substring("http://".length())).toString();
        SocketIOBridge.createInternal(delegate, id, options);
        SocketIOBridge.connect(id);
        // Connecting is asynchronous. Success shows only as this callback, which must run on
        // GLThread with the delegate as its object.
        NativeSide.Call call = NativeSide.next("nativeSocketIODidConnect", 10000);
        assertEquals(delegate, call.object);
        assertEquals("GLThread", call.thread);
    }

    @Test
    public void createAndConnectReachNativeAndBadOptionsRegisterNothing() throws Exception {
        connect(21, "connect");
        assertTrue(SocketIOBridge.isConnected("connect"));
        // Options lacking url or namespace make createInternal return null and register nothing
        // under the id.
        assertNull(SocketIOBridge.createInternal(22, "no-url", "{\"namespace\":\"x\"}"));
        assertNull(SocketIOBridge.createInternal(22, "no-namespace", "{\"url\":\"x\"}"));
        assertNull(SocketIOBridge.objectByID("no-url"));
        assertNull(SocketIOBridge.objectByID("no-namespace"));
        SocketIOBridge.releaseInternal("connect");
    }

    @Test
    public void hearsServerEvents() throws Exception {
        connect(23, "hear");
        // A second bridge is created but never connected, and the first received event is still
        // expected at delegate 23.
        SocketIOBridge.createInternal(22, "later", "{\"namespace\":\"later\",\"url\":\"later\"}");
        Socket other = IO.socket(server.url + "/hear").connect();
        other.emit("chat", new JSONObject("{\"a\":1}"), "text");

        NativeSide.Call call = NativeSide.next("nativeSocketIODidReceiveEvent", 10000);
        assertEquals(23, call.object);
        assertEquals("{ \"name\":\"chat\", \"args\":[{\"a\":1},\"text\"]}", call.message);
        other.close();
        SocketIOBridge.releaseInternal("hear");
        SocketIOBridge.releaseInternal("later");
    }

    @Test
    public void sendEventSendsTheJsonObjectAndNothingForBadJson() throws Exception {
        connect(24, "send");
        // Unparsable JSON sends nothing: the only /send line is the valid object, and none follows
        // within 500 ms.
        SocketIOBridge.sendEvent("send", "chat", "not json");
        SocketIOBridge.sendEvent("send", "chat", "{\"b\":2}");

        assertEquals("[\"/send\",\"chat\",{\"b\":2}]", server.next("/send", 10000));
        assertNull(server.next("/send", 500));
        SocketIOBridge.releaseInternal("send");
    }

    @Test
    public void reconnectConnectsAgainAndUnknownIdsAreNotConnected() throws Exception {
        connect(25, "reconnect");
        SocketIOBridge.reconnect("reconnect");
        // reconnect drops the connection at once and connects again asynchronously. The bridge
        // reports not connected until the new connect callback arrives.
        assertFalse(SocketIOBridge.isConnected("reconnect"));
        assertEquals(25, NativeSide.next("nativeSocketIODidConnect", 10000).object);
        assertTrue(SocketIOBridge.isConnected("reconnect"));
        // An unknown id counts as not connected rather than failing.
        assertFalse(SocketIOBridge.isConnected("unknown"));
        SocketIOBridge.releaseInternal("reconnect");
    }

    @Test
    public void reportsDisconnectReconnectAndErrors() throws Exception {
        connect(27, "drop");
        // The test expects the server to drop the transport on a drop event. Native code sees this
        // first as a disconnect whose message starts with transport, then as a reconnect.
        SocketIOBridge.sendEvent("drop", "drop", "{}");
        assertTrue(NativeSide.next("nativeSocketIODidDisconnect", 10000).message.startsWith("transport "));
        assertEquals(27, NativeSide.next("nativeSocketIODidReconnect", 10000).object);
        SocketIOBridge.releaseInternal("drop");
        // Releasing causes one more disconnect call, taken here so that later waits do not pick it
        // up.
        NativeSide.next("nativeSocketIODidDisconnect", 10000);

        // A server of this test's own can be stopped under a connected bridge without affecting
        // the class's server.
        EchoServer gone = new EchoServer();
        gone.before();
        connect(28, "gone", gone);
        gone.after();
        assertEquals(28, NativeSide.next("nativeSocketIODidDisconnect", 10000).object);
        assertEquals(28, NativeSide.next("nativeSocketIOError", 10000).object);
        SocketIOBridge.releaseInternal("gone");

        // Nothing listens at the stopped server's URL any more, so no connect is expected within 2
        // seconds.
        SocketIOBridge.createInternal(29, "refused", new JSONObject().put("namespace", "refused").put("url", gone.url).toString());
        SocketIOBridge.connect("refused");
        assertNull(NativeSide.next("nativeSocketIODidConnect", 2000));
        SocketIOBridge.releaseInternal("refused");
    }

    @Test
    public void releaseDisconnectsAndForgets() throws Exception {
        connect(26, "release");
        SocketIOBridge.releaseInternal("release");
        ShadowLooper.idleMainLooper();

        assertNull(SocketIOBridge.objectByID("release"));
        NativeSide.Call call = NativeSide.next("nativeSocketIODidDisconnect", 10000);
        assertEquals(26, call.object);
        // The message is null, like in SocketIOClient, which reports no exception for a disconnect
        // the client asked for.
        assertNull(call.message);
    }
}
