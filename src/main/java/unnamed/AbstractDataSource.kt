/*
 * Abstract base type that adds nothing to the OrderedItem contract.
 */
package unnamed

abstract class AbstractDataSource : OrderedItem {
}
