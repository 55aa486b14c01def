/*
 * Composable lambda that re-renders SeekComposable through the given composer, ignoring the second
 * argument and passing updateChangedFlags(1).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SeekFunction implements Function2 {
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        SeekComposable.render(composer, ComposeFlags.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
