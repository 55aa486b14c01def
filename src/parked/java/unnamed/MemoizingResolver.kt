package unnamed

class MemoizingResolver<T : Any>(
    val compute: (ek1<Any>, List<Xk1>) -> Wk1<T>,
) :
    g42<T> {
    val cache = uV<f42<T>>()

    // Results, failures included, are cached per class and per list of type arguments.
    override fun a(key: ek1<Any>, types: ArrayList<Xk1>): Result<Wk1<T>> {
        val reference = cache.get(key.g())
        val entry = reference.a.get() ?: reference.a { f42<T>() }
        val wrappedTypes = types.map { fl1(it) }
        // runCatching stores exceptions too, so a failing compute is not retried for the same
        // types.
        return entry.a.getOrPut(wrappedTypes) { runCatching { compute(key, types) } }
    }
}
