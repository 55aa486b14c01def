/*
 * Appends two int-and-string pairs in order with no separators, so (1, "a", 2, "b") adds "1a2b".
 */
package unnamed;

public final class StringBuilderUtil {
  public static void appendFields(StringBuilder b, int field1, String field1Name, int field2, String field2Name) {
    b.append(field1);
    b.append(field1Name);
    b.append(field2);
    b.append(field2Name);
  }
}
