package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Casts its argument to a Map and wraps it in a new qY2.
 */
public final class MapWrapperFactory implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return new qY2((Map) obj);
    }
}
