/*
 * Stand-in for the Parse Android client (com.parse): the callback that receives a transfer's progress on the main thread.
 */
package com.parse;

public interface ProgressCallback {
    void done(Integer percentDone);
}
