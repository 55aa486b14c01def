/*
 * An inline value class wrapping a Composer, with no members of its own.
 */
package unnamed

@kotlin.jvm.JvmInline
value class SkippableUpdater<T>(@PublishedApi internal val composer: Composer)
