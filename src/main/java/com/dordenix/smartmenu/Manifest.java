/*
 * Holds the app's custom permission name as one string constant.
 */
package com.dordenix.smartmenu;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.dordenix.smartmenu.permission.C2D_MESSAGE";
    }

}
