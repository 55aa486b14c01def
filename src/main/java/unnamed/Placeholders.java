/*
 * Holds one static method, run, whose body does nothing when called.
 */
package unnamed;

public final class Placeholders {
    public static void run() {}
}
