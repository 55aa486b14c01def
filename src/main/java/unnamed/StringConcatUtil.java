/*
 * Joins two strings with a StringBuilder; a null first argument throws, while a null second one
 * appends the text null.
 */
package unnamed;

public final class StringConcatUtil {
   public static String concat(String a, String b) {
      return new StringBuilder(a).append(b).toString();
   }
}
