/*
 * Tests the KJSocketIO bridge against one node echo server for the whole class. Native calls come
 * back through NativeSide, and the tests read them in order with timeouts. Each test opens a
 * socket on a namespace named after its id. It then trades events with that socket, or with a
 * second io.socket client on the same namespace, and releases it.
 */
package com.solvibex.socket.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import com.solvibex.EchoServer;
import com.solvibex.KJActivity;
import com.solvibex.NativeSide;
import com.solvibex.foundation.KJObjectManager;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class KJSocketIOTest {

    @ClassRule
    public static final EchoServer server = new EchoServer();

    @Before
    public void startApp() {
        // Every test starts with a running KJActivity, and native calls are expected on the
        // renderer thread named GLThread.
        Robolectric.setupActivity(KJActivity.class);
        NativeSide.clear();
    }

    /** Opens a socket as native code does, subscribed to "chat", and waits until it is connected. */
    private static void open(long internal, String id) throws Exception {
        // internal is the value that later shows up as a call's object. The id names both the
        // registered object and the server namespace.
        KJSocketIO.createNativeStatic(internal, id);
        KJSocketIO.initWithSocketURLStatic(id, server.url + "/" + id);
        KJSocketIO.onStatic(id, "chat");
        KJSocketIO.onStatic(id, "connect");
        KJSocketIO.connectStatic(id);
        // Subscribing to connect is what lets this wait for the first nativeOn. That call carries
        // only the event name.
        assertEquals("{\"event\":\"connect\"}", NativeSide.next("nativeOn", 10000).message);
    }

    private static void emit(String id, String event, String dataJson) throws Exception {
        JSONObject payload = new JSONObject().put("event", event);
        // Without dataJson the payload holds only the event name. Otherwise the data goes under
        // data_json as a JSON string.
        KJSocketIO.emitStatic(id, dataJson == null ? payload.toString() : payload.put("data_json", dataJson).toString());
    }

    @Test
    public void connectsAndHearsSubscribedEventsOnTheRendererThread() throws Exception {
        open(7, "hear");
        Socket other = IO.socket(server.url + "/hear").connect();
        // The ignored event is not subscribed, so the next nativeOn is expected to be chat. Events
        // with arguments carry them under data as a JSON array, and one with none has no data key.
        other.emit("ignored", "x");
        other.emit("chat", new JSONObject("{\"a\":1}"), 5, "text", new JSONArray("[true]"));
        other.emit("chat");

        NativeSide.Call call = NativeSide.next("nativeOn", 10000);
        assertEquals(7, call.object);
        assertEquals("GLThread", call.thread);
        assertEquals("{\"event\":\"chat\",\"data\":[{\"a\":1},\"text\",[true]]}", call.message);
        assertEquals("{\"event\":\"chat\"}", NativeSide.next("nativeOn", 10000).message);
        other.close();
        KJSocketIO.releaseNativeStatic("hear");
    }

    @Test
    public void emitSendsTheJsonObjectAndNothingForBadInput() throws Exception {
        open(8, "send");
        // Neither unparsable data_json nor a missing one sends anything: the first /send line the
        // server prints is the valid chat, and the test expects that chat back at native code too.
        emit("send", "chat", "not json");
        emit("send", "chat", null);
        emit("send", "chat", "{\"b\":[1,2]}");
        ((KJSocketIO)KJObjectManager.nativeObject("send")).emit("bare", null);

        assertEquals("[\"/send\",\"chat\",{\"b\":[1,2]}]", server.next("/send", 10000));
        assertEquals("{\"event\":\"chat\",\"data\":[{\"b\":[1,2]}]}", NativeSide.next("nativeOn", 10000).message);
        // Calling emit directly with null data still sends the event with a null argument, and
        // nothing more arrives within 500 ms.
        assertEquals("[\"/send\",\"bare\",null]", server.next("/send", 10000));
        assertNull(server.next("/send", 500));
        KJSocketIO.releaseNativeStatic("send");
    }

    @Test
    public void releaseClosesTheSocketAndForgetsTheId() throws Exception {
        open(9, "release");
        KJSocketIO.releaseNativeStatic("release");
        // Releasing an id that was never created is expected to do nothing.
        KJSocketIO.releaseNativeStatic("unknown");
        assertNull(KJObjectManager.nativeObject("release"));

        Socket other = IO.socket(server.url + "/release").connect();
        other.emit("chat", "after release");
        // The server's line proves the event reached the namespace, so a silent nativeOn shows the
        // released socket no longer hears it.
        assertEquals("[\"/release\",\"chat\",\"after release\"]", server.next("/release", 10000));
        assertNull(NativeSide.next("nativeOn", 1000));
        other.close();
    }

    @Test
    public void selfTestAlertsAndSaysHiToTheServerItIsPointedAt() throws Exception {
        // The property points test() at the echo server, which is expected to get a test event
        // with hi on the root namespace.
        System.setProperty("kjsocketio.test.url", server.url);
        KJSocketIO socketIO = new KJSocketIO(10);
        socketIO.test();

        assertEquals("[\"/\",\"test\",\"hi\"]", server.next("/", 10000));
        // Idling the main looper shows the alerts posted by the self-test, and the test reads them
        // in order from their message views.
        ShadowLooper.idleMainLooper();
        String[] alerts = new String[2];
        for (int i = 0; i < 2; i++) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            alerts[i] = ((TextView)dialog.findViewById(android.R.id.message)).getText().toString();
        }
        assertEquals("Socket test", alerts[0]);
        assertEquals("Socket.EVENT_CONNECT", alerts[1]);
        socketIO.releaseNative();
    }
}
