/*
 * Carries a list and an index into a task chain, so that when the earlier task finishes,
 * ParseRESTObjectBatchCommand.continueBatch receives both along with that task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;

public final class BatchCommandContinuation implements Continuation {
    public final ArrayList items;
    public final int index;

    public BatchCommandContinuation(ArrayList arrayList, int i) {
        this.index = i;
        this.items = arrayList;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return ParseRESTObjectBatchCommand.continueBatch(this.index, this.items, task);
    }
}
