/*
 * A Continuation that calls one of four static callees by kind, passing the stored target and
 * argument, cast for each case, followed by the completed task. Kind 0 reaches
 * CachedCurrentInstallationController.d, 1 reaches NetworkUserController.b, 2 reaches
 * OfflineStore.k with a Capture, and any other value reaches OfflineStore.l0 with a String.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class k implements Continuation {
    // Selects which call then() makes.
    public final int a;
    public final Object b;
    public final Object c;

    public k(int kind, Object target, Object argument) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final Object then(Task task) {
        switch (this.a) {
            case 0:
                return CachedCurrentInstallationController.d((CachedCurrentInstallationController) this.b, (ParseInstallation) this.c, task);
            case 1:
                return NetworkUserController.b((NetworkUserController) this.b, (ParseRESTUserCommand) this.c, task);
            case 2:
                return OfflineStore.k((Capture) this.b, (ParseSQLiteDatabase) this.c, task);
            // Any kind other than 0, 1 or 2, negative values included, falls through to this case.
            default:
                return OfflineStore.l0((String) this.b, (ParseSQLiteDatabase) this.c, task);
        }
    }
}
