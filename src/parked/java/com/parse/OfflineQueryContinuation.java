/*
 * Continuation that keeps the inputs of an offline query, namely the store, the query state, a
 * user and a database, and forwards them with the finished task to OfflineStore.continueQuery.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineQueryContinuation implements Continuation {
    public final OfflineStore store;
    public final ParseSQLiteDatabase database;
    public final ParseUser user;
    public final ParseQuery.State state;

    public OfflineQueryContinuation(OfflineStore offlineStore, ParseQuery.State state, ParseUser parseUser, ParseSQLiteDatabase parseSQLiteDatabase) {
        this.store = offlineStore;
        this.state = state;
        this.user = parseUser;
        this.database = parseSQLiteDatabase;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return OfflineStore.continueQuery(this.store, this.state, this.user, this.database, task);
    }
}
