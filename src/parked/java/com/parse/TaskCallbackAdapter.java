/*
 * Adapts a ParseCallback1 to the ParseCallback2<Void, ParseException> shape by passing the stored
 * callback, the result and the exception to a ParseTaskUtils helper.
 */
package com.parse;

// Delegates to ParseTaskUtils.c(callback, result, error)
public final class TaskCallbackAdapter implements ParseCallback2<Void, ParseException> {
    public final ParseCallback1 callback;

    public TaskCallbackAdapter(ParseCallback1 callback) {
        this.callback = callback;
    }

    @Override
    public void done(Void object, ParseException e) {
        // Because the result type is Void, object can only ever be null; e is passed through as
        // given.
        ParseTaskUtils.c(callback, object, e);
    }
}
