/*
 * Weak reference wrapper whose no-argument constructor always throws, so a referent must be given.
 */
package unnamed

import java.lang.ref.WeakReference

class TypedWeakReference<T> : WeakReference<T> {

    // Unusable constructor: always fails.
    constructor() : super(null) {
        throw NullPointerException()
    }

    constructor(referent: T) : super(referent)
}
