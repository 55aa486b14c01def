/*
 * Keeps a list in the as base and creates a C03 over that list whenever b() is called.
 */
package unnamed;

import java.util.List;

public final class ScaleAnimatableValue extends as<D03, D03> {
    @Override
    public final zs<D03, D03> b() {
        return new C03(a);
    }

    public ScaleAnimatableValue(List list) {
        super(list);
    }
}
