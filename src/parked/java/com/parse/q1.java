/*
 * A Continuation that keeps a ParsePinningEventuallyQueue, an EventuallyPin, a ParseOperationSet,
 * an int and a ParseObject, then passes all five with the completed task to
 * ParsePinningEventuallyQueue.n.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class q1 implements Continuation {
    public final ParseOperationSet c;
    public final ParsePinningEventuallyQueue a;
    public final ParseObject e;
    public final EventuallyPin b;
    public final int d;

    public q1(ParsePinningEventuallyQueue parsePinningEventuallyQueue, EventuallyPin eventuallyPin, ParseOperationSet parseOperationSet, int index, ParseObject parseObject) {
        this.a = parsePinningEventuallyQueue;
        this.b = eventuallyPin;
        this.c = parseOperationSet;
        this.d = index;
        this.e = parseObject;
    }

    @Override
    public final Object then(Task task) {
        // The arguments reach the callee in constructor order (queue, pin, operation set, int,
        // object, task), even though the fields are lettered in a different order.
        return ParsePinningEventuallyQueue.n(this.a, this.b, this.c, this.d, this.e, task);
    }
}
