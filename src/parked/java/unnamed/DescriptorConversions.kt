/*
 * Builds a TargetModels.Entry from the source entry's first, second and third values.
 */
package unnamed

internal val SourceModels.Entry.toDescriptor: TargetModels.Entry
    get() =
        TargetModels.Entry(
            first,
            second,
            third
        )
