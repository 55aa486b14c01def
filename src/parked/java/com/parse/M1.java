/*
 * Wraps a ParseCallback1 as a ParseCallback2; done() casts the result to Void and the error to
 * ParseException for ParseTaskUtils.c.
 */
package com.parse;

public final class M1 implements ParseCallback2 {
    public final ParseCallback1 a;

    public M1(ParseCallback1 callback) {
        a = callback;
    }

    @Override // com.parse.ParseCallback2
    public final void done(Object result, Throwable error) {
        ParseTaskUtils.c(a, (Void) result, (ParseException) error);
    }
}
