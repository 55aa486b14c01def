/*
 * Precomputed JSON reader options for the keys nm, mm and hd.
 */
package unnamed;

public final class PropertyNameKeys {
    public static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "mm", "hd");
}
