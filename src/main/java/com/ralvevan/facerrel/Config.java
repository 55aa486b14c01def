package com.ralvevan.facerrel;

/**
 * Compile-time constants; the static final flags are inlined where they are used.
 */
public class Config {

    //Dev branch flag
    public static final boolean IS_DEV = false;

    //Beta flag
    public static final boolean IS_BETA = false;

    //Parse-related items.
    public static final String PARSE_APP_ID = "YOUR_PARSE_APP_ID";
    public static final String PARSE_CLIENT_ID = "YOUR_PARSE_CLIENT_ID";
}
