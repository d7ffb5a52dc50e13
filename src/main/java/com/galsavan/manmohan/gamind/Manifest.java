/*
 * Holds the app's permission name as a constant string for code.
 */
package com.galsavan.manmohan.gamind;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE =
                "com.galsavan.manmohan.gamind.permission.C2D_MESSAGE";
    }
}
