/*
 * Function2 that, when called with a Composer and an Integer, draws
 * AiCreationAtmosphereKt.AiCreationShader with the three flags and the state captured at
 * construction.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.ralvevan.facerrel.ui.compose.aicreation.AiCreationAtmosphereKt;

public final class AiCreationContentInvoker implements Function2 {

    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;
    public final Modifier2 state;

    /**
     * The trailing int is accepted but not stored.
     */
    public AiCreationContentInvoker(boolean flagA, boolean flagB, boolean flagC, Modifier2 state, int unused) {
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // The Integer argument is only checked for type and null; the changed flags always come
        // from the constant 1.
        int changed = ConstantsUtils.updateChangedFlags(1);
        AiCreationAtmosphereKt.AiCreationShader(flagA, flagB, flagC, state, composer, changed);
        return Unit.INSTANCE;
    }
}
