/*
 * Holds the app's custom maps receive permission name as a string constant.
 */
package com.galvedex.welcometokorea;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.galvedex.welcometokorea.permission.MAPS_RECEIVE";
    }
}
