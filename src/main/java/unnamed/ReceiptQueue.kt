/*
 * Contract for queueing a receipt, identified by its id, for receiving.
 */
package unnamed

interface ReceiptQueue {
    fun enqueueReceiveReceipt(receiptId: String)
}
