/*
 * Stateless continuation that picks, by kind, among three static handlers that each take only the
 * finished task: EventuallyPin.continuePins, ParseSQLiteDatabase.afterDatabaseTask, or
 * TaskQueue.continueQueue for every other kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class QueueContinuation implements Continuation {
    public final int kind;

    public QueueContinuation(int i) {
        this.kind = i;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                return EventuallyPin.continuePins(task);
            case 1:
                return ParseSQLiteDatabase.afterDatabaseTask(task);
            default:
                return TaskQueue.continueQueue(task);
        }
    }
}
