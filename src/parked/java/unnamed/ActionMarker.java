/*
 * A marker interface with no members of its own; it only narrows BaseMarker to a distinct type.
 */
package unnamed;

public interface ActionMarker extends BaseMarker {
}
