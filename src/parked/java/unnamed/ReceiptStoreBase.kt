/*
 * Declares an interface that adds no members of its own to BaseContract.
 */
package unnamed

interface ReceiptStoreBase : BaseContract
