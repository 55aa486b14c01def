/*
 * Adapts a Mapper to ApplyCallback: apply casts the held delegate to Mapper, applies it to the
 * input and wraps the result through Completions.wrap.
 */
package unnamed;

import java.util.ArrayList;

public final class FunctionAdapter4 implements ApplyCallback {
    public final Object delegate;

    public FunctionAdapter4() {
        this.delegate = new ArrayList<>();
    }

    public FunctionAdapter4(Mapper mapper) {
        this.delegate = mapper;
    }

    @Override
    public SurfaceSource apply(Object obj) {
        return Completions.wrap(((Mapper) this.delegate).apply(obj));
    }
}
