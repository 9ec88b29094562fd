package com.solvibex.foundation;

import java.util.HashMap;

/**
 * Native objects by the id that native code gives them. Used from the UI thread.
 */
public class KJObjectManager {

    private static HashMap<String, KJObjectNative> objects = new HashMap<String, KJObjectNative>();

    public static void addNativeObject(String nativeId, KJObjectNative object) {
        objects.put(nativeId, object);
    }

    /**
     * Null for an unknown id.
     */
    public static KJObjectNative nativeObject(String nativeId) {
        return objects.get(nativeId);
    }

    public static void removeNativeObject(String nativeId) {
        objects.remove(nativeId);
    }

}
