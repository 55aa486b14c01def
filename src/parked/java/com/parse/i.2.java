/*
 * A Continuation with a kind code and two stored values, a target and an argument, that calls one
 * of four static callbacks once the preceding task finishes. Kind 0 goes to
 * CachedCurrentInstallationController.b, 1 to NetworkQueryController.d, 2 to
 * OfflineQueryLogic.SubQueryMatcher.a, and any other value to OfflineStore.f0.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class i implements Continuation {
    // Selects which call then() makes.
    public final int a;
    public final Object b;
    public final Object c;

    public i(int kind, Object target, Object argument) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final Object then(Task task) {
        // Each case casts b and c to different types, so the kind given at construction must agree
        // with the objects passed in, or the cast throws ClassCastException when the task
        // completes.
        switch (this.a) {
            case 0:
                return CachedCurrentInstallationController.b((CachedCurrentInstallationController) this.b, (ParseInstallation) this.c, task);
            case 1:
                ParseRESTQueryCommand parseRESTQueryCommand = (ParseRESTQueryCommand) this.c;
                return NetworkQueryController.d((ParseQuery.State) this.b, parseRESTQueryCommand, task);
            case 2:
                return OfflineQueryLogic.SubQueryMatcher.a((OfflineQueryLogic.SubQueryMatcher) this.b, (ParseObject) this.c, task);
            default:
                OfflineStore offlineStore = (OfflineStore) this.b;
                return OfflineStore.f0(offlineStore, (ParseSQLiteDatabase) this.c, task);
        }
    }
}
