/*
 * Callable that, when called, returns FileObjectStore.b applied to the store given at
 * construction.
 */
package com.parse;

import java.util.concurrent.Callable;

public final class C implements Callable {
    public final FileObjectStore a;

    public C(FileObjectStore store) {
        a = store;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return FileObjectStore.b(a);
    }
}
