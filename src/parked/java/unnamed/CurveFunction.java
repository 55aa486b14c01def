package unnamed;

/**
 * Adapts a Curve into a ValueTransform by evaluating the curve at the input through CurveMath.
 */
public final class CurveFunction implements ValueTransform {
    public final Curve curve;

    public CurveFunction(Curve curve) {
        this.curve = curve;
    }

    @Override
    public final double transform(double part) {
        float[] samples = CurveMath.samples;
        return CurveMath.evaluate(this.curve, part);
    }
}
