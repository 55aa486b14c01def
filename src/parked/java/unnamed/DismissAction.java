/*
 * A Kotlin no-argument function that dismisses the dialog it was built with and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0 {
    public final DismissibleDialog dialog;

    public DismissAction(DismissibleDialog dismissibleDialog) {
        this.dialog = dismissibleDialog;
    }

    @Override
    public final Object invoke() {
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
