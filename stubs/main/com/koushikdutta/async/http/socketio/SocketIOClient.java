/*
 * Stand-in for koush's android-websockets library, which no registry serves: only what
 * com.solvibex.socketio.SocketIO calls. SocketIOClient hands the socket.io work on to
 * io.socket:socket.io-client.
 */
package com.koushikdutta.async.http.socketio;

import android.os.Handler;

import com.koushikdutta.http.AsyncHttpClient;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;

import java.net.URI;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One socket.io connection to a namespace. Every callback runs on the handler's thread.
 */
public class SocketIOClient {

    private final Socket mSocket;
    private final Handler mHandler;
    private boolean mConnected;
    private EventCallback mEventCallback;
    private JSONCallback mJSONCallback;
    private StringCallback mStringCallback;
    private ErrorCallback mErrorCallback;
    private DisconnectCallback mDisconnectCallback;
    private ReconnectCallback mReconnectCallback;

    private SocketIOClient(Socket socket, Handler handler) {
        mSocket = socket;
        mHandler = handler;
    }

    /**
     * Connects to the request's URL and namespace, then calls back once: with no exception and a
     * client whose getWebSocket() is set, or with the failure and no client. After a failed first
     * attempt the client stops trying.
     */
    public static void connect(AsyncHttpClient.SocketIORequest request, final ConnectCallback callback,
                               Handler handler) {
        String namespace = request.getNamespace().startsWith("/") ? request.getNamespace() : "/" + request.getNamespace();
        IO.Options options = new IO.Options();
        options.forceNew = true;
        final SocketIOClient client = new SocketIOClient(IO.socket(URI.create(request.getUrl()).resolve(namespace), options), handler);
        final Socket socket = client.mSocket;

        socket.on(Socket.EVENT_CONNECT, args -> {
            if (!client.mConnected) {
                client.mConnected = true;
                client.post(() -> callback.onConnectCompleted(null, client));
            }
        }).on(Socket.EVENT_CONNECT_ERROR, args -> {
            final String message = args.length > 0 ? String.valueOf(args[0]) : "connect error";
            if (client.mConnected) {
                client.post(() -> { if (client.mErrorCallback != null) client.mErrorCallback.onError(message); });
            } else {
                socket.off();
                socket.close();
                client.post(() -> callback.onConnectCompleted(new Exception(message), null));
            }
        }).on(Socket.EVENT_DISCONNECT, args -> {
            // A disconnect that this client asked for reports no exception.
            final Exception reason = args.length > 0 && "io client disconnect".equals(args[0]) ? null
                : new Exception(args.length > 0 ? String.valueOf(args[0]) : "disconnected");
            client.post(() -> { if (client.mDisconnectCallback != null) client.mDisconnectCallback.onDisconnect(reason); });
        });
        socket.onAnyIncoming(args -> client.receive((String)args[0], Arrays.copyOfRange(args, 1, args.length)));
        socket.io().on(Manager.EVENT_RECONNECT,
            args -> client.post(() -> { if (client.mReconnectCallback != null) client.mReconnectCallback.onReconnect(); }));
        socket.connect();
    }

    /**
     * A "message" with one string or JSON object is a plain message; anything else is an event.
     */
    private void receive(final String event, final Object[] args) {
        post(() -> {
            if ("message".equals(event) && args.length == 1 && args[0] instanceof String) {
                if (mStringCallback != null) mStringCallback.onString((String)args[0], null);
            } else if ("message".equals(event) && args.length == 1 && args[0] instanceof JSONObject) {
                if (mJSONCallback != null) mJSONCallback.onJSON((JSONObject)args[0], null);
            } else if (mEventCallback != null) {
                mEventCallback.onEvent(event, new JSONArray(Arrays.asList(args)), null);
            }
        });
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * The connection. Only a client that has connected is handed to a callback.
     */
    public Socket getWebSocket() {
        return mSocket;
    }

    public boolean isConnected() {
        return mSocket.connected();
    }

    public void emit(String name, JSONArray args) {
        Object[] values = new Object[args.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = args.opt(i);
        }
        mSocket.emit(name, values);
    }

    public void disconnect() {
        mSocket.disconnect();
    }

    public void setEventCallback(EventCallback callback) {
        mEventCallback = callback;
    }

    public void setJSONCallback(JSONCallback callback) {
        mJSONCallback = callback;
    }

    public void setStringCallback(StringCallback callback) {
        mStringCallback = callback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        mErrorCallback = callback;
    }

    public void setDisconnectCallback(DisconnectCallback callback) {
        mDisconnectCallback = callback;
    }

    public void setReconnectCallback(ReconnectCallback callback) {
        mReconnectCallback = callback;
    }
}
