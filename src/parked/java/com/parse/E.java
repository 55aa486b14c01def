/*
 * Comparator over Lock objects that leaves the ordering to LockSet.a; arguments that are not Locks
 * fail the cast.
 */
package com.parse;

import java.util.Comparator;
import java.util.concurrent.locks.Lock;

public final class E implements Comparator {

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return LockSet.a((Lock) first, (Lock) second);
    }
}
