/*
 * Static helpers that build or wrap sequences. They can wrap a sequence in a constrained sequence,
 * flatten one with a shared iterator function, or generate one from a seed or a next-value
 * function.
 */
package unnamed

import kotlin.sequences.Sequence

public open class SequenceBuilders : SequencesBase {

    public constructor() : super(0)

    public constructor(i: Int) : super(0)

    public companion object {
        @JvmStatic
        public fun <T> toSequenceWrapper(sequence: Sequence<T>): ConstrainedSequence<T> {
            // An already wrapped sequence is returned as is, so repeated calls never nest
            // wrappers.
            return if (sequence is ConstrainedSequence<T>) sequence else ConstrainedSequence(sequence)
        }

        @JvmStatic
        public fun <T> emptySequence(): Sequence<T> = EmptySequence

        @JvmStatic
        public fun toConstrainedOnce(sequence: Sequence<*>): FlattenedSequence<*, *, *> {
            // A mapped sequence is split into its source and transformer, so the flattening reads
            // the source directly; any other sequence passes through the identity lambda.
            val iterator = ConstrainOnceIterator
            return if (sequence is MappedSequence<*, *>)
                FlattenedSequence(
                    sequence.source,
                    sequence.transformer, iterator
                )
            else
                FlattenedSequence(
                    sequence,
                    IdentityLambda, iterator
                )
        }

        @JvmStatic
        public fun fromNextFunction(nextFunction: ValueStream.Cursor.NextValue): ConstrainedSequence<*> {
            return toSequenceWrapper(GeneratedSequence(nextFunction, ComposeTypeHelperAction(nextFunction)))
        }

        @JvmStatic
        public fun <T> generateSequenceFromSeed(seed: T?, nextFunction: (T) -> T?): Sequence<T> {
            // A null seed gives the empty sequence; otherwise generation starts from the seed and
            // continues through nextFunction.
            return if (seed == null) EmptySequence else GeneratedSequence({ seed }, nextFunction)
        }
    }
}
