/*
 * Maps an optional modifier source to a node modifier, and holds a shared default local value in
 * defaultMapper.
 */
package unnamed

object ElementMapper {

    @JvmField
    val defaultMapper: LocalValue =
        LocalValues.create(LocalDefaultFactory(0))

    /**
     * Null input gives the bare NodeModifier. A PathConverter gets its own modifier type, and any
     * other source is composed onto NodeModifier with no inspector info.
     */
    fun mapOrEmpty(
        ca: ModifierSource?,
        extraData: ExtraData,
    ): NodeModifier =
        ca?.let { element ->
            when (element) {
                is PathConverter -> { PathConverterModifier(extraData, element) }
                else -> ModifierComposer.compose(
                    NodeModifier,
                    InspectorInfos.none,
                    SourceModifierFactory(element, extraData),
                )
            }
        } ?: NodeModifier
}
