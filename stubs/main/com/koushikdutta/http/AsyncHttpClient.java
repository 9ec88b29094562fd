/*
 * Stand-in for koush's android-websockets library, which no registry serves: only what
 * com.solvibex.socketio.SocketIO calls. SocketIOClient hands the socket.io work on to
 * io.socket:socket.io-client.
 */
package com.koushikdutta.http;

public class AsyncHttpClient {

    /**
     * Where a socket.io client connects: the server's URL and the namespace on it.
     */
    public static class SocketIORequest {
        private final String mUrl;
        private final String mNamespace;

        public SocketIORequest(String url, String namespace) {
            mUrl = url;
            mNamespace = namespace;
        }

        public String getUrl() {
            return mUrl;
        }

        public String getNamespace() {
            return mNamespace;
        }
    }
}
