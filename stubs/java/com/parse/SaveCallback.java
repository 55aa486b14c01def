/*
 * Stand-in for the Parse Android client (com.parse): the callback that receives the end of a save on the main thread.
 */
package com.parse;

public interface SaveCallback {
    void done(ParseException e);
}
