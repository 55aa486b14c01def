/*
 * Holds a ProfileEditViewModel and four callbacks, so invoking it with a Composer calls
 * EditUserScreen.showEditUser with all of them plus a changed mask and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeCallback implements Function2 {
    public final ProfileEditViewModel state;
    public final Function0 onStart;
    public final Function0 onStop;
    public final Function1 onChange;
    public final Function0 onDispose;

    public ComposeCallback(ProfileEditViewModel state, Function0 onStart, Function0 onStop, Function1 onChange, Function0 onDispose, int defaultValue) {
        this.state = state;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onChange = onChange;
        this.onDispose = onDispose;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // The mask comes from bitMask(1), not from the second argument, which is only cast to
        // Integer above and throws if it is not one.
        int changed = BitMaskUtil.bitMask(1);
        EditUserScreen.showEditUser(state, onStart, onStop, onChange, onDispose, composer, changed);

        return Unit.INSTANCE;
    }
}
