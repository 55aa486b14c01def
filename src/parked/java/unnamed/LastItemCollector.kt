/*
 * Calls onLastItemShown when an emitted index reaches the list's last position and hasMore is set;
 * with ten items, index 9 fires it.
 */
package unnamed

import java.util.ArrayList

class LastItemCollector<T>(
    val items: ArrayList<*>,
    val hasMore: Boolean,
    val onLastItemShown: () -> Unit
) : SuspendConsumer<T> {
    override suspend fun accept(value: T?) {
        val index = value as Int?

        if (index != null && index >= items.size - 1 && hasMore) {
            onLastItemShown()
        }
    }
}
