/*
 * Holds an OfflineQueryLogic.SubQueryMatcher and a ParseObject until the previous Bolts task
 * finishes, then forwards both and the task to a static method on the matcher class.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Delegates to SubQueryMatcher.a(matcher, object, task)
public final class SubQueryMatcherContinuation implements Continuation {
    public final OfflineQueryLogic.SubQueryMatcher matcher;
    public final ParseObject object;

    public SubQueryMatcherContinuation(OfflineQueryLogic.SubQueryMatcher matcher, ParseObject object) {
        this.matcher = matcher;
        this.object = object;
    }

    @Override
    public Object then(Task task) {
        // a is a static method on the nested SubQueryMatcher class, so the matcher instance is
        // passed explicitly as its first argument.
        return OfflineQueryLogic.SubQueryMatcher.a(matcher, object, task);
    }
}
