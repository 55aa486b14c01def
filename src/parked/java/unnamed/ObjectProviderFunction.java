/*
 * Resolves a ResolvedService from the hA1 container with no qualifier or parameters.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ObjectProviderFunction implements Function0 {
    @Override
    public final Object invoke() {
        return ((ResolvedService) hA1.a.a().a.d.b(UN2.a.b(ResolvedService.class), null, null));
    }
}
