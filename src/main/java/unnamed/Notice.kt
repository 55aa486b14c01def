/*
 * Carries a text message, tagged as info, warning or error by which subclass holds it.
 */
package unnamed

public abstract class Notice(public val text: String) {
    public class Info(text: String) : Notice(text)

    public class Warning(text: String) : Notice(text)

    public class Error(text: String) : Notice(text)
}
