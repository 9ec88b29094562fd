/*
 * Stand-in for koush's android-websockets library, which no registry serves: only what
 * com.solvibex.socketio.SocketIO calls. SocketIOClient hands the socket.io work on to
 * io.socket:socket.io-client.
 */
package com.koushikdutta.async.http.socketio;

import org.json.JSONObject;

public interface JSONCallback {
    void onJSON(JSONObject json, Acknowledge acknowledge);
}
