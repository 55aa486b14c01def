/*
 * Declares a mutable last-location timestamp that implementers must store.
 */
package unnamed

interface LocationTimeHolder {
    var lastLocationTime: Long
}
