/*
 * Callable that binds a store and a ParseObject; call() returns FileObjectStore.c for that pair,
 * so the work waits until the callable is invoked.
 */
package com.parse;

import java.util.concurrent.Callable;

public final class D implements Callable {
    public final FileObjectStore a;
    public final ParseObject b;

    public D(FileObjectStore store, ParseObject object) {
        a = store;
        b = object;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return FileObjectStore.c(a, b);
    }
}
