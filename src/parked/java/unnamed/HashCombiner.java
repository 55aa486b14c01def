/*
 * Combines a type's hash with two ints as (hash + i) * i2.
 */
package unnamed;

public final class HashCombiner {
    public static int combineHash(NotificationType notificationType, int i, int i2) {
        return (notificationType.hashCode() + i) * i2;
    }
}
