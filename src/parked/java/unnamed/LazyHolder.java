/*
 * Holds one process-wide mutable state, created when the class initializes and starting from
 * PointerKeyboardModifiers(0).
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class LazyHolder implements AccessibilityState {

    @NotNull
    public static final MutableState3 state = StateFactory.mutableStateOf(new PointerKeyboardModifiers(0));
}
