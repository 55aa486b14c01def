/*
 * Compose restart lambda: invoking it renders the owner's Content with the given composer, with
 * the changed flags rebuilt from 1 through BitMaskUtil rather than taken from the passed mask.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeAction implements Function2 {
    public final ComposableScreen owner;

    public ComposeAction(ComposableScreen owner, int i) {
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        this.owner.Content(composer, BitMaskUtil.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
