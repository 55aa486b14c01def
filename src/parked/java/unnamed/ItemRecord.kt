package unnamed

interface ItemRecord<T> : MemberContainer, Annotated, TypeClassifier {
    val value: T

    val title: String

    val subtitle: String

    /**
     * contains takes Any?, so any item, including null, may be tested.
     */
    fun contains(item: Any?): Boolean

    fun isLoading(): Boolean
    fun isVisible(): Boolean
    fun isEnabled(): Boolean
    fun isReady(): Boolean

    override fun hashCode(): Int
}
