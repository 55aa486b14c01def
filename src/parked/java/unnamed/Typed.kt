/*
 * Settings event source that also exposes type information, which may be null.
 */
package unnamed

public interface Typed : SettingsEventSource {
    public val type: TypeInfo?
}
