/*
 * Gives native code static entry points that address SocketIO instances by string ID through a
 * shared registry. createInternal parses the options and registers a new instance, and the other
 * calls look it up by ID and do nothing when the ID is unknown. releaseInternal and sendEvent do
 * their work later on the UI thread, so their effects are not visible when they return.
 */
package com.solvibex.socketio;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketIOBridge {

	/**
	 * Synchronized because the caller's thread and UI-thread runnables both read and change the
	 * map.
	 */
	private static Map<String, Object> objects = Collections.synchronizedMap(new HashMap<String, Object>());
		
	public static Object objectByID(String objectID) {		
		return objects.get(objectID);
	}
	
	public static void addObject(String objectID, Object object) {
		objects.put(objectID, object);
	}
	
	public static void removeObject(String objectID) {
		objects.remove(objectID);
	}
	
    /**
     * The options need string keys "url" and "namespace", as in
     * {"url":"host:3000","namespace":"/chat"}. Bad JSON or a missing key returns null and
     * registers nothing, and a repeated ID replaces the earlier instance.
     */
    static Object createInternal(long delegate, String objectID, String optionsJson) {

		try {
			JSONObject options = new JSONObject(optionsJson);
			SocketIO socket = new SocketIO(delegate, options.getString("namespace"), options.getString("url"));
			addObject(objectID, socket);
			return socket;
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return null;
	}
	
    /**
     * Removal happens later on the UI thread, so objectByID can still find the instance right
     * after this returns.
     */
    static void releaseInternal(final String objectID) {
		Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SocketIO sio= (SocketIO) objectByID(objectID);
				if(sio != null) {
					if(sio.isConnected())
						sio.disconnect();
					sio.release();
					removeObject(objectID);
				}
			}
		});
	}

    /**
     * Called directly, because SocketIO.connect posts its own work to the UI thread.
     */
    static void connect(String objectID) {
        SocketIO sio = (SocketIO) objectByID(objectID);
        if(sio != null) {
			sio.connect();
        }
    }

    static void reconnect(String objectID) {
        SocketIO sio = (SocketIO) objectByID(objectID);
        if(sio != null) {
        	sio.reconnect();
        }
    }
    
    static boolean isConnected(String objectID) {
        SocketIO sio = (SocketIO) objectByID(objectID);
		if(sio != null) {
			return sio.isConnected();
		}
		return false;
    }
    
    /**
     * messageJson_ must be a JSON object and is sent as the only argument, so {"a":1} goes out as
     * [{"a":1}]. Invalid JSON is only printed and nothing is sent.
     */
    static void sendEvent(final String objectID, final String eventName_, final String messageJson_) {
		Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				SocketIO sio= (SocketIO) objectByID(objectID);
				try {
					JSONObject message = new JSONObject(messageJson_);  
					JSONArray args = new JSONArray();
					args.put(message);
					if(sio != null) {
						sio.sendEvent(eventName_, args);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
    }
    
}
