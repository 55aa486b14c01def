/*
 * Abstract base that only declares itself a KeyHolder.TextStyleSource and adds no members.
 */
package unnamed

abstract class AbstractListener : KeyHolder.TextStyleSource
