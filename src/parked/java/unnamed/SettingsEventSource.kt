/*
 * Marker interface adding no members beyond those inherited from AnnotationsOwner.
 */
package unnamed

interface SettingsEventSource : AnnotationsOwner
