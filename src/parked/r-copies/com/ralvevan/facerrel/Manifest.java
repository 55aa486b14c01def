/*
 * Exposes one custom permission name as a string constant inside nested class permission.
 */
package com.ralvevan.facerrel;

public final class Manifest {

    //Custom Permissions

    public static final class permission {

        public static final String C2D_MESSAGE = "com.ralvevan.facerrel.permission.C2D_MESSAGE";

    }

}
