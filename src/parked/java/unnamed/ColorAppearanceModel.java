/*
 * Holds precomputed viewing-condition constants for a color appearance calculation, built once as
 * DEFAULT in the static block. The block projects the shared white point through a 3×3 cone
 * matrix. It then derives a clamped adaptation degree and a luminance adaptation from an adapting
 * luminance based on mid-gray. Finally it runs the adapted white through a compressive response to
 * get the achromatic white. Instances only store the ten values they are given. The discount array
 * reference is kept as passed.
 */
package unnamed;

public final class ColorAppearanceModel {
    public static final ColorAppearanceModel DEFAULT;
    public final float backgroundRatio;
    public final float achromaticWhite;
    public final float brightnessInduction;
    public final float chromaticInduction;
    public final float surroundFactor;
    public final float chromaticSurround;
    /**
     * Three per-channel factors, in matrix row order 0, 1, 2.
     */
    public final float[] discountFactors;
    public final float luminanceAdaptation;
    public final float luminanceAdaptationRoot;
    public final float exponentBase;

    static {
        float[] whitePoint = ColorMath.WHITE_POINT;
        float adaptingLuminance = (float) (ColorMath.midGrayLuminance() * 63.66197723675813 / 100.0);
        float[][] matrix = ColorMath.CONE_MATRIX;
        float whiteX = whitePoint[0];
        float whiteY = whitePoint[1];
        float whiteZ = whitePoint[2];
        float[] row0 = matrix[0];
        // Each matrix row dotted with the white point's three components gives the white's
        // response in that channel.
        float whiteR = row0[0] * whiteX + row0[1] * whiteY + row0[2] * whiteZ;
        float[] row1 = matrix[1];
        float whiteG = row1[0] * whiteX + row1[1] * whiteY + row1[2] * whiteZ;
        float[] row2 = matrix[2];
        float whiteB = whiteX * row2[0] + whiteY * row2[1] + whiteZ * row2[2];
        // The condition compares two constants and is always true, so the surround factor is
        // always 0.69.
        float surround = 1.0F >= 0.9 ? 0.69F : 0.655F;
        // For an adapting luminance of 0, exp(−42/92) ≈ 0.633; times 0.2778 gives ≈ 0.176, so the
        // degree is ≈ 0.824.
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degreeValue = degree;
        // Clamps the degree into [0, 1] so the discount blend below stays between its two ends.
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        // Each factor blends full discounting (100 over that channel's white response) with none
        // (1) by degree. A degree of 1 gives 100/whiteR; a degree of 0 gives 1.
        float[] discount = {
                100.0F / whiteR * degree + 1.0F - degree,
                100.0F / whiteG * degree + 1.0F - degree,
                100.0F / whiteB * degree + 1.0F - degree};
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4Complement = 1.0F - k4;
        // With k = 1/(5L + 1), adaptation is 0.1·(1 − k⁴)²·cbrt(5L) + k⁴·L. For L = 1, k⁴ ≈
        // 0.00077 and adaptation ≈ 0.1715.
        float adaptation = 0.1F * k4Complement * k4Complement * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        float ratio = ColorMath.midGrayLuminance() / whitePoint[1];
        double ratioValue = ratio;
        float base = (float) Math.sqrt(ratioValue) + 1.48F;
        // A single induction value, 0.725 divided by ratio to the power 0.2, is later used for
        // both brightness and chromatic induction.
        float induction = 0.725F / (float) Math.pow(ratioValue, 0.2);
        float[] adapted = {(float) Math.pow(discount[0] * adaptation * whiteR / 100.0, 0.42),
                (float) Math.pow(discount[1] * adaptation * whiteG / 100.0, 0.42),
                (float) Math.pow(discount[2] * adaptation * whiteB / 100.0, 0.42)};
        float adaptedR = adapted[0];
        float adaptedG = adapted[1];
        float adaptedB = adapted[2];
        // Compresses each adapted value x to 400x/(x + 27.13), which stays below 400. For example,
        // x = 27.13 gives 200.
        float[] responses = {adaptedR * 400.0F / (adaptedR + 27.13F), adaptedG * 400.0F / (adaptedG + 27.13F),
                400.0F * adaptedB / (adaptedB + 27.13F)};
        float weighted = responses[0] * 2.0F + responses[1];
        // Weights the channels 2, 1 and 0.05 before scaling by induction.
        float white = (responses[2] * 0.05F + weighted) * induction;
        // Passes induction twice, 1.0 as the chromatic surround, and the fourth root of adaptation
        // as its root field.
        DEFAULT = new ColorAppearanceModel(ratio, white, induction, induction, surround, 1.0F, discount, adaptation,
                (float) Math.pow(adaptation, 0.25), base);
    }

    public ColorAppearanceModel(float backgroundRatio, float achromaticWhite, float brightnessInduction, float chromaticInduction, float surroundFactor, float chromaticSurround, float[] discountFactors, float luminanceAdaptation, float luminanceAdaptationRoot, float exponentBase) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticWhite = achromaticWhite;
        this.brightnessInduction = brightnessInduction;
        this.chromaticInduction = chromaticInduction;
        this.surroundFactor = surroundFactor;
        this.chromaticSurround = chromaticSurround;
        this.discountFactors = discountFactors;
        this.luminanceAdaptation = luminanceAdaptation;
        this.luminanceAdaptationRoot = luminanceAdaptationRoot;
        this.exponentBase = exponentBase;
    }
}
