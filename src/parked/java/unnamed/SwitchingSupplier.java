/*
 * One Function0 that picks its work from kind: 0 creates a lazy value, 1 takes a paging snapshot,
 * and any other kind builds a WearPremiumState.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SwitchingSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchingSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((LazyHost) this.target).createValue();
            case 1:
                return ((PagingSnapshot) this.target).snapshot();
            default:
                PremiumStateSource source = (PremiumStateSource) this.target;
                KeyValueStore store = source.store;
                String string = store.getString("PREMIUM_STATE");
                // A missing value or any text other than "true", in any case, counts as false.
                boolean z2 = string != null && Boolean.parseBoolean(string);
                String string2 = store.getString("PLUS_STATE");
                boolean z3 = string2 != null && Boolean.parseBoolean(string2);
                return xj3.a(new WearPremiumState(z2, z3));
        }
    }
}
