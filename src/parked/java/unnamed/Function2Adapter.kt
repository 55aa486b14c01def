/*
 * Passes a two-argument function unchanged to the ParcelOrder base constructor and adds no
 * behavior of its own.
 */
package unnamed

class Function2Adapter(function: (Any, Any) -> Any?) :
    ParcelOrder(function)
