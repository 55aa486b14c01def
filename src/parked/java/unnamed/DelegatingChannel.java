/*
 * An abstract gRPC channel wrapper that forwards all four of its operations (a, b, c and d) to the
 * channel returned by delegate(), which subclasses supply. toString reports that delegate under
 * the "delegate" label.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public abstract class DelegatingChannel extends io.grpc.g.c {
    @Override
    public io.grpc.g.g_2 a(io.grpc.g.a aVar) {
        return delegate().a(aVar);
    }

    @Override
    public final ScheduledExecutorService b() {
        return delegate().b();
    }

    public abstract io.grpc.g.c delegate();

    @Override
    public final SerializingContext c() {
        return delegate().c();
    }

    @Override
    public final void d() {
        delegate().d();
    }

    @Override
    public final String toString() {
        ToStringHelpers.Builder b = ToStringHelpers.of(this);
        b.add(delegate(), "delegate");
        return b.toString();
    }
}
