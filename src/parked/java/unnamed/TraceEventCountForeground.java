/*
 * Encoder subclass whose tag is the Firebase Performance key for foreground trace event counts.
 */
package unnamed;

public final class TraceEventCountForeground extends AbstractCompositeEncoder {
    public static TraceEventCountForeground instance;

    @Override // unnamed.AbstractCompositeEncoder
    public final String getTag() {
        return "com.google.firebase.perf.TraceEventCountForeground";
    }
}
