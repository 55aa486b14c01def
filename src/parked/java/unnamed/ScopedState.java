/*
 * A scope element that can refine itself and reports its scope key and type.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ScopedState extends ScopeElement {
    @NotNull
    ScopedState refine();

    @NotNull
    ScopeKey scopeKey();

    @NotNull
    ScopeType scopeType();
}
