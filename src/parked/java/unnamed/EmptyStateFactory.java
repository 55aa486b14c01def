/*
 * Each invoke builds a new MutableStateSource around a new ObservableValueSource holding an empty
 * string.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class EmptyStateFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new MutableStateSource(new ObservableValueSource(""));
    }
}
