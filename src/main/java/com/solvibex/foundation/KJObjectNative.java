package com.solvibex.foundation;

/**
 * A Java object that is the peer of a native object.
 */
public interface KJObjectNative {

    void releaseNative();

}
