/*
 * Adds no members; an ElementSource is simply a LayoutDirectionDensity.
 */
package unnamed

interface ElementSource : LayoutDirectionDensity
