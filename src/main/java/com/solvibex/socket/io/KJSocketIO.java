/*
 * Connects a Socket.IO client to native code, with one instance per socket, each holding the
 * native handle it was created with. Native callers use the static methods with a string id; each
 * one runs its work through KJActivity.safeUiThread and looks up the instance in KJObjectManager.
 * createNativeStatic registers the id, initWithSocketURLStatic gives it a socket, and onStatic,
 * connectStatic and emitStatic then act on that socket until releaseNativeStatic closes it.
 * Incoming events become JSON text that is queued through KJActivity.safeQueueEvent and handed
 * back to native code through nativeOn.
 */
package com.solvibex.socket.io;

import com.solvibex.KJActivity;
import com.solvibex.foundation.KJObjectManager;
import com.solvibex.foundation.KJObjectNative;
import com.solvibex.support.KJDebug;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KJSocketIO implements KJObjectNative {

    private Socket mSocket;
    /**
     * Native handle set by the constructor and passed back unchanged with every nativeOn call.
     */
    private long _internal = 0L;

    /**
     * Always returns null; the instance is built and registered under nativeId_ inside the
     * runnable, so callers reach it afterwards only through that id.
     */
    static Object createNativeStatic(final long internal_, final String nativeId_) {
        KJActivity.safeUiThread(new Runnable() {
            public void run() {
                KJSocketIO socketIO = new KJSocketIO(internal_);
                KJObjectManager.addNativeObject(nativeId_, socketIO);
            }
        });

        return null;
    }

    /**
     * Closes the socket and then removes the id from KJObjectManager; an id with no object does
     * nothing.
     */
    public static void releaseNativeStatic(final String nativeId_) {
        KJActivity.safeUiThread(new Runnable() {
            public void run() {
                KJSocketIO socketIO = (KJSocketIO)KJObjectManager.nativeObject(nativeId_);

                if (socketIO != null) {
                    socketIO.releaseNative();
                    KJObjectManager.removeNativeObject(nativeId_);
                }
            }
        });
    }

    public static void initWithSocketURLStatic(final String nativeId_, final String urlString_) {
        KJActivity.safeUiThread(new Runnable() {
            public void run() {
                // There is no null check here, unlike releaseNativeStatic: nativeId_ must already
                // name a registered KJSocketIO, and the same holds in connectStatic, onStatic and
                // emitStatic.
                KJSocketIO socketIO = (KJSocketIO)KJObjectManager.nativeObject(nativeId_);
                socketIO.initWithSocketURL(urlString_);
            }
        });
    }

    public static void connectStatic(final String nativeId_) {
        KJActivity.safeUiThread(new Runnable() {
            public void run() {
                KJSocketIO socketIO = (KJSocketIO)KJObjectManager.nativeObject(nativeId_);
                socketIO.connect();
            }
        });
    }

    public static void onStatic(final String nativeId_, final String eventName_) {
        KJActivity.safeUiThread(new Runnable() {
            public void run() {
                KJSocketIO socketIO = (KJSocketIO)KJObjectManager.nativeObject(nativeId_);
                socketIO.on(eventName_);
            }
        });
    }

    /**
     * jsonString_ must be an object with the keys event and data_json; data_json is turned back
     * into text and parsed again by emit. Example: {"event":"chat","data_json":{"n":1}} calls
     * emit("chat", "{\"n\":1}"). A missing key or bad JSON is logged and nothing is sent.
     */
    public static void emitStatic(final String nativeId_, final String jsonString_) {
        KJActivity.safeUiThread(new Runnable() {
            public void run() {
                KJSocketIO socketIO = (KJSocketIO)KJObjectManager.nativeObject(nativeId_);

                try {
                    final JSONObject jsonObject = new JSONObject(jsonString_);

                    socketIO.emit(
                        jsonObject.get("event").toString(),
                        jsonObject.get("data_json").toString()
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    KJSocketIO(long internal) {
        _internal = internal;
    }

    /**
     * Drops the listeners and closes the socket, so nothing more reaches native code.
     */
    @Override
    public void releaseNative() {
        if (mSocket != null) {
            mSocket.off();
            mSocket.close();
        }
    }

    /**
     * An unparsable URL is logged and leaves mSocket unchanged. connect, on and emit all use
     * mSocket.
     */
    public void initWithSocketURL(String urlString) {
        try {
            mSocket = IO.socket(urlString);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public void connect() {
        mSocket.connect();
    }

    /**
     * A non-null jsonString must parse as a JSON object; other text, such as an array, is logged
     * and not sent. A null jsonString sends the event with a null payload.
     */
    public void emit(String event, String jsonString) {
        if (jsonString != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);

                mSocket.emit(event, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mSocket.emit(event, (Object)null);
        }
    }

    /**
     * Each call adds one more listener, so calling it twice with one name makes native code
     * receive each such event twice.
     */
    public void on(final String eventName_) {
        Emitter.Listener listener = new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                KJActivity.safeQueueEvent(new Runnable() {
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("event", eventName_);

                            // Only JSONObject, JSONArray and String arguments are kept; numbers,
                            // booleans and nulls are skipped. Example: args ("hi", 5) for event x
                            // give {"event":"x","data":["hi"]}, and with no args the data key is
                            // left out.
                            if (args.length > 0) {
                                JSONArray jarray = new JSONArray();

                                for (int i = 0; i < args.length; i++) {
                                    if (args[i] instanceof JSONObject) {
                                        jarray.put(args[i]);
                                    } else if (args[i] instanceof JSONArray) {
                                        jarray.put(args[i]);
                                    } else if (args[i] instanceof String) {
                                        jarray.put(args[i]);
                                    }
                                }

                                jsonObject.put("data", jarray);
                            }

                            // Any exception while building or delivering the JSON is swallowed, so
                            // that one event is dropped without a log.
                            KJSocketIO.nativeOn(_internal, jsonObject.toString());
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };

        mSocket.on(eventName_, listener);
    }

    /**
     * Replaces mSocket with a socket to a fixed address, or to the one that the system property
     * kjsocketio.test.url names, and emits "test" once connected.
     */
    public void test() {
        KJDebug.showAlert("Socket test");

        try {
            mSocket = IO.socket(System.getProperty("kjsocketio.test.url", "http://203.0.113.101:3000"));

            mSocket
                .on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        KJDebug.showAlert("Socket.EVENT_CONNECT");
                        // Sends the plain string "hi", not a JSON object.
                        mSocket.emit("test", "hi");
                    }
                })
                .on("event", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) { ; }
                })
                .on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                    @Override
                    public void call(Object... args) { ; }
                });

            mSocket.connect();
        } catch (URISyntaxException e) {
        }
    }

    /**
     * Receives the handle given to the constructor and the JSON text built in on.
     */
    public static native void nativeOn(long internal, String json);

}
