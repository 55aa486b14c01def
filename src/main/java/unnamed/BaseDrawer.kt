/*
 * Declares BaseDrawer as an abstract Component with no members of its own.
 */
package unnamed

abstract class BaseDrawer : Component
