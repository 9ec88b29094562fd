/*
 * Connects to a socket.io server on behalf of a native object identified by a long handle, and
 * reports back to that object through static native methods. connect builds the request on the UI
 * thread, and a successful completion stores the client and installs the callback fields declared
 * below. Those callbacks and the connect notice reach native code through the GL surface view's
 * event queue, so native handlers run on the renderer thread. The shared client field stays null
 * until a connection completes, and disconnect, isConnected and sendEvent do nothing while it is
 * null.
 */
package com.solvibex.socketio;

import android.os.Handler;
import android.util.Log;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.ConnectCallback;
import com.koushikdutta.async.http.socketio.DisconnectCallback;
import com.koushikdutta.async.http.socketio.ErrorCallback;
import com.koushikdutta.async.http.socketio.EventCallback;
import com.koushikdutta.async.http.socketio.JSONCallback;
import com.koushikdutta.async.http.socketio.ReconnectCallback;
import com.koushikdutta.async.http.socketio.SocketIOClient;
import com.koushikdutta.async.http.socketio.StringCallback;
import com.koushikdutta.http.AsyncHttpClient;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;

public class SocketIO {

	/**
	 * Every native method takes the delegate handle first; connect and reconnect pass a null
	 * message.
	 */
	private static native void nativeSocketIOError(long object, String message);
	private static native void nativeSocketIODidReceiveEvent(long object, String message);
	private static native void nativeSocketIODidDisconnect(long object, String message);
	private static native void nativeSocketIODidReconnect(long object, String message);
	private static native void nativeSocketIODidConnect(long object, String message);

	/**
	 * Each instance keeps its own delegate and URL, and its callbacks report to its own delegate.
	 */
	long _delegate;
	String _url;
	AsyncHttpClient.SocketIORequest request;
	String _namespace;
	/**
	 * Set only inside the connect callback, so it may be written from a different thread than the
	 * callers that read it.
	 */
	SocketIOClient client = null;
	
	SocketIO(long delegate, String namespace, String url) {
		_delegate = delegate;
		_namespace = namespace;
		// Default to http when no scheme is given
		if(!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("ws://") && !url.startsWith("wss://"))
			_url = "http://" + url;
		else 
			_url = url;

	}

	/**
	 * Returns at once; the outcome arrives later through the ConnectCallback.
	 */
	public void connect() {
		Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() {
	            public synchronized void run() {

        			request = new AsyncHttpClient.SocketIORequest(_url, _namespace);
				// The Handler is created inside run, so it is bound to the UI thread's looper.
				SocketIOClient.connect(request, new ConnectCallback() {
					@Override
					public void onConnectCompleted(Exception e, SocketIOClient sid) {
						Log.e("", "onConnectCompleted sid : " + sid + ", sid2 : " + (sid == null ? null : sid.getWebSocket()));
						// Without a client or its websocket the result is ignored and client keeps
						// its previous value.
						if( sid != null && sid.getWebSocket() != null )
						{
							client = sid;
							Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();
							
							// The native side is notified before e is checked, so it hears of a
							// connect even when e is set.
							context.getGLSurfaceView().queueEvent(new Runnable() {
						        @Override
						        public void run() {
									nativeSocketIODidConnect(_delegate, null);
						        }
						    });
							// When e is set no callbacks are installed, so later events from this
							// client are not forwarded.
							if (e != null) {
								e.printStackTrace();
								return;
							}
							sid.setEventCallback(eventCallback);
							sid.setJSONCallback(jsonCallback);
							sid.setStringCallback(stringCallback);
							sid.setErrorCallback(errorCallback);
							sid.setDisconnectCallback(disconnectCallback);
							sid.setReconnectCallback(reconnectCallback);
							
						}
					}
			}, new Handler());
            }});

	}
	
	/**
	 * Only drops the reference and does not close the connection, so callers disconnect first.
	 */
	public void release() {
		client = null;
	}
	
	/**
	 * The old connection is closed and client cleared first, which makes isConnected and sendEvent
	 * no-ops until the new connection completes.
	 */
	public void reconnect() {
		disconnect();
		client = null;
		connect();
	}
	
	/**
	 * client is kept after disconnecting, so isConnected keeps asking the client afterwards.
	 */
	public void disconnect() {
		if(client != null) {
			client.disconnect();
		}

	}
	
    public boolean isConnected() {
    	if(client != null)
    		return client.isConnected();
    	else
    		return false;
    }

	/**
	 * A null args or a missing client makes the event disappear with no error.
	 */
	public void sendEvent(String name, JSONArray args) {
		
		if(args != null) {
			if(client != null) {
				client.emit(name, args);
			}
		}
	}
	
	/**
	 * The event becomes JSON text: an event "move" with arguments [1] gives { "name":"move",
	 * "args":[1]}.
	 */
	EventCallback eventCallback = new EventCallback() {
		@Override
		public void onEvent(final String event, final JSONArray argument, Acknowledge acknowledge) {
			Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();
			context.getGLSurfaceView().queueEvent(new Runnable() {
		        @Override
		        public void run() {
					nativeSocketIODidReceiveEvent(_delegate, "{ \"name\":\"" + event + "\", \"args\":" + argument.toString() + "}");
		        }
		    });
		}
	};
	   
	/**
	 * Plain string messages are logged only and never reach native code.
	 */
	StringCallback stringCallback = new StringCallback() {
		@Override
		public void onString(String string, Acknowledge acknowledge) {
			Log.e("", "onString : " + string);
		}
	};
		
	/**
	 * The native side gets the exception message, or null when no exception came with the
	 * disconnect.
	 */
	DisconnectCallback disconnectCallback = new DisconnectCallback() {
		@Override
		public void onDisconnect(final Exception e) {
			Log.e("", "onDisconnect : " + e);
			Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();
			context.getGLSurfaceView().queueEvent(new Runnable() {
		        @Override
		        public void run() {
		        	nativeSocketIODidDisconnect(_delegate, e == null ? null : e.getMessage());
		        }
		    });
		}
	};
	
	ReconnectCallback reconnectCallback = new ReconnectCallback() {
		@Override
		public void onReconnect() {
			Log.e("", "onReconnect");
			Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();
			context.getGLSurfaceView().queueEvent(new Runnable() {
		        @Override
		        public void run() {		
					nativeSocketIODidReconnect(_delegate, null);
		        }
		    });
		}
	};
	
	/**
	 * JSON messages are logged only and never reach native code.
	 */
	JSONCallback jsonCallback = new JSONCallback() {
		@Override
		public void onJSON(JSONObject json, Acknowledge acknowledge) {
			Log.e("", "onJSON : " + json);
		}
	};
	
	/**
	 * The error string is passed to native code unchanged.
	 */
	ErrorCallback errorCallback = new ErrorCallback() {
		@Override
		public void onError(final String error) {
			Log.e("", "onError : " + error);
			Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();
			context.getGLSurfaceView().queueEvent(new Runnable() {
		        @Override
		        public void run() {
					nativeSocketIOError(_delegate, error);
		        }
		    });
		}
	};
}
