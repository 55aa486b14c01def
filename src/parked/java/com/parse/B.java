/*
 * Callable that runs FileObjectStore.a on the stored store when called and returns that result
 * unchanged.
 */
package com.parse;

import java.util.concurrent.Callable;

public final class B implements Callable {
    public final FileObjectStore a;

    public B(FileObjectStore store) {
        a = store;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return FileObjectStore.a(a);
    }
}
