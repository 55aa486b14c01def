/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.ralvevan.facerrel;

public class WatchfaceSyncTester {
}
