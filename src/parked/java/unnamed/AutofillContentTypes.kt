package unnamed

import java.util.TreeMap

/**
 * Типы содержимого для автозаполнения; сам экземпляр создаёт пустые [TreeMap].
 */
class AutofillContentTypes : InstanceFactory {

    companion object {
        /**
         * Создаёт [AndroidContentType] с единственной подсказкой [tag].
         */
        @JvmStatic
        fun contentTypeOf(tag: String): AndroidContentType =
            AndroidContentType(setOf(tag))

        /**
         * Возвращает подсказки автозаполнения [contentType] одним массивом.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun toStringArray(contentType: ContentType): Array<String> =
            (((contentType as AndroidContentType).b as Collection<String>).toTypedArray() as Array<String>)
    }

    /**
     * Each call returns a new empty TreeMap in natural key order, so keys must be mutually
     * Comparable.
     */
    override fun create(): Any = TreeMap<Any, Any>()
}
