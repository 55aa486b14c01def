/*
 * Callable that defers ParseSQLiteCursor.callCursor on the held cursor until call runs, and
 * returns that result unchanged.
 */
package com.parse;

import java.util.concurrent.Callable;

public final class CursorCallable implements Callable {
    public final ParseSQLiteCursor cursor;

    public CursorCallable(ParseSQLiteCursor parseSQLiteCursor) {
        this.cursor = parseSQLiteCursor;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ParseSQLiteCursor.callCursor(this.cursor);
    }
}
