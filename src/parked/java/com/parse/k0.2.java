/*
 * A Continuation with two stored values and a kind code that picks one of three static callees.
 * Kind 0 goes to OfflineStore.M, 1 goes to ParseObject.R0, and any other value goes to
 * ParsePinningEventuallyQueue.k with a TaskCompletionSource.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class k0 implements Continuation {

    // Selects which call then() makes.
    public final int a;
    public final Object c;
    public final Object b;

    /**
     * General constructor: the target is stored in c and the argument in b, so the switch in
     * then() reads c as the receiver-like first value.
     */
    public k0(int kind, Object target, Object argument) {
        this.a = kind;
        this.c = target;
        this.b = argument;
    }

    /**
     * Shortcut for kind 1: it stores the store in c and the object in b, so then() calls
     * ParseObject.R0(store, object, task).
     */
    public k0(OfflineStore offlineStore, ParseObject parseObject) {
        this.a = 1;
        this.b = parseObject;
        this.c = offlineStore;
    }

    @Override
    public final Object then(Task task) {
        switch (this.a) {
            case 0:
                OfflineStore offlineStore = (OfflineStore) this.c;
                return OfflineStore.M(offlineStore, (ParseObject) this.b, task);
            case 1:
                ParseObject parseObject = (ParseObject) this.b;
                return ParseObject.R0((OfflineStore) this.c, parseObject, task);
            default:
                ParsePinningEventuallyQueue parsePinningEventuallyQueue = (ParsePinningEventuallyQueue) this.c;
                return ParsePinningEventuallyQueue.k(parsePinningEventuallyQueue, (TaskCompletionSource) this.b, task);
        }
    }
}
