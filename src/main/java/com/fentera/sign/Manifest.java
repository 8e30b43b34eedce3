/*
 * Holds one custom permission name as a constant for code lookup.
 */
package com.fentera.sign;

public final class Manifest {

	
    public static final class permission {
        public static final java.lang.String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";;
    };
}
