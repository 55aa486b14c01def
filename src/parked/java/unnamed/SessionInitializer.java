/*
 * On invoke, reads a PackedOffset from the host's offsetProvider, asks the ClassFinder to create
 * an object for it, and returns that object resolved against offset.withOffset(0L).
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SessionInitializer implements Function0 {
    public final ActionModeHost host;
    public final ClassFinder finder;

    public SessionInitializer(ActionModeHost actionModeHost, ClassFinder classFinder) {
        this.host = actionModeHost;
        this.finder = classFinder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PackedOffset offset = this.host.offsetProvider.invoke();
        return this.finder.create(offset).resolve(offset.withOffset(0L));
    }
}
