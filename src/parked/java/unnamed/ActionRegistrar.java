/*
 * Function1 that, when invoked with a MotionEvent2 receiver, builds a SwitchAction from the stored
 * provider and settings. It pairs that action with the key in an AccessibilityActionData and sets
 * it under SemanticsActions.ACTION.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Registers a {@link SwitchAction} under the given key on the provided {@link MotionEvent2}.
 */
public final class ActionRegistrar implements Function1 {
    public final String key;
    public final CoroutineScope2 provider;
    public final ScopeHolder settings;

    public ActionRegistrar(String key, CoroutineScope2 provider, ScopeHolder settings) {
        this.key = key;
        this.provider = provider;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object o) {
        // Throws ClassCastException if the argument is not a MotionEvent2; callers always receive
        // Unit.INSTANCE.
        invoke((MotionEvent2) o);
        return Unit.INSTANCE;
    }

    public final void invoke(MotionEvent2 receiver) {
        SwitchAction action = new SwitchAction(0, provider, settings);

        PropertyReference<Object>[] properties = PropertyKeys.KEYS;
        AccessibilityActionData data = new AccessibilityActionData<>(key, action);
        receiver.set(SemanticsActions.ACTION, data);
    }
}
