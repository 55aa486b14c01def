package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Builds a new na3 on every invocation from eight static T93 fields, passing f before e.
 */
public final class MainConfigFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new na3(T93.a, T93.b, T93.c, T93.d, T93.f, T93.e, T93.g, T93.h);
    }
}
