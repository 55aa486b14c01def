package unnamed;

/** Writes a colour as the "#RRGGBB" text that the face metadata uses. */
public final class ColorUtil {

    private ColorUtil() {
    }

    public static String format(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
