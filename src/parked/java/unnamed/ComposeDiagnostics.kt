/*
 * Collects the non-skipped items of an ItemHolder into a list and attaches that data to a
 * Throwable as a suppressed DiagnosticComposeException.
 */
package unnamed

import androidx.compose.runtime.tooling.DiagnosticComposeException

fun filterSourceInfo(holder: ItemHolder): ArrayList<SourceItem?> {

    // codes skipped while collecting
    val stopList = intArrayOf(201, 202, 204, 206, 207, 125, -127, 126665345, 200)

    val n = holder.items.size
    val result = ArrayList<SourceItem?>()
    var ind = 0
    // Code 100 is never kept: it drops the last kept item, and when the item two places ahead has
    // code 1000 the list gathered so far is returned. Example: codes 5, 7, 100, 9 give 5, 9; codes
    // 5, 100, 3, 1000 give 5.
    while (ind < n) {
        val entry = holder.items[ind]
        if (!stopList.contains(entry.code)) {
            if (entry.code == 100) {
                if (ind + 2 < n) {
                    if (holder.items[ind + 2].code == 1000) {
                        return result
                    }
                }
                result.removeLastOrNull() //remove prev
            } else {
                result.add(entry)  //add curr
            }
        }
        ind += 1
    }

    return result
}

/**
 * Returns false without calling block when causesOf finds a DiagnosticComposeException, so the
 * data is attached only once.
 */
inline fun Throwable.reportDiagnostic(block: () -> ItemHolder?): Boolean {
    if (ThrowableCauses.causesOf(this).any { it is DiagnosticComposeException }) {
        return false
    }
    var reported = false
    // If block throws, that exception is attached as suppressed in place of the diagnostic and the
    // function returns false. A null or empty holder attaches nothing.
    val suppressed: Throwable? = try {
        val holder = block()
        reported = holder != null && holder.items.isNotEmpty()
        if (reported) {
            DiagnosticComposeException(holder!!)
        } else {
            null
        }
    } catch (e: Throwable) {
        e
    }
    if (suppressed != null) {
        addSuppressed(suppressed)
    }
    return reported
}
