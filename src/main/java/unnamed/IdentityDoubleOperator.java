/*
 * Implements ValueTransform by returning every input double unchanged, including NaN.
 */
package unnamed;

public final class IdentityDoubleOperator implements ValueTransform{
    @Override
    public final double transform(double value) {
        return value;
    }
}
