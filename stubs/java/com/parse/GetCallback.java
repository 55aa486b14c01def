/*
 * Stand-in for the Parse Android client (com.parse): the callback that receives one fetched object on the main thread.
 */
package com.parse;

public interface GetCallback<T extends ParseObject> {
    void done(T object, ParseException e);
}
