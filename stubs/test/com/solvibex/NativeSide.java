/*
 * Stand-in for the app's native (C++) side, a host that is not rebuilt here. Registered as
 * Robolectric shadows in robolectric.properties, it receives every call of the bridges' native
 * methods and lets a test read what arrived, in order, with its arguments and thread.
 */
package com.solvibex;

import com.solvibex.socket.io.KJSocketIO;
import com.solvibex.socketio.SocketIO;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

public class NativeSide {

    /** One native call: the method's name, the native object's handle, its text and its thread. */
    public static class Call {
        public final String method;
        public final long object;
        public final String message;
        public final String thread = Thread.currentThread().getName();

        Call(String method, long object, String message) {
            this.method = method;
            this.object = object;
            this.message = message;
        }
    }

    private static final List<Call> calls = new ArrayList<Call>();

    static synchronized void receive(String method, long object, String message) {
        calls.add(new Call(method, object, message));
    }

    public static synchronized void clear() {
        calls.clear();
    }

    /**
     * Takes the first call of the method that has arrived, waiting up to the given time while the
     * main looper runs what is posted to it; null when none arrives.
     */
    public static Call next(String method, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
            synchronized (NativeSide.class) {
                for (Call call : calls) {
                    if (call.method.equals(method)) {
                        calls.remove(call);
                        return call;
                    }
                }
            }
        }
        return null;
    }

    @Implements(KJSocketIO.class)
    public static class KJSocketIONative {
        @Implementation
        protected static void nativeOn(long internal, String json) {
            receive("nativeOn", internal, json);
        }
    }

    @Implements(SocketIO.class)
    public static class SocketIONative {
        @Implementation
        protected static void nativeSocketIOError(long object, String message) {
            receive("nativeSocketIOError", object, message);
        }

        @Implementation
        protected static void nativeSocketIODidReceiveEvent(long object, String message) {
            receive("nativeSocketIODidReceiveEvent", object, message);
        }

        @Implementation
        protected static void nativeSocketIODidDisconnect(long object, String message) {
            receive("nativeSocketIODidDisconnect", object, message);
        }

        @Implementation
        protected static void nativeSocketIODidReconnect(long object, String message) {
            receive("nativeSocketIODidReconnect", object, message);
        }

        @Implementation
        protected static void nativeSocketIODidConnect(long object, String message) {
            receive("nativeSocketIODidConnect", object, message);
        }
    }
}
