/*
 * Marker interface that adds no members to MarkerBase.
 */
package unnamed

interface ExtensionMarker : MarkerBase
