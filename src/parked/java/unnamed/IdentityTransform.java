/*
 * ValueTransformer that returns its argument itself, unchanged, including null.
 */
package unnamed;

public final class IdentityTransform implements ValueTransformer {
    @Override
    public final TransformInput apply(TransformInput value) {
        return value;
    }
}
