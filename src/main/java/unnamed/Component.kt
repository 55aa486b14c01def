package unnamed

/**
 * A section of the featured store, as the data layer (BaseComponent) and the screens (BaseDrawer)
 * hold it: its id, layout, authored order and whether the server generated it for the user.
 */
interface Component {
    val id: String
    val visualType: SectionType
    val order: Float
    val isGeneratedSection: Boolean
}
