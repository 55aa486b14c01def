/*
 * Holds the fixed set of five field names that a key reader matches.
 */
package unnamed;

public final class FaceJsonKeys {
  public static final JsonKeyReader.Options FIELD_NAMES = JsonKeyReader.Options.of("nm", "c", "o", "tr", "hd");
}
