/*
 * Forwards every extractor call to one IK2 built with fixed arguments and the "image/png" type;
 * release does nothing.
 */
package unnamed;

public final class PngExtractorWrapper implements KA0 {

    public final IK2 pngExtractor = new IK2(35152, 2, "image/png");

    @Override
    public void a(long position, long timeUs) {
        pngExtractor.a(position, timeUs);
    }

    @Override
    public void release() {
    }

    @Override
    public int e(LA0 input, PositionHolder seekPosition) {
        return pngExtractor.e(input, seekPosition);
    }

    @Override
    public boolean f(LA0 input) {
        return pngExtractor.f(input);
    }

    @Override
    public void l(RA0 output) {
        pngExtractor.l(output);
    }
}
