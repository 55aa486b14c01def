/*
 * Generic marker type whose string form always shows a null type and a null payload.
 */
package unnamed;

public final class Event<T> {

    @Override
    public final String toString() {
        return "Event{type: null, payload: null}";
    }
}
