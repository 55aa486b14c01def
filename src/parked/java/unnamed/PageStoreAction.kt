/*
 * Casts owner, key and value to the types its mode needs, so passing arguments that do not match
 * the mode fails with a ClassCastException; modes 1 and 2 return Unit.
 */
package unnamed

// One function object for three actions, chosen by mode:
// 0 maps a span item, 1 stores a token wallet in the cache, 2 moves a stored record into its state.
class PageStoreAction(
    val owner: Any?,
    val key: Any?,
    val value: Any?,
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val item = p1 as Spans.Item<*>
                val flag = owner as FlagHolder
                val previous = key as Spans.Item<*>
                // Swaps in a new style only when the flag was left set by the prior call and the
                // span covers exactly previous's range; e.g. previous 2..5 and item 2..5 holding
                // an ItemStyle gives a 2..5 item with value's style, or ItemStyle() when value is
                // null.
                val result = if (flag.value && item.value is ItemStyle && item.start == previous.start && item.end == previous.end) {
                    Spans.Item(item.start, item.end, value as ItemStyle? ?: ItemStyle())
                } else {
                    item
                }
                // Stores the comparison for the next call, so the check above always reads the
                // state left by the previous invocation.
                flag.value = previous == item
                return result
            }
            1 -> {
                val w = owner as TokenWalletDataSource
                val key = key as String
                val existing = (w.database.cacheDao().entries().snapshot() as Iterable<CacheEntry>).firstOrNull { z -> (z.key == key) }
                // A payload that fails to decode is handled as if no entry existed.
                val existingSnapshot = existing?.let { z ->
                    runCatching { w.json.decode(TokenWalletCache.serializer(), z.payload) as TokenWalletCache }.getOrNull()
                }
                val dao = w.database.cacheDao()
                // Keeps the stored catalog, or an empty one, and replaces only the wallet.
                val snapshot = TokenWalletCache(wallet = value as ParseTokenWallet, catalog = existingSnapshot?.catalog ?: ParseTokenCatalog(emptyList()))
                dao.put(key, w.json.encode(TokenWalletCache.serializer(), snapshot))
                return Unit
            }
            else -> {
                val owner = owner as RecordStore
                val key = key as String
                val value = value as String
                val record = owner.find(key, value)
                if (record == null) {
                    return Unit
                }
                // Keeps the flag and converts both values with toInt, leaving a null value null.
                val updated = RecordState(record.flag, record.firstValue?.toInt(), record.secondValue?.toInt())
                owner.save(key, value, updated)
                owner.database.recordDao().update(key, value)
                return Unit
            }
        }
    }
}
